/*
 * Wraps the Universal Image Loader singleton. Static helpers probe and delete its disk and memory
 * cache entries by image URL and build the display options for ordinary pictures, avatars and
 * backgrounds. The instance method setImage turns local paths into file URIs before displaying
 * them. The ImageLoader reference is fetched lazily and cached in a static field shared by all
 * callers.
 */
package cc.qzone.base.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cc.qzone.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

public class MyImageLoaderUtils {

	private static final CommonLog log = LogFactory.createLog("MyImageLoaderUtils");
	/**
	 * Cached ImageLoader reference, filled on the first getSuperInstance call, including the one
	 * made by the constructor.
	 */
	private static ImageLoader imageLoader = null;
	private static MyImageLoaderUtils instance = null;

	private MyImageLoaderUtils() {
		getSuperInstance();
	}

	/**
	 * 获取第三方ImageLoader对象
	 * 
	 * @return
	 */
	public static ImageLoader getSuperInstance() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}

	/**
	 * 自有的ImageLoader对象
	 * 
	 * @return
	 */
	public static MyImageLoaderUtils getInstance() {
		if (instance == null) {
			instance = new MyImageLoaderUtils();
		}
		return instance;
	}

	/**
	 * 检查图片是否已经被Cache到Disk
	 *
	 * @param imageUrl
	 *            图片的远程Url
	 * @return
	 */
	public static boolean isImageCachedOnDisk(String imageUrl) {
		boolean isCached = false;
		try {
			// Any failure, including a null file returned by the cache, is caught and reported as
			// not cached.
			File f = ImageLoader.getInstance().getDiskCache().get(imageUrl);
			if (f.exists()) {
				isCached = true;
			}
		} catch (Exception e) {
			log.e(e);
		}
		return isCached;
	}

	/**
	 * 检查图片是否已经被Cache到内存
	 * 
	 * @param imageUrl
	 *            图片的远程URL
	 * @return
	 */
	public static boolean isImageCachedOnMemory(String imageUrl) {
		// Matches every cached bitmap for this URI, whatever size it was decoded at, so a single
		// hit is enough to return true.
		List<Bitmap> cache = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl,
				ImageLoader.getInstance().getMemoryCache());
		if (!cache.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 从磁盘缓存里面拿文件
	 * 
	 * @param imageUrl
	 * @return File
	 */
	public static File getImageFilePathFromDisk(String imageUrl) {
		File file = null;
		// A null or empty URL, or an image not on disk, gives null, so callers must check the
		// result.
		if (imageUrl != null && !imageUrl.equals("") && isImageCachedOnDisk(imageUrl)) {
			file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
		}
		return file;
	}

	/**
	 * 删除磁盘缓存的文件
	 * 
	 * @param imageUrl
	 */
	public static void deleteIfExist(String imageUrl) {
		if (imageUrl != null && !imageUrl.equals("") && isImageCachedOnDisk(imageUrl)) {
			File f = ImageLoader.getInstance().getDiskCache().get(imageUrl);
			// Only the disk copy is removed; a bitmap already in the memory cache stays there.
			f.delete();
		}
	}

	/**
	 * 获取默认的加载参数
	 * 
	 * @return DisplayImageOptions
	 */
	public static DisplayImageOptions getDefaultDisplayOptions() {
		// RGB_565 stores two bytes per pixel instead of four, so a 1000x1000 image takes about 2
		// MB rather than 4 MB, at the cost of transparency.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.base_utils_imageutil_default_pic)
				.showImageOnFail(R.drawable.base_utils_imageutil_default_pic).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true);
		return builder.build();
	}

	/**
	 * 获取ImageView loadding as default的加载参数
	 * 
	 * @return
	 */
	public static DisplayImageOptions getLoaddingImageViewDefaultDisplayOptions() {
		// With no loading placeholder, the view keeps its current drawable until the image arrives
		// or the fail image replaces it.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.base_utils_imageutil_default_pic).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true);
		return builder.build();
	}

	/**
	 * 获取头像的加载参数
	 * 
	 * @return
	 */
	public static DisplayImageOptions getAvatarDisplayOptions() {
		// The same default avatar covers an empty URI, the loading phase and failure.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.base_utils_imageutil_default_avatar)
				.showImageOnLoading(R.drawable.base_utils_imageutil_default_avatar)
				.showImageOnFail(R.drawable.base_utils_imageutil_default_avatar).cacheOnDisk(true);
		return builder.build();
	}

	/**
	 * 获取背景图片的加载参数（延迟100毫秒加载）
	 * 
	 * @return
	 */
	public static DisplayImageOptions getBackgroundDisplayOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100).cacheInMemory(true).cacheOnDisk(true);

		return builder.build();
	}

	/**
	 * 设置imageView加载使用指定图片
	 * 
	 * @param uri
	 * @param imageView
	 * @param options
	 */
	public void setImage(String uri, ImageView imageView, DisplayImageOptions options) {
		if (!StringUtils.isRemoteUrL(uri)) {
			uri = "file://" + uri;
		}
		if (imageView != null) {
			getSuperInstance().displayImage(uri, imageView, options);
		}
		
	}

	/**
	 * 通过反射读取ImageLoader的engine字段
	 * 
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 */
	public void isOnPause() throws SecurityException, NoSuchFieldException, IllegalArgumentException,
			IllegalAccessException {
		// The field value is read and then discarded; reflection errors propagate to the caller.
		ReflectionUtils.getFieldValue(ImageLoader.getInstance(), "engine");
	}

}
