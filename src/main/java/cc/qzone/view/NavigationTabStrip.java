/*
 * Builds a horizontal row of text tabs from a ViewPager's adapter and keeps the row in step with
 * the pager. setViewPager must run after the adapter is set: it creates the tabs, hooks a page
 * listener that recolours them, and selects the pager's current page. onDraw reads the pager's
 * current item on each pass to place a 2dp underline beneath the middle half of that tab.
 */
package cc.qzone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qzone.R;

/**
 * A row of equal tabs named by a ViewPager's page titles: tapping a tab turns to its page, and the
 * current page's tab is coloured and underlined.
 */
public class NavigationTabStrip extends LinearLayout {
    private ViewPager viewPager;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this line the underline is never drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager's page.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are zero tabs, but the page listener is still added.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the row evenly among all the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // When a page is selected, select recolours the tabs, and its invalidate makes the
        // underline follow.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    /**
     * Colours the tab at position with the primary colour and the rest grey; a position outside
     * 0..count-1 leaves every tab grey.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorPrimary : R.color.gray_color_text));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || getChildCount() == 0) {
            return;
        }
        // The index is capped at the last tab in case the pager reports a page beyond the tabs
        // that were built.
        View tab = getChildAt(Math.min(viewPager.getCurrentItem(), getChildCount() - 1));
        // The underline spans the tab's middle half: for a tab from 0 to 200 px it runs from 50 to
        // 150, in the bottom indicatorHeight pixels.
        canvas.drawRect(tab.getLeft() + tab.getWidth() / 4f, getHeight() - indicatorHeight, tab.getRight() - tab.getWidth() / 4f, getHeight(), indicatorPaint);
    }
}
