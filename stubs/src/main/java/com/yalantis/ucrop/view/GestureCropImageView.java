// Stand-in for uCrop (com.yalantis.ucrop), not served: the image to crop; it always covers the crop frame, can be
// dragged and pinch-zoomed, and cuts out the part under the frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Keeps a bitmap under the crop rect that UCropView passes from the overlay: it is scaled to just
 * cover and centred, dragged or pinched, then zoomed and shifted back so the frame stays covered,
 * and cropToFrame maps the frame through the inverse matrix to cut source pixels. Unlike uCrop,
 * there is no rotation gesture, double-tap zoom or maximum scale, and cropping returns a Bitmap
 * instead of saving a file.
 */
public class GestureCropImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private float mLastX;
    private float mLastY;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        fitToFrame();
    }

    void setCropRect(RectF rect) {
        mCropRect.set(rect);
        fitToFrame();
    }

    /** Scales the image to just cover the frame, centred on it. */
    private void fitToFrame() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        float scale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * scale / 2, mCropRect.centerY() - mBitmap.getHeight() * scale / 2);
        setImageMatrix(mMatrix);
    }

    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(bounds);
        return bounds;
    }

    /** Zooms in and moves the image back until it covers the whole frame again. */
    private void keepFrameCovered() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        RectF bounds = imageBounds();
        float grow = Math.max(mCropRect.width() / bounds.width(), mCropRect.height() / bounds.height());
        if (grow > 1) {
            mMatrix.postScale(grow, grow, mCropRect.centerX(), mCropRect.centerY());
            bounds = imageBounds();
        }
        float dx = bounds.left > mCropRect.left ? mCropRect.left - bounds.left : bounds.right < mCropRect.right ? mCropRect.right - bounds.right : 0;
        float dy = bounds.top > mCropRect.top ? mCropRect.top - bounds.top : bounds.bottom < mCropRect.bottom ? mCropRect.bottom - bounds.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepFrameCovered();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            default:
                return true;
        }
    }

    /** The part of the image under the frame, at the image's own resolution. */
    public Bitmap cropToFrame() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF source = new RectF(mCropRect);
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(mBitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(mBitmap.getHeight() - top, Math.round(source.height()));
        return width > 0 && height > 0 ? Bitmap.createBitmap(mBitmap, left, top, width, height) : null;
    }
}
