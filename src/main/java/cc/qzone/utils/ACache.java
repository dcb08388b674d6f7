/*
 * Stores strings in files inside a named folder of the app's cache directory, one file for each
 * key. Each put writes the file and then trims the folder. The trim sorts files by last
 * modification and deletes the oldest until both the total size and the file count are within the
 * limits. getAsString reads the whole file back as UTF-8, and a missing or unreadable file gives
 * null.
 */
package cc.qzone.utils;

import android.content.Context;

import cc.qzone.base.utils.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Offline copies of replies, one file a key in a folder of the app's cache; past the size or
 * count limit the oldest files go first.
 */
public class ACache {

	private final File dir;
	private final long maxSize;
	private final int maxCount;

	/**
	 * mkdirs makes the folder when it is missing, before any read or write.
	 */
	private ACache(File dir, long maxSize, int maxCount) {
		this.dir = dir;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
		dir.mkdirs();
	}

	public static ACache get(Context context, String cacheName, long maxSize, int maxCount) {
		return new ACache(new File(context.getCacheDir(), cacheName), maxSize, maxCount);
	}

	/**
	 * put and getAsString both go through here, so one key always names the same file,
	 * MD5.encode(key) inside dir.
	 */
	private File file(String key) {
		return new File(dir, MD5.encode(key));
	}

	public void put(String key, String value) {
		try (OutputStream out = new FileOutputStream(file(key))) {
			out.write(value.getBytes("UTF-8"));
		} catch (Exception e) {
			// A failed write skips the trim.
			return;
		}
		trim();
	}

	/** The stored text, or null when there is none. */
	public String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try (InputStream in = new FileInputStream(f)) {
			byte[] data = new byte[(int) f.length()];
			int read = 0;
			// Reads in a loop because one read may fill only part of the buffer. It stops early at
			// end of stream, and only the bytes read are decoded.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private void trim() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		int count = files.length;
		// Deletes oldest first while either limit is exceeded. With maxCount 3 and five files, the
		// two oldest go, even if the size is within the limit.
		for (int i = 0; i < files.length && (size > maxSize || count > maxCount); i++) {
			size -= files[i].length();
			count--;
			files[i].delete();
		}
	}
}
