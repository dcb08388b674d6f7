package cc.qzone.view.tableLayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home's scrollable tab row (a TabLayout) with a set gap between its tabs.
 */
public class DachshundTabLayout extends TabLayout {

    public DachshundTabLayout(Context context) {
        this(context, null);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    /**
     * Puts margin pixels on each side of every tab.
     */
    public void setChildMargin(int margin) {
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) tab.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            tab.setLayoutParams(params);
        }
        requestLayout();
    }
}
