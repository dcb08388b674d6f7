package cc.qzone.base.utils;

import android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Facts about the device: its SDK level and its number of CPU cores.
 */
public class DeviceUtils {

	public static int getSDKVersionNumber() {
		return Build.VERSION.SDK_INT;
	}

	/** Counts the cpuN folders under /sys/devices/system/cpu; 1 when they can't be read. */
	public static int getNumCores() {
		try {
			File[] files = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
				@Override
				public boolean accept(File file) {
					return Pattern.matches("cpu[0-9]+", file.getName());
				}
			});
			return files == null || files.length == 0 ? 1 : files.length;
		} catch (Exception e) {
			return 1;
		}
	}
}
