/*
 * Shows a popup, built from the pop_window_link_copy layout, that holds a title and the content
 * text. A tap anywhere on that layout passes the content to the listener, if one is set, and then
 * dismisses the popup.
 */
package cc.qzone.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.qzone.R;

/**
 * Offers a copied link under a title; tapping it hands the link to the listener and closes.
 */
public class LinkCopyPopWindow extends PopupWindow {
    private final String content;
    private IOnclikeListener listener;

    public LinkCopyPopWindow(Context context, int width, String title, String content) {
        super(context);
        this.content = content;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_window_link_copy, null);
        setContentView(rootView);
        // A width of 0 means wrap the content; any other value, including MATCH_PARENT (-1), is
        // used as given.
        setWidth(width != 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touches enabled and a background set, a touch outside the popup dismisses
        // it; the transparent drawable lets the layout's own background show.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(content);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setOnClikeListener may be called after
                // construction; with none set, the tap only closes the popup.
                if (listener != null) {
                    listener.onClick(LinkCopyPopWindow.this.content);
                }
                dismiss();
            }
        });
    }

    public void setOnClikeListener(IOnclikeListener listener) {
        this.listener = listener;
    }

    public String getContent() {
        return content;
    }

    public interface IOnclikeListener {
        void onClick(String content);
    }
}
