package cc.qzone.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import cc.qzone.R;
import cc.qzone.bean.ImageData;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picture helpers: the URLs of a list of images, a random cover colour, and downloading a picture
 * and saving it to the gallery.
 */
public class ImgUtils {
    private static final int[] RANDOM_BGS = {R.color.random_bg_1, R.color.random_bg_2, R.color.random_bg_3, R.color.random_bg_4};
    private static final Random RANDOM = new Random();

    /**
     * The display URLs of the images, or their originals; an empty list for none.
     */
    public static List<String> getImageUrls(List<? extends ImageData> images, boolean original) {
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (ImageData data : images) {
                urls.add(original ? data.getImage_original_url() : data.getImage_url());
            }
        }
        return urls;
    }

    /**
     * One of the cover colours shown while a video's cover loads.
     */
    public static int getRandomBg() {
        return RANDOM_BGS[RANDOM.nextInt(RANDOM_BGS.length)];
    }

    /**
     * Fetches a picture; null when it can't be had. Runs on a worker thread.
     */
    public static Bitmap downloadImg(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the picture to the gallery as a JPEG; false when it could not be stored.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qzone_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
