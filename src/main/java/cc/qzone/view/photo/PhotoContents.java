/*
 * Lays out an adapter's pictures as image views inside a FlowLayout and turns taps on them into
 * item clicks. setAdapter and the adapter's onChanged only mark the data dirty and request a
 * layout. The next onMeasure (which also runs when the width changes) parks the current children
 * in caches, rebuilds up to nine children with fresh layout params, binds each through the adapter
 * and drops any cached view that was not reused. Touch handling picks the child under the finger
 * on down and clicks it on up, ignoring taps while a rebuild is pending.
 */
package cc.qzone.view.photo;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import cc.qzone.view.photo.adapter.PhotoContentsBaseAdapter;
import cc.qzone.view.photo.adapter.observer.PhotoBaseDataObserver;

import com.tellelix.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 动态图片显示容器: the pictures of a feed, comment or element as a grid of up to nine cells (three
 * a row; two a row for four pictures), or one larger picture alone. A tap on a cell reports its
 * position.
 */
public class PhotoContents extends FlowLayout {

    private static final int INVALID_POSITION = -1;
    private static final int MAX_COUNT = 9;

    private PhotoImageAdapterObserver mAdapterObserver = new PhotoImageAdapterObserver();
    private PhotoContentsBaseAdapter mAdapter;
    /**
     * Spare cells of a multi-picture grid, keyed by the position they held, so position i is
     * handed the view that last stood at i.
     */
    private final SparseArray<ImageView> mCachedViews = new SparseArray<>();
    /**
     * Spare view of a one-picture layout; a view parked here is offered only when the new layout
     * also has one picture.
     */
    private final SimpleObjectPool<ImageView> mSingleCachedViews = new SimpleObjectPool<>(9);
    /**
     * Set by setAdapter and onChanged and cleared after a rebuild; while it is set, taps are not
     * mapped to children.
     */
    private boolean mDataChanged;
    private int mItemCount;
    private int itemMargin;// item之间的间距
    /**
     * Width the children were last built for; a different width forces a rebuild.
     */
    private int childRestWidth;// 子元素的可分配宽度
    private int elementType;
    private OnItemClickListener mOnItemClickListener;
    private int mSelectedPosition = INVALID_POSITION;
    /**
     * Reused by pointToPosition so hit tests allocate no Rect.
     */
    private Rect mTouchFrame;

    public PhotoContents(Context context) {
        super(context);
        init(context);
    }

    public PhotoContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoContents(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        itemMargin = UiUtils.dip2px(context, 4);
        setOrientation(HORIZONTAL);
    }

