/*
 * Maps a URL to a cache file and reads or replaces that file's text. The file name is the MD5 of
 * the URL as rewritten by UrlHelper.getCacheUrl, placed in the app's internal cache directory when
 * no SD card is available and in FileHelper's external cache directory otherwise. Reading and
 * saving each recompute the path, so a change in SD card availability between them points at
 * different files.
 */
package cc.qzone.base.https;

import android.content.Context;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MD5;
import cc.qzone.base.utils.MemoryUtils;
import cc.qzone.config.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * 缓存工具集
 * 
 */
public class CacheHelper {

	private static final CommonLog log = LogFactory.createLog("CacheHelper");

	/**
	 * 根据文件类型来设置缓存的时间
	 * 
	 * @param contentType
	 * @return
	 */
	public static long getCacheTimeFromContentType(String contentType) {
		// "list" and "content" get their own spans and any other string, including "", gets the
		// default; a null contentType throws a NullPointerException at equals.
		long span;
		if (contentType.equals("list")) {// 列表
			span = Constants.Content_ListCacheTime;
		} else if (contentType.equals("content")) {// 详细
			span = Constants.Content_ContentCacheTime;
		} else {// 其他
			span = Constants.Content_DefaultCacheTime;
		}
		return span;

	}

	/**
	 * 拼接文件名 MD5(缓存url)
	 * 
	 * @param url
	 * @param context
	 * @return 缓存文件名
	 */
	private static String getCacheFileName(String url, Context context) {

		String CacheUrl = UrlHelper.getCacheUrl(url, context);
		return MD5.encode(CacheUrl);
	}

	/**
	 * 得到缓存文件的绝对路径
	 * 
	 * @param url
	 * @param context
	 * @return
	 */
	public static String getCachePath(String url, Context context) {
		// 拼接成缓存的文件名
		String fileName = getCacheFileName(url, context);

		String cachePath;
		if (!MemoryUtils.sdCardIsAvailable()) {
			cachePath = context.getCacheDir().getAbsolutePath() + "/" + fileName;
		} else {
			cachePath = FileHelper.getExternalCacheDir(context) + File.separator + fileName;
		}
		return cachePath;

	}

	/**
	 * 通过URL获取缓存数据
	 * 
	 * @param url
	 * @param context
	 * @return
	 */
	public static String getCacheFromUrl(String url, Context context) {

		String CatchPath = getCachePath(url, context);
		File file = new File(CatchPath);
		// A missing file, or a read that throws, yields null; read errors are only logged.
		if (file.exists()) {
			// 打开文件输入流
			try (FileInputStream fileIn = new FileInputStream(file)) {
				// The stream's available() count is taken as the file length and the whole buffer
				// is filled by one read before UTF-8 decoding.
				int length = fileIn.available();
				byte[] buffer = new byte[length];
				fileIn.read(buffer);
				return EncodingUtils.getString(buffer, "UTF-8");
			} catch (FileNotFoundException e) {
				log.error(e.toString());
			} catch (IOException e) {
				log.error(e.toString());
			}
		}

		return null;

	}

	/**
	 * The old file is deleted before the new content is written to the same path.
	 */
	public static void saveContent(String url, Context context, String content) {
		String cachePath = getCachePath(url, context);
		// 清理老的文件
		FileHelper.deleteFile(cachePath);
		// 保存新文件
		FileHelper.saveFile(cachePath, content);

	}
}
