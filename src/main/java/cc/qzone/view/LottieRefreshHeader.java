/*
 * Supplies a SmartRefresh header view that holds a centred 48dp Lottie animation. While the user
 * drags, the pull fraction scrubs the animation's frame. Once the layout starts the refresh
 * animator, the animation loops until onFinish cancels it. The header moves with the content
 * (Translate style) and uses the layout's first primary colour as its background.
 */
package cc.qzone.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cc.qzone.R;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Pull-to-refresh header that plays the loading animation (res/raw/refresh_loading) while a
 * refresh runs; while pulling, the animation follows the pull.
 */
public class LottieRefreshHeader extends FrameLayout implements RefreshHeader {

    private final LottieAnimationView animationView;

    public LottieRefreshHeader(Context context) {
        super(context);
        // 48dp in pixels, e.g. 144 px at density 3; the header's minimum height is then 1.5 times
        // that, 216 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        animationView = new LottieAnimationView(context);
        animationView.setAnimation(R.raw.refresh_loading);
        // -1 repeats without end, so the loop stops only through cancelAnimation in onFinish.
        animationView.setRepeatCount(-1);
        addView(animationView, new LayoutParams(size, size, Gravity.CENTER));
        setMinimumHeight(size * 3 / 2);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            // percent can pass 1 when pulled beyond the header height, so it is capped to keep the
            // progress within 0..1; moves while not dragging leave the frame where it was.
            animationView.setProgress(Math.min(1f, percent));
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animationView.cancelAnimation();
        // 0 asks the layout for no extra delay before it closes the header.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
