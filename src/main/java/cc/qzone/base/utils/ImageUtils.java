package cc.qzone.base.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;

/**
 * Picture paths from content and file Uris, and the scaled-down copy that uploads send.
 */
public class ImageUtils {

	/** Longest side, in pixels, of a resized picture. */
	private static final int MAX_SIDE = 1280;

	/** The path of a file:// Uri (or a Uri that holds a plain path); "" for other Uris. */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if (uri == null) {
			return "";
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String text = uri.toString();
		return text.startsWith("/") ? text : "";
	}

	/** The path that the media store gives for a content Uri; "" when it has none. */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		try (Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			// no path for this Uri
		}
		return "";
	}

	/** Writes to dstPath a JPEG of the picture at srcPath, scaled so no side passes MAX_SIDE. */
	public static void resizeImageEx(String srcPath, String dstPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		if (bitmap == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(dstPath)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} catch (Exception e) {
			// the caller finds no file
		} finally {
			bitmap.recycle();
		}
	}
}
