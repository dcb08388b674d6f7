/*
 * Centred horizontal row of plain views whose selector background shows the selected state; init
 * rebuilds the row, and setCurrentSelection moves the highlight.
 */
package cc.qzone.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cc.qzone.R;

/**
 * A row of page dots; the dot of the current page is highlighted.
 */
public class DotIndicator extends LinearLayout {

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds count dots with the first selected.
     */
    public void init(Context context, int count) {
        removeAllViews();
        // 8 dp in pixels; at density 2 each dot is 16 px square with 8 px margins left and right.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.selector_dot_indicator);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setCurrentSelection(0);
    }

    /**
     * Only the child at position is selected; a position outside the row leaves every dot
     * unselected.
     */
    public void setCurrentSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
