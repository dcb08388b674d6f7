package cc.qzone.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cc.qzone.base.widget.UIGHackyViewPager;

/**
 * Pager of zoomable photos that can be locked: while locked it takes no swipe, so a single photo
 * stays put.
 */
public class HackyViewPager extends UIGHackyViewPager {

    private boolean locked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
