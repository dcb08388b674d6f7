/*
 * Lays out up to six adapter-supplied views in a flow of two-per-row pairs, or full-width items,
 * and rebuilds its children during measurement. setAdapter registers an observer; the observer's
 * change callback and any change of available width set up a rebuild in onMeasure. During a
 * rebuild, the current children are cached, removed, offered back to the adapter for reuse, given
 * layout params and then bound to data. Touch handling maps a down point to a child through hit
 * rects, marks that child pressed, fires the item click listener on up and clears the pressed
 * state after a short delay. A rebuild pending through mDataChanged makes touches select nothing.
 */
package cc.qzone.view.group;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cc.qzone.view.photo.SimpleObjectPool;
import cc.qzone.view.photo.adapter.observer.PhotoBaseDataObserver;

import com.tellelix.utils.UiUtils;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 动态图片显示容器
 */
public class GroupContents extends FlowLayout {

    /**
     * Sentinel for "no child"; checkPositionValided accepts only values above it.
     */
    private final int INVALID_POSITION = -1;

    /**
     * Reused by pointToPosition to avoid allocating a Rect on each touch; created on first use.
     */
    private Rect mTouchFrame;
    /**
     * Set by setAdapter and by the observer, and cleared at the end of a rebuild in onMeasure;
     * while true, touches select nothing.
     */
    private boolean mDataChanged;
    private PhotoImageAdapterObserver mAdapterObserver = new PhotoImageAdapterObserver();// 数据观察者
    private InnerRecyclerHelper recycler;// 适配器复用管理对象
    private float singleAspectRatio = 16 / 9f;// 单张图片时的宽高比例
    private int itemMargin;// item之间的间距
    /**
     * Also serves as the width seen at the last rebuild, so a different measured width forces a
     * rebuild.
     */
    private int childRestWidth;// 子元素的可分配宽度（padding之外的宽度）
    /**
     * For example, 1000 px available with a 66 px itemMargin gives 1000 / 2 - 66 = 434.
     */
    private int multiChildSize;// 子元素的多图模式宽度（其中一个子元素）
    private int maxSingleWidth;// 单一图片模式最大的宽度
    private int maxSingleHeight;// 单一图片模式最大的高度
    private int mItemCount;// 子元素数量
    private OnSetUpChildLayoutParamsListener onSetUpChildLayoutParamsListener;// 设置子元素LayoutParams回调
    private GroupContentsAdapter mAdapter;

    public GroupContents(Context context) {
        super(context);
        init(context);
    }

