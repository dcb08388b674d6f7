// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the plain text footer (load-more state).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A text-only footer whose title follows the load-more state and the finish result, whereas the
 * library's footer also shows arrow and progress icons.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";

    private final TextView mTitleText;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mTitleText = new TextView(context);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Size (dp) of the footer's icons; the text size follows it. */
    public ClassicsFooter setDrawableSize(float dp) {
        // Only the text size changes here, where the library resizes its icons instead.
        mTitleText.setTextSize(Math.max(dp * 0.75f, 12f));
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Fixed here, whereas the library's footer lets this be set.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mTitleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText(REFRESH_FOOTER_PULLING);
                break;
            case ReleaseToLoad:
                mTitleText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                mTitleText.setText(REFRESH_FOOTER_LOADING);
                break;
            default:
                break;
        }
    }
}
