// Stand-in for PinnedSectionItemDecoration (com.oushangfeng), not served: keeps the section header (rows of the given
// view types) of the rows at the top drawn over the list's top edge; the next header pushes it away. Touches on the
// pinned header do not reach the rows beneath; unless header clicks are disabled, a tap clicks the header's view under it.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int[] mPinnedTypes;
    private final boolean mDisableHeaderClick;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private final Rect mPinnedRect = new Rect();

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedTypes = builder.types;
        mDisableHeaderClick = builder.disableHeaderClick;
    }

    private boolean isPinnedType(int type) {
        for (int pinned : mPinnedTypes) {
            if (pinned == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        mPinnedRect.setEmpty();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int header = RecyclerView.NO_POSITION;
        for (int i = first; i >= 0 && i < adapter.getItemCount(); i--) {
            if (isPinnedType(adapter.getItemViewType(i))) {
                header = i;
                break;
            }
        }
        if (header == RecyclerView.NO_POSITION) {
            return;
        }
        View pinned = bindHeader(parent, adapter, header);
        // the next header, when it reaches the pinned one, pushes it up
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > header && position != RecyclerView.NO_POSITION && isPinnedType(adapter.getItemViewType(position))) {
                offset = Math.min(0, child.getTop() - pinned.getHeight());
                break;
            }
        }
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop() + offset;
        mPinnedRect.set(left, top, left + pinned.getWidth(), top + pinned.getHeight());
        c.save();
        c.translate(left, top);
        pinned.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        if (mPinnedHolder == null || mPinnedHolder.getItemViewType() != type) {
            mPinnedHolder = adapter.createViewHolder(parent, type);
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
        View view = mPinnedHolder.itemView;
        if (mPinnedPosition != position) {
            adapter.bindViewHolder(mPinnedHolder, position);
            mPinnedPosition = position;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private void attach(RecyclerView parent) {
        if (mRecyclerView == parent) {
            return;
        }
        mRecyclerView = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return e.getActionMasked() == MotionEvent.ACTION_DOWN && mPinnedRect.contains((int) e.getX(), (int) e.getY());
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP && !mDisableHeaderClick && mPinnedHolder != null
                        && mPinnedRect.contains((int) e.getX(), (int) e.getY())) {
                    View target = clickableAt(mPinnedHolder.itemView, e.getX() - mPinnedRect.left, e.getY() - mPinnedRect.top);
                    if (target != null) {
                        target.performClick();
                    }
                }
            }
        });
    }

    private static View clickableAt(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    View found = clickableAt(child, x - child.getLeft(), y - child.getTop());
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    public static class Builder {
        private final int[] types;
        private boolean disableHeaderClick;

        /** The view types of the rows that are section headers. */
        public Builder(int... types) {
            this.types = types;
        }

        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
