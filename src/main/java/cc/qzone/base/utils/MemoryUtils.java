package cc.qzone.base.utils;

import android.os.Environment;

/**
 * Storage state: whether the SD card is mounted and writable.
 */
public class MemoryUtils {

	public static boolean sdCardIsAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
