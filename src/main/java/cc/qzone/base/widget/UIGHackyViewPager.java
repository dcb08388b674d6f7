package cc.qzone.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pictures: a touch that the zoomed view's multi-touch leaves the pager
 * unable to read is ignored instead of ending the screen.
 */
public class UIGHackyViewPager extends ViewPager {

	public UIGHackyViewPager(Context context) {
		super(context);
	}

	public UIGHackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