    public GroupContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupContents(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The 22 dp gap is stored in pixels; it is the right margin of the first item in each
        // pair.
        itemMargin = UiUtils.dip2px(context, 22);
        recycler = new InnerRecyclerHelper();
        setOrientation(HORIZONTAL);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Refreshed on every measure so the count is current even without an observer callback.
        updateItemCount();

        // With no adapter or no items, children and caches are dropped and FlowLayout measures an
        // empty container.
        if (mAdapter == null || mItemCount == 0) {
            // 清除容器
            resetContainer();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int myWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableWidth = myWidth - getPaddingLeft() - getPaddingRight();

        // Children are rebuilt only here; otherwise the existing children are measured as they
        // are.
        if (mDataChanged || availableWidth != childRestWidth) {
            // 1. 记录容器的可分配宽度（不包括padding）
            childRestWidth = availableWidth;
            // 2. 计算一个子元素在多图模式下的宽度，
            // （预留出itemMargin -- 目前最多只有2列，所以只留出一个margin）
            multiChildSize = (availableWidth) / 2 - itemMargin;

            // Initialised only on the first rebuild, unless a setter supplied a width first. For
            // example, 1080 px at 16/9 gives a height of (int) 607.5 = 607.
            if (maxSingleWidth == 0) {
                // 初始化单张模式下图片的宽高
                maxSingleWidth = availableWidth;
                maxSingleHeight = (int) (maxSingleWidth / singleAspectRatio);
            }

            // 缓存并清空所有子元素
            final int childCount = getChildCount();
            // Current children are cached before removing so obtainView can hand them back to the
            // adapter as reusable views. A single child goes to the pool, while multiple children
            // are keyed by position.
            if (childCount > 0) {
                // 将子元素缓存到复用管理对象
                if (isSingle(childCount)) {
                    recycler.addSingleCachedView(getChildAt(0));
                } else {
                    for (int i = 0; i < childCount; i++) {
                        View v = getChildAt(i);
                        recycler.addCachedView(i, v);
                    }
                }
            }
            // The cached children stay available for reuse by the adapter after removal.
            removeAllViewsInLayout();

            int count = mItemCount;

            if (count > 0) {
                fillView(count);
            }
            // Cached views the adapter did not reuse are dropped here, so the cache never outlives
            // one rebuild.
            recycler.clearCache();
            mDataChanged = false;
        }
        // FlowLayout then measures the freshly added children using the params set in
        // setItemLayoutParams.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*
     * 将子元素add进容器中
     */
    private void fillView(int count) {
        // mItemCount is capped at 6 by getItemCountByElement, so at most six views are added.
        View child = null;
        for (int i = 0; i < count; i++) {
            child = obtainView(i);
            if(i>5){
                return;
            }
            setupViewAndAddView(i, child, count);
        }
    }

    /**
     * Order matters: params are set first, the listener may then adjust them, the child is added,
     * and only then does the adapter bind data to it.
     */
    private void setupViewAndAddView(int i, View child, int count) {
        setItemLayoutParams(i, child, count);
        if (onSetUpChildLayoutParamsListener != null) {
            onSetUpChildLayoutParamsListener.onSetUpParams(child,(LayoutParams)child.getLayoutParams(), i);
        }
        // addViewInLayout with preventRequestLayout true adds the child without requesting another
        // layout while measuring is under way.
        addViewInLayout(child, i, child.getLayoutParams(), true);
        mAdapter.onBindData(i, child);
    }

    private void setItemLayoutParams(int i, View child, int count) {
        // 是否应该换行（即放置于新的一行）
        boolean startNewRow = (i % 2 == 0);
        setGravity(Gravity.NO_GRAVITY);

        // multiCount is always 2 here, which also forces the left margin to 0.
        LayoutParams lp = generateDefaultMultiLayoutParams(startNewRow, 2);

        lp.setNewLine(startNewRow);

        child.setLayoutParams(lp);
    }

    /**
     * The new adapter must be non-null, because registerDataSetObserver is called on it directly.
     */
    public void setAdapter(GroupContentsAdapter adapter) {
        // 1. 注销旧适配器的观察者
        if (mAdapter != null && mAdapterObserver != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        // 2. 清除容器
        resetContainer();
        // 3. 赋值
        mAdapter = adapter;
        // 4. 监听数据改变
        mAdapterObserver = new PhotoImageAdapterObserver();
        mAdapter.registerDataSetObserver(mAdapterObserver);
        // 5. update状态
        mDataChanged = true;
        // 6. request to measure
        requestLayout();
    }

    /**
     * Returns the adapter currently associated with this widget.
     *
     * @see #setAdapter(GroupContentsAdapter)
     */
    public GroupContentsAdapter getAdapter() {
        return mAdapter;
    }

    // 清空所有子元素, 包括缓存
    private void resetContainer() {
        recycler.clearCache();
        removeAllViewsInLayout();
        invalidate();
    }

    // ------ 1. 获取item数量 ------
    private void updateItemCount() {
        // No adapter means zero items, which makes onMeasure take its empty path.
        mItemCount = mAdapter == null ? 0 : getItemCountByElement();
    }

    /**
     * 返回适配器的数量，最多为6
     *
     * @return the item count
     */
    private int getItemCountByElement() {
        return Math.min(6, mAdapter.getCount());
    }

    // ------ 2. 获取子元素View ------
    private View obtainView(int position) {
        // 获取 复用的view
        View reusableView = (mItemCount == 1 ? recycler.getSingleCachedView() : recycler
                .getCachedView(position));

        View v = mAdapter.onCreateView(reusableView, this, position);
        // A newly created view is cached under the same key; the cache is cleared at the end of
        // the rebuild anyway.
        if (v != reusableView) {
            if (mItemCount == 1) {
                recycler.addSingleCachedView(v);
            } else {
                recycler.addCachedView(position, v);
            }
        }

        return v;
    }

    // 判断是否只有一个子元素
    private boolean isSingle(int len) {
        return len == 1;
    }

    // ------ 3. 定义所有类型的layoutparams ------
    /**
     * 创建默认多个图片 模式的LayoutParams
     *
     * @param startNewRow
     *            是否换行
     * @param multiCount
     *            占据几个重量
     * @return {@link LayoutParams}
     */
    protected LayoutParams generateDefaultMultiLayoutParams(boolean startNewRow, int multiCount) {
        // In double mode the width is 2 * multiChildSize + itemMargin / 2, for example 2 * 434 +
        // 33 = 901 px; otherwise each child fills the row.
        LayoutParams result = new LayoutParams(isDouble()?multiCount * multiChildSize + itemMargin / 2:ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 增加右边距
        if (startNewRow&&isDouble()) {
            result.rightMargin = itemMargin;
        } else {
            result.rightMargin = 0;
        }
        if(multiCount==2){
            result.leftMargin=0;
        }
        result.bottomMargin = 0;
        return result;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this container has been
         * clicked.
         *
         * @param view
         *            The view within the container that was clicked
         * @param position
         *            The position of the view in the adapter
         */
        void onItemClick(View view, int position);
    }

    /**
     * Returns true only when a listener is set and has been called.
     */
    public boolean performItemClick(View view, int position) {
        boolean handled = false;
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
            handled = true;
        }
        return handled;
    }

    /**
     * A disabled view still consumes the event if it is clickable. A down that hits an enabled
     * child is consumed so that the matching up arrives; other events fall through to FlowLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return (isClickable() || isLongClickable());
        }

        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                if (mSelectedPosition != INVALID_POSITION) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onTouchUp(ev)) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onTouchDown(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Child indices are meaningless while a rebuild is pending, so no selection is made.
        if (!mDataChanged) {
            int position = pointToPosition(x, y);
            if (checkPositionValided(position)) {
                View child = getChildAt(position);
                if (child != null && child.isEnabled()) {
                    updateChildPressState(position, true);
                    mSelectedPosition = position;
                } else {
                    mSelectedPosition = INVALID_POSITION;
                }
            } else {
                mSelectedPosition = INVALID_POSITION;
            }
        } else {
            mSelectedPosition = INVALID_POSITION;
        }
    }

    private int mSelectedPosition = INVALID_POSITION;
    private int mOldSelectedPosition = INVALID_POSITION;

    /**
     * Returns true when a click was delivered, which ends the event in onTouchEvent.
     */
    private boolean onTouchUp(MotionEvent ev) {
        // 复制保存，用于Runnable
        final int position = mSelectedPosition;
        if (!mDataChanged) {
            if (checkPositionValided(position)) {
                final View child = getChildAt(position);
                updateChildPressState(position, true);
                performItemClick(child, position);
                // Any reset still pending from an earlier tap is cancelled before the new one is
                // scheduled.
                if (mTouchReset != null) {
                    removeCallbacks(mTouchReset);
                }
                mTouchReset = new Runnable() {

                    @Override
                    public void run() {
                        child.setPressed(false);
                    }
                };
                // The press highlight stays for the system pressed-state duration and is then
                // cleared on the UI thread.
                postDelayed(mTouchReset, ViewConfiguration.getPressedStateDuration());
                return true;
            }
        } else {
            if (checkPositionValided(position)) {
                updateChildPressState(position, false);
            }
        }
        return false;
    }

    /**
     * A position is valid if it is from 0 to childCount - 1 and no rebuild is pending.
     */
    private boolean checkPositionValided(int position) {
        return position > INVALID_POSITION && position <= (getChildCount() - 1) && !mDataChanged;
    }

    private Runnable mTouchReset;

    public void updateChildPressState(int index, boolean pressed) {

        if (checkPositionValided(index)) {
            View child = getChildAt(index);
            if (pressed) {
                // Pressing also moves focus to the child.
                child.requestFocus();
            }
            child.setPressed(pressed);
        }
    }

    // 当容器的按下事件触发时候，容器需要知道哪个child被选中，通过调用容器child的hitRect方法，刚好匹配对应point的为被选中哪个图片
    public int pointToPosition(int x, int y) {
        Rect frame = mTouchFrame;
        if (frame == null) {
            mTouchFrame = new Rect();
            frame = mTouchFrame;
        }

        final int count = getChildCount();
        // Children are scanned from last to first, so the one drawn on top wins where hit rects
        // overlap. getHitRect uses this view's coordinates, matching MotionEvent.getX and getY.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return i;
                }
            }
        }
        return INVALID_POSITION;
    }

