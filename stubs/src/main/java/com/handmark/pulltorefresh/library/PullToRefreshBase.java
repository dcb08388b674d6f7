// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not served: a scrolling view under a header;
// pulling the view down from its top past the header starts a refresh (the listener is called) and
// onRefreshComplete closes the header again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Only two modes exist in this stub; the library's Mode also offers pulling from the end, from
     * both ends and manual refresh only.
     */
    public enum Mode {
        /** No pulling. */
        DISABLED,
        /** Pull down from the top to refresh. */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView mHeader;
    private final int mHeaderHeight;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mDownY;
    private int mPull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showPull(0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    /** Closes the header after a refresh. */
    public final void onRefreshComplete() {
        // Resets the header even when no refresh is running, while the library's onRefreshComplete
        // acts only while refreshing.
        mRefreshing = false;
        showPull(0);
    }

    /**
     * Shows the header by changing the layout's top padding at once, with only a text label. The
     * library scrolls the layout smoothly and shows its loading layout with an indicator.
     */
    private void showPull(int pull) {
        mPull = pull;
        setPadding(getPaddingLeft(), pull - mHeaderHeight, getPaddingRight(), getPaddingBottom());
        mHeader.setText(mRefreshing ? "正在刷新..." : pull >= mHeaderHeight ? "松开刷新" : "下拉刷新");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
                    mBeingDragged = true;
                    mDownY += mTouchSlop;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    return onInterceptTouchEvent(ev);
                }
                showPull((int) Math.min(Math.max(ev.getY() - mDownY, 0) / 2, mHeaderHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (mPull >= mHeaderHeight) {
                        mRefreshing = true;
                        showPull(mHeaderHeight);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh(this);
                        }
                    } else {
                        showPull(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
