/*
 * Copies loaded images into a fixed folder on external storage and finds image paths or URLs for a
 * ChannelDetailEntity. getDiskFilePath and saveToDisk follow the same steps: check storage, create
 * the folder, reuse an existing copy, otherwise copy from the image loader's disk cache. The first
 * returns the saved path and the second only reports by toast. The entity helpers read only the
 * first image in the entity's list. All errors are logged, never thrown.
 */
package cc.qzone.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.FileUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.SecurityUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelDetailEntity;
import cc.qzone.entity.ImageDetailEntity;

import java.io.File;

/**
 * 图片地址工具类
 * **/
public class ImagePathUtils {
	/**
	 * Shared logger for the catch blocks below.
	 */
	private static final CommonLog log = LogFactory.createLog("ImagePathUtils");

	/***
	 * 获取磁盘地址
	 * @param url 图片地址
	 * */
	public static String getDiskFilePath(Context context, String url) {
		try {
			// When external storage is unavailable, a toast is shown and null is returned before
			// any folder or file is touched.
			if (!FileUtils.isExternalStorageAvailable()) {
				MyToast.makeText(context, "SD卡不可用，无法保存图片!",
						Toast.LENGTH_SHORT).show();
				return null;
			}	
			String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qzone/SavedImages/";
			File savedir = new File(savePath);
			if(!savedir.exists()) {
				// 自动创建保存文件夹
				savedir.mkdirs();
			}
			// Hashing the URL gives a stable file name, so the same URL always maps to the same
			// file and a repeat call returns at the existence check without copying.
			savePath = savePath + SecurityUtils.MD5(url) + ".jpg";
			File file = new File(savePath);
			if (file.exists()){
				return savePath;
			}
			// Otherwise the image loader's cached file is copied. If the image was never loaded
			// there, a toast says so and the method falls through to return null.
			file = MyImageLoaderUtils.getImageFilePathFromDisk(url);
			if (file.exists()){
				FileUtils.copyFile(file.getAbsolutePath(), savePath);
				return savePath;
			}else{
				MyToast.makeText(context, "图片未加载",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			log.e(ex);
		}
		
		// Reached after the not-loaded toast or after a caught exception.
		return null;
	}
	
	/**
	 * 保存图片到磁盘
	 * @param context 上下文
	 * @param url 图片地址
	 * @param isShowToast 是否显示文字提示
	 * @note 保存路径 外部存储/qzone/SavedImages/图片地址的MD5.jpg
	 * */
	public static void saveToDisk(Context context, String url, boolean isShowToast) {
		try {
			if (!FileUtils.isExternalStorageAvailable()) {
				MyToast.makeText(context, "SD卡不可用，无法保存图片!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 先检查文件夹是否存在
			String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qzone/SavedImages/";
			File savedir = new File(savePath);
			if(!savedir.exists()) {
				// 自动创建保存文件夹
				savedir.mkdirs();
			}
			savePath = savePath + SecurityUtils.MD5(url) + ".jpg";
			File file = new File(savePath);
			// An existing copy is never overwritten; the path toast appears only when isShowToast
			// is true.
			if (file.exists()){
				// 文件存在
				if (isShowToast){
					MyToast.makeText(context, "图片已保存过了呢！(" + savePath +")",
							Toast.LENGTH_SHORT).show();
				}
			}else{
				file = MyImageLoaderUtils.getImageFilePathFromDisk(url);
				if (file.exists()){
					FileUtils.copyFile(file.getAbsolutePath(), savePath);
					if (isShowToast){
						MyToast.makeText(context, "图片已保存(" + savePath +")",
								Toast.LENGTH_LONG).show();
					}
				}else{
					// This not-loaded toast is shown regardless of isShowToast, unlike the success
					// messages.
					MyToast.makeText(context, "图片未加载",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	/**
	 * 从ChannelDetailEntity获取图片在磁盘缓存中的地址
	 * @param type 频道类型
	 * @param channelDetailEntity 频道的实体
	 * */
	public static String fromChannelDetailEntity(Constants.ChannelEnum type, ChannelDetailEntity channelDetailEntity){
		String imageUrl = null;
		try {
			// 先获取图片地址
			if (channelDetailEntity.image != null && channelDetailEntity.image.size() > 0){
				ImageDetailEntity imageDetailEntity = channelDetailEntity.image.get(0);
				imageUrl = imageDetailEntity.image_url;
			}
			
			if (!StringUtils.isEmpty(imageUrl)){
				// 去磁盘找找
				File file = MyImageLoaderUtils.getImageFilePathFromDisk(imageUrl);
				// A path is returned only when the cached file already exists; nothing is
				// downloaded or copied here.
				if (file.exists()){
					return file.getAbsolutePath().toString();
				}
			}
		} catch (Exception ex) {
			log.e(ex);
		}
		return null;
	}
	
	/**
	 * 从ChannelDetailEntity获取图片地址
	 * @param type 频道类型
	 * @param channelDetailEntity 频道的实体
	 * */
	public static String getImageUrlChannelDetailEntity(Constants.ChannelEnum type, ChannelDetailEntity channelDetailEntity){
		String imageUrl = null;
		try {
			// Same first-image rule, but the URL is returned without any disk lookup. A null
			// entity throws NullPointerException, which is caught and gives null.
			if (channelDetailEntity.image != null && channelDetailEntity.image.size() > 0){
				ImageDetailEntity imageDetailEntity = channelDetailEntity.image.get(0);
				imageUrl = imageDetailEntity.image_url;
			}
		} catch (Exception ex) {
			log.e(ex);
			imageUrl = null;
		}
		return imageUrl;
	}
}