    /**
     * 适配器数据的观察者
     */
    private class PhotoImageAdapterObserver extends PhotoBaseDataObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // 1. 更新item数量
            updateItemCount();
            // 2. 数据改变
            mDataChanged = true;
            // 3. 重新布局
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidation only redraws; it does not trigger a rebuild of the children.
            super.onInvalidated();
            // 重绘容器
            invalidate();
        }
    }

    /**
     * Constructed by generateDefaultMultiLayoutParams and passed to
     * OnSetUpChildLayoutParamsListener.
     */
    public static class LayoutParams extends FlowLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            this(new ViewGroup.LayoutParams(width, height));
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }

    /**
     * Called after the default params are set and before the child is added, so changes made here
     * take effect.
     */
    public interface OnSetUpChildLayoutParamsListener {
        void onSetUpParams(View childView, LayoutParams params, int index);
    }

    /**
     * Holds the views available for reuse during one rebuild: a position-keyed map for multi-item
     * layouts and an object pool, created with a size of 9, for the single-item case.
     */
    private class InnerRecyclerHelper {
        private SparseArray<View> mCachedViews;
        private SimpleObjectPool<View> mSingleCachedViews;

        InnerRecyclerHelper() {
            mCachedViews = new SparseArray<View>();
            mSingleCachedViews = new SimpleObjectPool<View>(9);
        }

        /**
         * The entry is removed when returned, so a cached view is handed out at most once.
         */
        View getCachedView(int drawableIndex) {
            final View result = mCachedViews.get(drawableIndex);
            if (result != null) {
                mCachedViews.remove(drawableIndex);
                return result;
            }
            return null;
        }

        View getSingleCachedView() {
            return mSingleCachedViews.get();
        }

        void addCachedView(int drawableIndex, View v) {
            mCachedViews.put(drawableIndex, v);
        }

        void addSingleCachedView(View v) {
            mSingleCachedViews.put(v);
        }

        /**
         * Called at the end of each rebuild and on reset, so both stores start empty for the next
         * rebuild.
         */
        void clearCache() {
            mCachedViews.clear();
            mSingleCachedViews.clearPool();
        }
    }

    public float getSingleAspectRatio() {
        return singleAspectRatio;
    }

    /**
     * 设置单图时候的宽高比
     */
    public void setSingleAspectRatio(float singleAspectRatio) {
        // The height is recomputed only if a width is already known; for example, 1080 px at 4/3
        // gives 810.
        if (this.singleAspectRatio != singleAspectRatio) {
            // set as the latest value.
            if (maxSingleWidth != 0) {
                maxSingleHeight = (int) (maxSingleWidth / singleAspectRatio);
            }
        }
        this.singleAspectRatio = singleAspectRatio;
    }

    public int getMaxSingleWidth() {
        return maxSingleWidth;
    }

    /**
     * The height is not recomputed here; setting a non-zero width before the first rebuild also
     * stops onMeasure from initialising either value.
     */
    public void setMaxSingleWidth(int maxSingleWidth) {
        this.maxSingleWidth = maxSingleWidth;
    }

    public int getMaxSingleHeight() {
        return maxSingleHeight;
    }

    public void setMaxSingleHeight(int maxSingleHeight) {
        this.maxSingleHeight = maxSingleHeight;
    }

    public OnSetUpChildLayoutParamsListener getOnSetUpChildLayoutParamsListener() {
        return onSetUpChildLayoutParamsListener;
    }

    public void setOnSetUpChildLayoutParamsListener(
            OnSetUpChildLayoutParamsListener onSetUpChildLayoutParamsListener) {
        this.onSetUpChildLayoutParamsListener = onSetUpChildLayoutParamsListener;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Chooses half-width paired children over full-width ones; it is read only while building
     * layout params, so a change shows after the next rebuild.
     */
    private boolean isDouble;

    public boolean isDouble() {
        return isDouble;
    }

    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }
}
