/*
 * Center-crops an image through Glide's CenterCrop, then redraws the cropped bitmap onto a
 * same-sized ARGB_8888 bitmap with rounded corners. Two flags, set by chainable setters, choose
 * the shape: both true rounds all four corners, top only rounds the top two, bottom only rounds
 * the bottom two, and both false leaves square corners.
 */
package me.iwf.photopicker.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class PhotoCenterCrop extends CenterCrop {
    /**
     * Corner radius in pixels, used for both the x and y radius of each rounded corner.
     */
    private int radius;
    private boolean isShowTop = true;
    private boolean isShowBottom = true;

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {}

    public PhotoCenterCrop(int radius) {
        super();
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The parent's crop runs first, so rounding is applied to the already-cropped bitmap of
        // the requested size.
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight), radius, isShowTop, isShowBottom);
    }

    public PhotoCenterCrop setShowTop(boolean showTop) {
        isShowTop = showTop;
        return this;
    }

    public PhotoCenterCrop setShowBottom(boolean showBottom) {
        isShowBottom = showBottom;
        return this;
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source, int radius, boolean isShowTop, boolean isShowBottom) {
        if (source == null) {
            return null;
        }

        // A pooled bitmap of the exact source size is reused when the pool has one; otherwise a
        // new one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        // The result has the same size as the source and the shader starts at the origin, so each
        // pixel maps one-to-one.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        if (isShowTop && isShowBottom) {
            RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else if (isShowTop) {
            Path path = new Path();
            int width = source.getWidth(), height = source.getHeight();
            // Round only the top-left and top-right corners
            float[] radii = new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f};
            path.addRoundRect(new RectF(0f, 0f, width, height), radii, Path.Direction.CW);
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
        } else {
            Path path = new Path();
            int width = source.getWidth(), height = source.getHeight();
            // Round only the bottom-right and bottom-left corners, and only when the bottom is shown
            float r = isShowBottom ? radius : 0f;
            float[] radii = new float[]{0f, 0f, 0f, 0f, r, r, r, r};
            path.addRoundRect(new RectF(0f, 0f, width, height), radii, Path.Direction.CW);
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
        }
        return result;
    }

}
