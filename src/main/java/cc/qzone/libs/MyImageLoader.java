package cc.qzone.libs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cc.qzone.R;
import cc.qzone.base.utils.ReflectionUtils;
import cc.qzone.base.utils.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

/**
 * 基于 universal image loader 的图片加载封装，
 * 提供磁盘缓存查询以及项目中各处使用的 DisplayImageOptions。
 */
public class MyImageLoader {

	/**
	 * Created on the first getInstance call and reused afterwards; only the instance methods
	 * setImage and isOnPause need it.
	 */
	private static MyImageLoader instance = null;
	private static ImageLoader imageLoader = null;

	private MyImageLoader() {
		getSuperInstance();
	}

	/**
	 * 统一的获取最原始的ImageLoader
	 * 
	 * @return
	 */
	public static ImageLoader getSuperInstance() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}

	public static MyImageLoader getInstance() {
		if (instance == null) {
			instance = new MyImageLoader();
		}
		return instance;
	}

	/**
	 * 判断该图片在本地磁盘缓存中是否存在。
	 */
	public static boolean isImageCachedOnDisc(String uri) {
		// The disc cache maps the URI to a File whether or not the image was ever downloaded, so
		// the file's existence is the actual test; this method does not check for a null or empty
		// URI itself.
		return ImageLoader.getInstance().getDiscCache().get(uri).exists();
	}

	/**
	 * 获取图片在磁盘缓存中的文件，不存在时返回null
	 * 
	 */
	public static File getImageFilePathFromDisc(String uri) {
		// A null or empty URI returns null without touching the cache, and so does a URI whose
		// cached file does not exist yet.
		if (uri != null && !uri.equals("") && isImageCachedOnDisc(uri)) {
			return ImageLoader.getInstance().getDiscCache().get(uri);
		}
		return null;
	}

	/**
	 * Removes a cached download so the next display fetches it again; null, empty or uncached URIs
	 * do nothing, and the result of delete is ignored.
	 */
	public static void deleteIfExist(String uri) {
		if (uri != null && !uri.equals("") && isImageCachedOnDisc(uri)) {
			File f = ImageLoader.getInstance().getDiscCache().get(uri);
			f.delete();// 删除文件
		}
	}

	/**
	 * 默认的，带占位图，在内存和disk进行缓存。
	 * 
	 * @return
	 */
	public static DisplayImageOptions getDefaultDisplayOptions() {
		DisplayImageOptions options = null;

		// Shows default_pic both while loading and on failure but sets no empty-URI image, unlike
		// the gallery options.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)// 加载中占位图
				.showImageOnFail(R.drawable.default_pic)// 加载失败占位图
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.cacheInMemory(true).cacheOnDisc(true);// 需要缓存在文件中

		options = b.build();
		return options;
	}

	/**
	 * 头像使用，不带占位图，在内存和disk进行缓存。
	 * 
	 * @return
	 */
	public static DisplayImageOptions getAvatarDisplayOptions() {
		DisplayImageOptions options = null;

		// Same caching as the default options, but no loading, empty-URI or failure image is set.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.cacheInMemory(true).cacheOnDisc(true);// 需要缓存在文件中

		options = b.build();
		return options;
	}

	/**
	 * 只在内存中缓存，不在手机存储空间中缓存。
	 * 
	 * @return
	 */
	public static DisplayImageOptions getCachedOnMemoryOnlyDisplayOptions() {
		DisplayImageOptions options;
		// Omits cacheOnDisc, so images loaded with these options are not written to the disc
		// cache.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.cacheInMemory(true);// 需要缓存在内存中

		options = b.build();
		return options;
	}

	/**
	 * 背景图使用，延迟加载，在内存和disk进行缓存。
	 * 
	 * @return
	 */
	public static DisplayImageOptions getBackgroundDisplayOptions() {

		DisplayImageOptions options;
		// The 100 ms delay and the cache flags are the only settings, so no placeholder is shown.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.delayBeforeLoading(100)// 延迟加载
				.cacheInMemory(true)// 需要缓存在内存中
				.cacheOnDisc(true);// 需要缓存在文件中

		options = b.build();
		return options;
	}

	/**
	 * 用于 填充应用推荐的图片，带渐显效果。
	 */
	public static DisplayImageOptions getAppRecommendDisplayOptions() {
		DisplayImageOptions options = null;

		// Fades each loaded bitmap in over 300 ms after a 100 ms delay; empty URIs show
		// default_pic, but no failure image is set.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)// 加载中占位图
				.showImageForEmptyUri(R.drawable.default_pic)// 空地址占位图
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.delayBeforeLoading(100)// 延迟加载
				.displayer(new FadeInBitmapDisplayer(300)).cacheInMemory(true)// 需要缓存在内存中
				.cacheOnDisc(true);// 需要缓存在文件中

		options = b.build();
		return options;
	}

	/**
	 * 普通头像使用，<br/>
	 * 需要缓存，quality RGB_565
	 */
	public static DisplayImageOptions getNormalAvatarDisplayOptions() {
		DisplayImageOptions options;
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 avatar takes
		// 20,000 bytes rather than 40,000, at the cost of alpha; a failed load shows
		// default_avatar rather than default_pic.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)// 加载中占位图
				.showImageForEmptyUri(R.drawable.default_pic)// 空地址占位图
				.showImageOnFail(R.drawable.default_avatar).bitmapConfig(Bitmap.Config.RGB_565) // 失败时显示默认的头像
				.delayBeforeLoading(100)// 延迟加载
				.cacheInMemory(true)// 需要缓存在内存中
				.cacheOnDisc(true);// 需要缓存在文件中

		options = b.build();
		return options;
	}

	/**
	 * 图库使用，带占位图，在内存和disk进行缓存。
	 * 
	 * @return
	 */
	public static DisplayImageOptions getGalleryDisplayOptions() {
		DisplayImageOptions options;
		// Like the default options, but with an empty-URI placeholder in place of a failure one.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)// 加载中占位图
				.showImageForEmptyUri(R.drawable.default_pic)// 空地址占位图
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.cacheInMemory(true)// 需要缓存在内存中
				.cacheOnDisc(true);// 需要缓存在文件中

		options = b.build();
		return options;
	}

	/**
	 * 产品列表使用，延迟加载并带渐显效果，在内存和disk进行缓存。
	 */
	public static DisplayImageOptions getProductListDisplayOptions() {
		DisplayImageOptions options = null;

		// Uses the longest delay here, 200 ms, with a 300 ms fade; no empty-URI or failure image
		// is set.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)// 加载中占位图
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.delayBeforeLoading(200)// 延迟加载
				.displayer(new FadeInBitmapDisplayer(300)).cacheInMemory(true)// 需要缓存在内存中
				.cacheOnDisc(true);// 需要缓存

		options = b.build();
		return options;

	}

	/**
	 * 论坛分组图片使用。
	 * 
	 * @return
	 */
	public static DisplayImageOptions getBBSGroupDiplayOptions() {
		DisplayImageOptions options = null;

		// Has a 100 ms delay and a 100 ms fade, shorter than the 300 ms fade of the product and
		// recommendation sets.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)// 加载中占位图
				.showImageForEmptyUri(R.drawable.default_pic)// 空地址占位图
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.delayBeforeLoading(100)// 延迟加载
				.displayer(new FadeInBitmapDisplayer(100)).cacheInMemory(true)// 需要缓存在内存中
				.cacheOnDisc(true);// 需要缓存在文件中

		options = b.build();
		return options;
	}

	/**
	 * 论坛列表图片使用，与上面唯一不同的是延迟更短。
	 * 
	 * @return
	 */
	public static DisplayImageOptions getBBSListDiplayOptions() {
		DisplayImageOptions options = null;

		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)// 加载中占位图
				.showImageForEmptyUri(R.drawable.default_pic)// 空地址占位图
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.delayBeforeLoading(50)// 延迟加载
				.displayer(new FadeInBitmapDisplayer(100)).cacheInMemory(true)// 需要缓存在内存中
				.cacheOnDisc(true);// 需要缓存在文件中

		options = b.build();
		return options;
	}

	// =============================================================================================================

	

	public void setImage(String path, ImageView img, DisplayImageOptions options) {
		if (path != null && !path.equals("") && !StringUtils.isRemoteUrL(path)) {
			path = "file://" + path;
		}
		// A null ImageView skips the display call entirely.
		if (img != null) {
			getSuperInstance().displayImage(path, img, options);
		}
	}

	public void isOnPause() throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException {
		// Reads the loader's private engine field by reflection; the value is not returned, and
		// any reflection exception propagates to the caller.
		ReflectionUtils.getFieldValue(ImageLoader.getInstance(), "engine");
	}


}
