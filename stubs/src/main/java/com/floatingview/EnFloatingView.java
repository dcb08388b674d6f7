// Stand-in for the floatingview library (com.floatingview), not served: a small floating player bar that can be dragged
// around: the cover image (loaded with Glide), the play state and a close button. A tap on the cover asks for the
// detail page, the close button asks to close.
package com.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class EnFloatingView extends FrameLayout {
    private final ImageView icon;
    private final TextView status;
    private OnClickPlayStatusListener listener;
    private float downX;
    private float downY;
    private boolean dragged;

    public EnFloatingView(Context context) {
        super(context);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bar.addView(icon, new LinearLayout.LayoutParams(size, size));
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setPadding(size / 4, 0, size / 4, 0);
        bar.addView(status);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(20);
        close.setPadding(size / 4, 0, size / 4, 0);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickClose();
                }
            }
        });
        bar.addView(close);
        addView(bar);
        setPlayStatus(0);
    }

    public void setOnClickPlayStatusListener(OnClickPlayStatusListener listener) {
        this.listener = listener;
    }

    public void setIconImage(String imageUrl) {
        Glide.with(getContext()).load(imageUrl).apply(RequestOptions.circleCropTransform()).into(icon);
    }

    /** 1 playing, otherwise paused or stopped. */
    public void setPlayStatus(int playStatus) {
        status.setText(playStatus == 1 ? "播放中" : "已暂停");
    }

    /** A drag moves the view; a tap that did not move asks for the detail page. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragged = false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && moved(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged || moved(ev)) {
                    dragged = true;
                    setTranslationX(getTranslationX() + ev.getRawX() - downX);
                    setTranslationY(getTranslationY() + ev.getRawY() - downY);
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && listener != null) {
                    listener.clickDetail();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean moved(MotionEvent ev) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(ev.getRawX() - downX) > slop || Math.abs(ev.getRawY() - downY) > slop;
    }

    public interface OnClickPlayStatusListener {
        void clickClose();

        void clickDetail();
    }
}
