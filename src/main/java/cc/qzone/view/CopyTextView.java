package cc.qzone.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import es.dmoral.toasty.Toasty;

/**
 * Text of a feed, comment or element: a long press copies it; a tap that hit no link (a link's tap
 * marks the view "cancel") is passed to the ancestor parentLevel levels up, so the row still opens.
 */
public class CopyTextView extends AppCompatTextView {
    private int parentLevel = 0;

    public CopyTextView(Context context) {
        this(context, null);
    }

    public CopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("text", getText().toString()));
                    Toasty.normal(getContext(), "已复制").show();
                }
                return true;
            }
        });
    }

    /**
     * Passes plain taps to the ancestor this many levels up (0 keeps them here).
     */
    public void setParentLevel(int parentLevel) {
        this.parentLevel = parentLevel;
        if (parentLevel > 0) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("cancel".equals(v.getTag())) {
                        v.setTag(null);
                        return;
                    }
                    ViewParent parent = getParent();
                    for (int i = 1; i < CopyTextView.this.parentLevel && parent != null; i++) {
                        parent = parent.getParent();
                    }
                    if (parent instanceof View) {
                        ((View) parent).performClick();
                    }
                }
            });
        }
    }

    /**
     * Extra space between lines, as a share of the text size.
     */
    public void setSpacing(float spacing) {
        setLineSpacing(getTextSize() * spacing, 1f);
    }
}
