/*
 * Wipes app caches. startClearCache starts a worker thread that prepares a Looper and runs
 * clearCache. clearCache deletes the WebView database files, empties the image loader's memory and
 * disk caches, clears the stored reminder data, removes the photo directory and then posts an
 * empty message to a static handler. clearBBSPublishPhoto removes the same directory on the
 * caller's thread. clearCache needs AppManager to report a current activity, because the databases
 * are deleted through it.
 */
package cc.qzone.base.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cc.qzone.base.AppManager;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.IndexDb;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ClearCacheUtils {
	private static ClearCacheUtils instance;

	private ClearCacheUtils() {

	}

	public static synchronized ClearCacheUtils getInstance() {
		if (instance == null) {
			instance = new ClearCacheUtils();
		}
		return instance;
	}

	public void startClearCache() {
		try {
			ClearCacheThread clearCacheThread = new ClearCacheThread();
			clearCacheThread.start();
		} catch (NullPointerException e) {
			e.printStackTrace();

		}
	}

	public class ClearCacheThread extends Thread {
		@Override
		public void run() {
			// Looper.prepare gives this worker thread a message queue before clearCache runs;
			// loop() then blocks, so the thread keeps processing messages after the work is done.
			Looper.prepare();
			clearCache();
			Looper.loop();
		}
	}

	public static void clearCache() {
		Activity activity = AppManager.getInstance().currentActivity();
		// deleteDatabase returns false rather than throwing when a name has no file, so absent
		// entries are simply skipped.
		activity.deleteDatabase("webview.db");
		activity.deleteDatabase("webview.db-shm");
		activity.deleteDatabase("webview.db-wal");
		activity.deleteDatabase("webviewCache.db");
		activity.deleteDatabase("webviewCache.db-shm");
		activity.deleteDatabase("webviewCache.db-wal");
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		// 删除消息提醒缓存
		IndexDb.getInstance().clear();
		// 帐号头像缓存
		File avatar_folder = new File(Constants.PHOTO_SAVEPATH);
		if (avatar_folder != null && avatar_folder.exists() && avatar_folder.isDirectory()) {
			// Only direct children are deleted. File.delete fails on a non-empty subdirectory, and
			// in that case the folder delete below fails too.
			for (File item : avatar_folder.listFiles()) {
				item.delete();
			}
			avatar_folder.delete();
		}
		// 论坛缓存和缓存删除
		String forumSavePath = Constants.PHOTO_SAVEPATH;
		File forum_folder = new File(forumSavePath);
		if (forum_folder != null && forum_folder.exists() && forum_folder.isDirectory()) {
			for (File item : forum_folder.listFiles()) {
				item.delete();
			}
			forum_folder.delete();
		}
		clearCacheHandler.sendEmptyMessage(0);
	}

	/**
	 * 清除发帖、回帖、私信中选取的照片
	 */
	public void clearBBSPublishPhoto() {
		try {
			String photoSavePath = Constants.PHOTO_SAVEPATH;
			File photo_folder = new File(photoSavePath);
			if (photo_folder != null && photo_folder.exists() && photo_folder.isDirectory()) {
				for (File item : photo_folder.listFiles()) {
					item.delete();
				}
				photo_folder.delete();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Handler clearCacheHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * True when the running SDK level is at least VersionCode; for example, 19 on a level-21
	 * device gives true.
	 */
	public static boolean isMethodsCompat(int VersionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		return currentVersion >= VersionCode;
	}

}
