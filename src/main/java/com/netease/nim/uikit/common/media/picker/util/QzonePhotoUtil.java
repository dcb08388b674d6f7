/*
 * Resolves a file path to a PhotoInfo by scanning the media store photo cursor up to three times,
 * 20 ms apart, then falling back to the file itself if it exists on disk. The static context used
 * by the lookup is set only by the constructor, so getInstance or the constructor must run before
 * getPhotoInfoByPath. The returned PhotoInfo is never null; no file path on it means nothing was
 * found.
 */
package com.netease.nim.uikit.common.media.picker.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.uikit.common.media.dao.MediaDAO;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;

import java.io.File;

public class QzonePhotoUtil {
	private static QzonePhotoUtil instance;
	private static Context context;

	public QzonePhotoUtil(Context context) {
		this.context = context;

	}

	/**
	 * Only the first call creates the instance and stores its context; later calls return that
	 * instance and ignore their context argument.
	 */
	public static QzonePhotoUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (QzonePhotoUtil.class) {
				if (instance == null) {
					instance = new QzonePhotoUtil(context);
				}
			}
		}
		return instance;
	}



	public static PhotoInfo getPhotoInfoByPath(String path) {
		PhotoInfo pInfo = new PhotoInfo();
		Cursor cursor = null;

		Log.i("私信拍照未选择", "开始执行多次查找");
		// Up to three passes: the loop exits once a pass sets a file path, and sleeps 20 ms only
		// between failed passes, so there are at most two sleeps.
		for (int i = 1; i <= 3; i++) {
			Log.i("私信拍照未选择", "开始第" + i + "次查找");
			try {
				cursor = MediaDAO.getAllMediaPhotos(context);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						int image_id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.Images.Media._ID));
						String _path = cursor
								.getString(cursor
										.getColumnIndex(MediaStore.Images.Media.DATA));
						long size = cursor
								.getLong(cursor
										.getColumnIndex(MediaStore.Images.Media.SIZE));
						// Rows whose path is empty or whose file no longer exists are skipped and
						// can never match.
						if (!isValidImageFile(_path)) {
							Log.d("PICKER", "it is not a vaild path:"+_path);
						} else {
							if (TextUtils.equals(path, _path)) {
								pInfo.setImageId(image_id);
								pInfo.setFilePath("file://" + _path);
								pInfo.setAbsolutePath(_path);
								pInfo.setSize(size);
								// This break ends only the cursor scan; the outer loop stops at
								// the file-path check after the cursor is closed.
								break;
							}
						}

					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 关闭游标
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e) {
					}
				}
			}
			if (!TextUtils.isEmpty(pInfo.getFilePath())) {
				Log.i("私信拍照未选择", "第" + i+ "次查找成功");
				break;
			}else {
				Log.i("私信拍照未选择", "第" + i+ "次查找失败");
				// After the third failed pass the loop ends without sleeping.
				if (i >= 3) {
					break;
				}
				try {
					Thread.sleep(20);
					Log.i("私信拍照未选择", "延时20ms");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}

		// 如果通过遍历方式仍然找不到，但选择的文件是存在的，则直接使用该文件路径
		if (TextUtils.isEmpty(pInfo.getFilePath())) {
			Log.i("私信拍照未选择", "Cursor对象没有检索到该文件: " + path);
			try {
				File file = new File(path);
				if (file.exists()) {
					Log.i("私信拍照未选择", path + " 文件存在");
					// The fallback sets only the two paths, so the image id and size keep their
					// defaults.
					pInfo.setAbsolutePath(path);
					pInfo.setFilePath("file://" + path);
				} else {
					Log.i("私信拍照未选择", path + " 文件不存在");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return pInfo;
	}

	/**
	 * 是否有效的图片文件（路径非空且文件存在）
	 */
	private static boolean isValidImageFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		if (new File(path).exists()) {
			return true;
		}else {
			return false;
		}
	}

}
