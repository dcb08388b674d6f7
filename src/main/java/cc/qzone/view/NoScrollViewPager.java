/*
 * A ViewPager whose swiping can be disabled with setNoScroll. When disabled, it reports horizontal
 * swipes to a listener instead of changing pages. onInterceptTouchEvent spots the swipe, sets
 * isToNext and calls onTouchEvent, which fires onScrollToNext once and clears the flag. When
 * enabled, both methods defer to ViewPager.
 */
package cc.qzone.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// In disabled mode, events are consumed only when a detected swipe fires the listener;
		// otherwise the flag is cleared and false is returned.
		if (noScroll) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					if (isToNext && lisentner != null) {
						lisentner.onScrollToNext();
						isToNext = false;
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					if (isToNext && lisentner != null) {
						lisentner.onScrollToNext();
						isToNext = false;
						return true;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancel is still passed to ViewPager's own handler.
					super.onTouchEvent(ev);
					break;
				default:
					break;
			}
			isToNext = false;
			return false;
		} else {
			isToNext = false;
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mInitX = mLastX = ev.getX();
					mInitY = mLastY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float mX = ev.getX();
					float distanceX2 = Math.abs(mX - mLastX);

					float mY = ev.getY();
					float distanceY2 = Math.abs(mY - mLastY);

					// A single move step triggers when it covers more than 50 px horizontally and
					// over 1.2 times the vertical distance, in either direction.
					if (distanceX2 > 50 && distanceX2 > distanceY2 * 1.2) {
						isToNext = true;
						this.onTouchEvent(ev);
						return true;
					}
					mLastX = mX;
					mLastY = mY;
					break;
				case MotionEvent.ACTION_UP:
					mUpX = ev.getX();
					mUpY = ev.getY();
					float distanceX = mInitX - mUpX;
					float distanceY = mInitY - mUpY;
					// On release, only a leftward finger travel counts. Example: down at x 300 and
					// up at x 200 with 30 px vertical gives 100, which beats 36 and 50, so the
					// listener fires.
					if (Math.abs(distanceX) > Math.abs(distanceY) * 1.2) {
						if (distanceX > 50) {
							isToNext = true;
							this.onTouchEvent(ev);
							return true;
						}
					}
					break;

				case MotionEvent.ACTION_CANCEL:
					super.onTouchEvent(ev);
					break;
				default:
					break;
			}
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	/**
	 * mInit holds the down point, mLast the previous move, and mUp the release point.
	 */
	private float mInitX, mInitY, mUpX, mUpY, mLastX, mLastY;

	private boolean isToNext = false;

	private PageScrollToNextLisentner lisentner;

	public void setOnScrollLisentner(PageScrollToNextLisentner l) {
		this.lisentner = l;
	}

	public interface PageScrollToNextLisentner {
		void onScrollToNext();
	}
}