    public interface OnItemClickListener {
        void onItemClick(ImageView imageView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The kind of content shown (13 a feed, 10 and 14 a comment...); the adapter reads its own copy.
     */
    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    /**
     * The adapter must not be null, because it is registered with at once. Children are cleared
     * here and rebuilt on the next measure.
     */
    public void setAdapter(PhotoContentsBaseAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        resetContainer();
        mAdapter = adapter;
        mAdapterObserver = new PhotoImageAdapterObserver();
        mAdapter.registerDataSetObserver(mAdapterObserver);
        mDataChanged = true;
        requestLayout();
    }

    public PhotoContentsBaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Where each shown picture lies on the screen, in order, for the photo browser's opening.
     */
    public List<Rect> getContentViewsDrawableRects() {
        List<Rect> rects = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            rects.add(rect);
        }
        return rects;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mItemCount = mAdapter == null ? 0 : Math.min(MAX_COUNT, mAdapter.getCount());
        if (mItemCount == 0) {
            resetContainer();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (mDataChanged || availableWidth != childRestWidth) {
            childRestWidth = availableWidth;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView v = (ImageView) getChildAt(i);
                // A lone child came from the one-picture layout and goes back to the single pool;
                // other children are parked by index.
                if (childCount == 1) {
                    mSingleCachedViews.put(v);
                } else {
                    mCachedViews.put(i, v);
                }
            }
            removeAllViewsInLayout();
            int columns = mItemCount == 4 ? 2 : 3;
            // Cells are a third of the width after two gaps even with two columns, so four
            // pictures make a 2x2 block of normal-sized cells. With 300 px available and 8 px
            // gaps, a cell is 94 px and a lone picture is 200 px square.
            int cellSize = Math.max(0, (availableWidth - itemMargin * 2) / 3);
            for (int i = 0; i < mItemCount; i++) {
                ImageView child = obtainView(i);
                LayoutParams lp;
                if (mItemCount == 1) {
                    int single = availableWidth * 2 / 3;
                    lp = new LayoutParams(single, single);
                } else {
                    lp = new LayoutParams(cellSize, cellSize);
                    // The last column has no right gap, and the first column starts a new
                    // FlowLayout line.
                    lp.rightMargin = (i % columns == columns - 1) ? 0 : itemMargin;
                    lp.bottomMargin = itemMargin;
                    lp.setNewLine(i % columns == 0);
                }
                child.setLayoutParams(lp);
                addViewInLayout(child, i, lp, true);
                // The view is bound after it is added, so it already has its final layout params.
                mAdapter.onBindData(i, child);
            }
            // Views left in the caches were not reused and are dropped.
            mCachedViews.clear();
            mSingleCachedViews.clearPool();
            mDataChanged = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private ImageView obtainView(int position) {
        ImageView reusable;
        if (mItemCount == 1) {
            reusable = mSingleCachedViews.get();
        } else {
            reusable = mCachedViews.get(position);
            // Removed once handed out, so no view serves two positions.
            mCachedViews.remove(position);
        }
        return mAdapter.onCreateView(reusable, this, position);
    }

    private void resetContainer() {
        mCachedViews.clear();
        mSingleCachedViews.clearPool();
        removeAllViewsInLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            // A disabled grid still consumes the touch if it is clickable or long-clickable.
            return isClickable() || isLongClickable();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No hit test runs while a rebuild is pending, since the children may not match
                // the data; returning true keeps the gesture coming so UP arrives here.
                mSelectedPosition = mDataChanged ? INVALID_POSITION : pointToPosition((int) ev.getX(), (int) ev.getY());
                if (mSelectedPosition != INVALID_POSITION) {
                    getChildAt(mSelectedPosition).setPressed(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                final int position = mSelectedPosition;
                mSelectedPosition = INVALID_POSITION;
                // The count is checked again because a layout may have removed children between
                // down and up.
                if (position != INVALID_POSITION && position < getChildCount() && !mDataChanged) {
                    final View child = getChildAt(position);
                    performItemClick((ImageView) child, position);
                    // The press stays visible for the platform's pressed-state duration after the
                    // click.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            child.setPressed(false);
                        }
                    }, ViewConfiguration.getPressedStateDuration());
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mSelectedPosition != INVALID_POSITION && mSelectedPosition < getChildCount()) {
                    getChildAt(mSelectedPosition).setPressed(false);
                }
                mSelectedPosition = INVALID_POSITION;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public boolean performItemClick(ImageView view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
            return true;
        }
        return false;
    }

    /**
     * The visible child under the point, the last drawn first; INVALID_POSITION when none.
     */
    public int pointToPosition(int x, int y) {
        if (mTouchFrame == null) {
            mTouchFrame = new Rect();
        }
        // Gone or invisible children are skipped. getHitRect gives bounds in this view's
        // coordinates, the same frame the touch event's x and y are in.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                child.getHitRect(mTouchFrame);
                if (mTouchFrame.contains(x, y)) {
                    return i;
                }
            }
        }
        return INVALID_POSITION;
    }

    /**
     * onChanged rebuilds the children on the next layout; onInvalidated only redraws.
     */
    private class PhotoImageAdapterObserver extends PhotoBaseDataObserver {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    }

    public static class LayoutParams extends FlowLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
