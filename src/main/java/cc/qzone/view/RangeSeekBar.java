/*
 * Draws a horizontal track with one round thumb and maps touches to a value from 0 to 100. Every
 * change, whether from touch or setValue, goes through changeValue, which clamps, redraws and
 * reports the same number as both ends of the range. A touch starts tracking, changes the value on
 * down and on each move, and stops tracking on up or cancel; the isLeft argument passed here is
 * always true.
 */
package cc.qzone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider for a value from 0 to 100 with one thumb. Dragging it, or setValue, reports the value to
 * the listener as the range [value, value]; a disabled slider takes no touch and is drawn grey.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    private static final float MAX = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float value;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp radius; it also insets both track ends so the thumb fits at 0 and at 100.
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The current value twice, as {min, max}.
     */
    public float[] getCurrentRange() {
        return new float[]{value, value};
    }

    public void setValue(float value) {
        changeValue(value, false);
    }

    private void changeValue(float newValue, boolean fromUser) {
        // Clamps to 0..100, so a touch past either end pins the value there; e.g. 130 becomes 100.
        value = Math.max(0f, Math.min(MAX, newValue));
        invalidate();
        if (listener != null) {
            // Called even when the clamped value is unchanged, so the listener hears every move
            // event.
            listener.onRangeChanged(this, value, value, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the thumb's diameter plus vertical padding, unless the parent fixes the height.
        int height = resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float y = getHeight() / 2f;
        // Thumb position: with left 30 and right 330, a value of 50 puts it at 30 + 300 * 50 / 100
        // = 180.
        float x = left + (right - left) * value / MAX;
        int color = isEnabled() ? Color.parseColor("#FF6699") : Color.LTGRAY;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        // The grey track right of the thumb is drawn first, then the coloured track left of it,
        // with the thumb on top.
        canvas.drawLine(x, y, right, y, paint);
        paint.setColor(color);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // Touch x as a share of the track, times 100; e.g. x 105 on a track from 30 to 330 gives
        // 25. If the view is too narrow for a track, the value stays as it was.
        float newValue = right > left ? (event.getX() - left) / (right - left) * MAX : value;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                changeValue(newValue, true);
                // Returning true on down keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                changeValue(newValue, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return true;
        }
    }
}
