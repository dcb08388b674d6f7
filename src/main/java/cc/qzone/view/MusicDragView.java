/*
 * A floating LinearLayout that the user can drag within the screen and that springs back to the
 * left edge after a drag. Once laid out, a posted runnable places it at the left edge, halfway
 * down. During a drag, onTouch moves it directly with layout() using raw screen deltas, clamped to
 * the screen width and to the height minus the status bar. On release it saves the top position
 * into its margins, then either treats the touch as a click or animates leftMargin to 0. The
 * layoutParams field is shared by the posted runnable, the release step and the animation.
 */
package cc.qzone.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/*可拖拽音乐播放view*/
public class MusicDragView extends LinearLayout implements View.OnTouchListener {
    /**
     * Last raw touch position, updated after every move so each step applies only the new delta.
     */
    private int lastX, lastY;
    private int left;
    private int startX;
    private int endX;

    private int top;
    private ViewGroup.MarginLayoutParams layoutParams;

    /**
     * Screen height minus the status bar, the lowest bottom edge a drag allows.
     */
    private int screenHeight;
    private int screenWidth;
    private boolean isMoved = false;
    private Context mContext;
    private onDragViewClickListener mLisener;

    public void setOnDragViewClickListener(onDragViewClickListener lisener) {
        mLisener = lisener;
    }

    public MusicDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The drag clamp compares against this reduced height.
        screenHeight = dm.heightPixels - getStatusBarHeight();
        init();
    }

    public MusicDragView(Context context) {
        this(context, null);
    }

    public void init() {
        this.setOnTouchListener(this);

        post(new Runnable() {
            @Override
            public void run() {
                // The parent must supply MarginLayoutParams, or the cast throws
                // ClassCastException.
                layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                layoutParams.topMargin = screenHeight / 2;
                layoutParams.leftMargin = 0;
                setLayoutParams(layoutParams);
            }
        });


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                startX = lastX;
                break;
            case MotionEvent.ACTION_MOVE:
                isMoved = true;
                // Raw screen coordinates are used because the view moves under the finger, which
                // would skew view-local coordinates.
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;

                left = v.getLeft() + dx;
                top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;

                // Each clamp keeps the view's size: fixing one edge recomputes the opposite edge
                // from the width or height.
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - v.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - v.getHeight();
                }
                // layout() moves the view at once; its margins are written only on release.
                v.layout(left, top, right, bottom);

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                if (isMoved) {
                    layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    layoutParams.topMargin = top;
                    setLayoutParams(layoutParams);
                }

                endX = (int) event.getRawX();
                // Less than 20 px of horizontal travel counts as a click.
                if (Math.abs(startX - endX) < 20) {
                    //点击事件
                    performClick();
                    // Returning false lets onTouchEvent receive this release, which notifies the
                    // drag-click listener.
                    return false;
                } else {
                    //拖拽事件
                    startScroll(left, screenWidth / 2, true);
                }
                break;
        }
        return true;
    }

    /**
     * Every other path in onTouch returns true, so this runs only for the click release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLisener != null) {
            mLisener.onDragViewClick();
        }
        return super.onTouchEvent(event);
    }

    public void startScroll(int start, int end, final boolean isLeft) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end).setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isLeft) {
                    float animatedFraction = animation.getAnimatedFraction();
                    layoutParams.leftMargin = (int) (start * (1 - animatedFraction));
                } else {
                    float animatedFraction = animation.getAnimatedFraction();
                    layoutParams.leftMargin = (int) (start + (screenWidth - start - getWidth()) * animatedFraction);
                }
                setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // The system "status_bar_height" dimension is used; the result stays 0 when it is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public interface onDragViewClickListener {
        public void onDragViewClick();
    }
}
