// Stand-in for uCrop (com.yalantis.ucrop), not served: the crop frame, centred at the target aspect ratio inside the
// padding, with the area outside it dimmed.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Centres the largest frame of the target width/height ratio inside the padding, e.g. 1000x500 at
 * ratio 1 gives 500x500 at left 250, and runs the listener on each change. Unlike uCrop's, it
 * draws no grid and the frame cannot be resized.
 */
public class OverlayView extends View {
    private final RectF mCropViewRect = new RectF();
    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTargetAspectRatio = 1f;
    private Runnable mOnFrameChanged;

    public OverlayView(Context context) {
        super(context);
        mDimPaint.setColor(Color.argb(0x8C, 0, 0, 0));
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Width divided by height of the frame. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        updateFrame();
    }

    void setOnFrameChanged(Runnable onFrameChanged) {
        mOnFrameChanged = onFrameChanged;
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame();
    }

    private void updateFrame() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float frameWidth = Math.min(width, height * mTargetAspectRatio);
        float frameHeight = frameWidth / mTargetAspectRatio;
        float left = getPaddingLeft() + (width - frameWidth) / 2;
        float top = getPaddingTop() + (height - frameHeight) / 2;
        mCropViewRect.set(left, top, left + frameWidth, top + frameHeight);
        if (mOnFrameChanged != null) {
            mOnFrameChanged.run();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(mCropViewRect, Path.Direction.CW);
        canvas.drawPath(outside, mDimPaint);
        canvas.drawRect(mCropViewRect, mFramePaint);
    }
}
