package cc.qzone.base.https;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Files of the request cache: the external cache folder, and saving and deleting a cached reply.
 */
public class FileHelper {

	/** The app's external cache folder, or the internal one when there is none. */
	public static String getExternalCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** Writes content as UTF-8, making the folder when needed; false when it could not. */
	public static boolean saveFile(String path, String content) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
