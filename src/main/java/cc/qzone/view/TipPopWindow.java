/*
 * Popup that shows the tip text passed to the constructor and closes when its content is tapped.
 * init inflates the layout, sizes the window and sets the text once. Both showAsDropDown overloads
 * store the anchor in location before showing.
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
 * 提示文字弹窗，点击后关闭
 */
public class TipPopWindow extends PopupWindow {
    private View rootView;
    private Context mContext;
    public View location;
    private TextView tvTip;
    private String content="";

    public TipPopWindow(Context context, int width,String content) {
        super(context);
        this.mContext = context;
        this.content=content;
        init(width);
    }


    private void init(int width) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_notitle_tip, null);

        setContentView(rootView);

        // A width of 0 makes the popup size itself to its content; any other value is passed
        // straight to setWidth.
        if (width != 0) {
            setWidth(width);
        } else {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        tvTip = rootView.findViewById(R.id.tv_tip);
        tvTip.setText(content);
        // The listener sits on the root view, so a tap anywhere on the tip dismisses it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        this.location = anchor;
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor) {
        this.location = anchor;
        super.showAsDropDown(anchor);
    }


    public String getContent() {
        return content;
    }
}
