/*
 * Draws a skin-aware divider drawable above each visible item except the first, and reserves
 * matching top space in the layout. getItemOffsets and onDraw both ask isDraw about the item
 * above, so subclasses can suppress single dividers. getPadding insets the divider from the left
 * and right, and getIntrinsicHeight sets the gap. Without a drawable, nothing is painted and the
 * gap is zero.
 */
package com.tellelix.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDrawable;
    private int alpha = 255;
    private int[] padding;

    public LinearItemDecoration() {
        // getPadding is called from the constructor, so a subclass override runs before that
        // subclass's own fields are set.
        padding = getPadding();
    }

    public LinearItemDecoration(Context context, int resid) {
        SkinCompatResources.getInstance();
        mDrawable = SkinCompatResources.getDrawable(context, resid);
        padding = getPadding();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itempos = parent.getChildAdapterPosition(view);
        // The first adapter item gets no top gap. For the others, the decision is made for the
        // item above it, at itempos - 1.
        if (itempos != 0) {
            int position = itempos - 1;
            if (isDraw(position)) {
                outRect.top = getIntrinsicHeight(position);
            }
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDrawable == null) {
            return;
        }
        Rect mBounds = new Rect();
        mBounds.left = parent.getPaddingLeft() + padding[0];
        mBounds.right = parent.getWidth() - parent.getPaddingRight() - padding[1];
        final int childCount = parent.getChildCount();
        int firstPosition = getRealFirstPosition(parent);
        // Starts at child 1 because no divider is drawn above the first visible child. Child i is
        // taken as adapter position firstPosition + i, so the item above it is firstPosition + i -
        // 1.
        for (int i = 1; i < childCount; i++) {
            if (isDraw(firstPosition + i - 1)) {
                // divider sits directly above the child
                mBounds.bottom = parent.getChildAt(i).getTop();
                mBounds.top = mBounds.bottom - mDrawable.getIntrinsicHeight();
                mDrawable.setBounds(mBounds);
                // mutate keeps this alpha change from reaching other drawables that share the same
                // state.
                mDrawable.mutate().setAlpha(alpha);
                mDrawable.draw(c);
            }
        }
    }


    private int getRealFirstPosition(RecyclerView parent) {
        return ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
    }

    protected boolean isDraw(int position) {
        return true;
    }

    public int getIntrinsicHeight(int pos) {
        return mDrawable == null ? 0 : mDrawable.getIntrinsicHeight();
    }

    public int[] getPadding() {
        return new int[]{0, 0};
    }

    public void setAlpha(float alpha) {
        // An alpha of 1 gives 255, and 0.5 gives 127 after the cast truncates 127.5.
        this.alpha = (int) (255 * alpha);
    }
}
