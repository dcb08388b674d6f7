package cc.qzone.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import cc.qzone.base.utils.MyImageLoaderUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩类
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * 图片压缩
     *
     * @param file      要压缩的原batch_image file
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @param format    压缩格式
     * @param quality   压缩质量（1-100）
     * @param destPath  压缩后文件的保存位置（绝对路径）
     * @return 压缩后的文件
     */
    static File compressImage(File file, int maxWidth, int maxHeight, Bitmap.CompressFormat format, int quality, String destPath) throws IOException {
        FileOutputStream fos = null;
        Bitmap bitmap = null;
        try {
            File imgFile = new File(destPath);
            // Missing parent directories are created so that the output stream can be opened.
            if (!imgFile.getParentFile().exists()) {
                imgFile.getParentFile().mkdirs();
            }

            // The output file is opened before decoding. If decoding yields null, an empty file is
            // still left at destPath and returned.
            fos = new FileOutputStream(destPath);
            bitmap = decodeSampledBitmapFromFile(file, maxWidth, maxHeight);

            if (bitmap != null) {
                bitmap.compress(format, quality, fos);
            }
        } finally {
            if (fos != null) {
                fos.flush();
                fos.close();

                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
        return new File(destPath);

    }

    /**
     * 根据所需的宽度和高度解析文件，并计算最接近的inSampleSize
     *
     * @param imgFile     要加载的batch_image文件
     * @param reqWidth    要求图片宽度
     * @param reqHeight   要求图片高度
     */
    public static Bitmap decodeSampledBitmapFromFile(File imgFile, int reqWidth, int reqHeight) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels, so the sample size is
        // known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        if (bitmap != null) {
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
            // Only the rotated EXIF orientations are applied. Mirrored orientations and UNDEFINED
            // leave the matrix as identity.
            int digree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (digree == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (digree == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (digree == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 用以保存BitmapFactory的原始宽度和高度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example: a 4000x3000 image with 1000x1000 requested has halves of 2000x1500. Size 1
        // passes, and 2 fails on 750, so 2 is used and the decode is 2000x1500. Requested sizes
        // must be positive, because with both at 0 the loop condition never fails.
        if (height > reqHeight || width > reqWidth) {
            // 明确的2个大小来计算inSampleSize
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 计算inSampleSize的值是2的幂，同时保持高度和宽度大于请求的值。
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap getDecodeAbleBitmap(String file_path) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file_path, opts);
            int height = opts.outHeight;
            // Samples by height alone, so 1800 px gives 4. The decoder rounds non-powers of two
            // down, so 3 acts as 2. Images under 800 px tall load at full size.
            int i = height / 400;
            opts.inSampleSize = i > 0 ? i : 1;
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(file_path, opts);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Recycle bitmap.
     *
     * @param bitmap the bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    /**
     * Told of a picture that has finished loading, with the address it came from.
     */
    public interface ImageCallback {
        void loadImage(Bitmap bitmap, String imageUrl);
    }

    /**
     * Shows the avatar at imageUrl in imageView, tagged with the address, and hands the loaded
     * picture to callback as well. With onlyFromCache, an avatar not yet downloaded is left out.
     */
    public static void setAVATARThumbnailView(String imageUrl, ImageView imageView, Activity activity,
            final ImageCallback callback, boolean onlyFromCache) {
        if (onlyFromCache && !MyImageLoaderUtils.isImageCachedOnDisk(imageUrl)) {
            return;
        }
        imageView.setTag(imageUrl);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, MyImageLoaderUtils.getAvatarDisplayOptions(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (callback != null) {
                            callback.loadImage(loadedImage, imageUri);
                        }
                    }
                });
    }

    /**
     * The picture that imageView shows, else the downloaded copy of imageUrl; null while it is
     * still loading.
     */
    public static Bitmap getImageViewBitmap(String imageUrl, ImageView imageView, Activity activity) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return getImageFromImagePath(imageUrl, activity);
    }

    /**
     * The file that the downloaded copy of imageUrl is kept in; null when it is not downloaded.
     */
    public static String getImagePath(String imageUrl, Activity activity) {
        File file = MyImageLoaderUtils.getImageFilePathFromDisk(imageUrl);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * The downloaded copy of imageUrl, decoded; null when it is not downloaded.
     */
    public static Bitmap getImageFromImagePath(String imageUrl, Activity activity) {
        String path = getImagePath(imageUrl, activity);
        return path == null ? null : getDecodeAbleBitmap(path);
    }
}
