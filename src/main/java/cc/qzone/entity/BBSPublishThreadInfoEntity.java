/*
 * Holds one draft post (title, message, category, ids and attached images) and sends it with the
 * request picked by the current mode. Images are referenced inside mMessage as {pic:X}
 * placeholders. X is a local path until upload, then the server's image id. publish uploads
 * pending local images first and sends the post only after the last one succeeds. In ACT_THREAD
 * mode only, the draft can be saved as JSON under "act_thread" in PublishThreadCachedDb and read
 * back through parseThreadInfoByJson. getDataList splits the message into text and image items for
 * display. Set the mode before publishing, saving or restoring, since all three branch on it.
 */
package cc.qzone.entity;

import android.app.Activity;

import cc.qzone.base.AppManager;
import cc.qzone.base.entity.EntityFactory;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.MyJSONUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.expression.DisscussExpressionConversionUtils;
import cc.qzone.db.sp.PublishThreadCachedDb;
import cc.qzone.httpRequest.BBSHttpRequest;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBSPublishThreadInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final CommonLog log = LogFactory
			.createLog("BBSPublishThreadInfoEntity");

	/**
	 * Plain int codes compared against mPublishThreadMode; actthreadCommon maps each one to a
	 * request.
	 */
	public static class PublishThreadMode {
		public static int ACT_THREAD = 0;
		public static int EDIT_THREAD = 1;
		public static int ACT_REPLIE = 2;
		public static int EDIT_REPLIE = 3;
		public static int ACT_ACTPOST= 4;
		public static int EDIT_POST = 5;
	}

	/**
	 * clear() does not reset this field, so the mode survives clearing and restoring a draft.
	 */
	private int mPublishThreadMode = PublishThreadMode.ACT_THREAD;
	private String mCateId = "";
	private String mCateName = "";
	private String mUserName = "";
	private String mUserId = "";
	private String mThreadId = "";
	private String mPostId = "";
	private String mTitle = "";
	private String mMessage = "";
	/**
	 * Uploads still pending in the current publish; publish sets it and each successful upload
	 * with a handler counts it down.
	 */
	private int mNeedUploadImageCount = 0;
	/**
	 * 1 when the draft comes from the publish screen, 0 otherwise; only the two setters and
	 * clear() change it.
	 */
	private int mEntrance = 0;

	private List<PublishPicEntity> mImageList = new ArrayList<PublishPicEntity>();
	private int mListItemIndex = -1;
	private int mFootListItemIndex = -1;

	public void setFromPublishActivity() {
		mEntrance = 1;
	}
	
	public void setFromNoLimitEntrance() {
		mEntrance = 0;
	}

	public boolean isFromPublishActivity() {
		return (mEntrance == 1);
	}

	/**
	 * Resets content only; the mode and both list indices keep their values, and the image list is
	 * emptied in place.
	 */
	public void clear() {
		mCateId = "";
		mCateName = "";
		mUserName = "";
		mUserId = "";
		mThreadId = "";
		mPostId = "";
		mTitle = "";
		mMessage = "";
		mNeedUploadImageCount = 0;
		mEntrance = 0;
		mImageList.clear();
	}

	public String getCateId() {
		return mCateId;
	}

	public void setCateId(String mCateId) {
		this.mCateId = mCateId;
	}

	public String getCateName() {
		return mCateName;
	}

	public void setCateName(String mCateName) {
		this.mCateName = mCateName;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	public String getThreadId() {
		return mThreadId;
	}

	public void setThreadId(String mThreadId) {
		this.mThreadId = mThreadId;
	}

	public String getPostId() {
		return mPostId;
	}

	public void setPostId(String mPostId) {
		this.mPostId = mPostId;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String mMessage) {
		this.mMessage = mMessage;
	}

	public int getListItemIndex() {
		return mListItemIndex;
	}

	public void setListItemIndex(int mListItemIndex) {
		this.mListItemIndex = mListItemIndex;
	}

	public int getFootListItemIndex() {
		return mFootListItemIndex;
	}

	public void setFootListItemIndex(int mFootListItemIndex) {
		this.mFootListItemIndex = mFootListItemIndex;
	}

	public List<PublishPicEntity> getImageList() {
		return mImageList;
	}

	/**
	 * Stores the caller's list itself, so clear() and parseImagesByJson later modify that same
	 * list.
	 */
	public void setImageList(List<PublishPicEntity> mImageList) {
		this.mImageList = mImageList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private void actthreadCommon(final MyResponseHandler handler) {

		// Drops empty placeholders that carry no path or id.
		mMessage = mMessage.replace("{pic:}", "");

		// Swaps each local image's path placeholder for its id, e.g. "{pic:/sdcard/a.jpg}" becomes
		// "{pic:123}" once the image id is 123.
		if (mImageList != null && mImageList.size() > 0) {
			for (int i = 0; i < mImageList.size(); i++) {
				if (mImageList.get(i).isLocalImage()) {
					mMessage = mMessage
							.replace("{pic:" + mImageList.get(i).getLocalUri()
									+ "}", "{pic:"
									+ mImageList.get(i).getImageId() + "}");
				}
			}
		}

		Activity currentActivity = AppManager.getInstance()
				.currentActivity();

		log.e("actthreadCommonactthreadCommon  " + mPublishThreadMode);
		// ACT_THREAD sends an empty thread id, EDIT_THREAD sends mThreadId with the title, and
		// ACT_REPLIE sends mThreadId with a null title. ACT_ACTPOST goes through actPost, and
		// EDIT_POST and EDIT_REPLIE go through editPost. Any other mode value sends nothing and
		// never calls handler.
		if (isActThreadMode()) {
			BBSHttpRequest.actThread(currentActivity, "", mCateId, mTitle,
					mMessage, null, handler);
		} else if (isEditThreadMode()) {
			BBSHttpRequest.actThread(currentActivity, mThreadId, mCateId,
					mTitle, mMessage, null, handler);
		} else if (isActReplieMode()) {
			BBSHttpRequest.actThread(currentActivity, mThreadId, mCateId, null,
					mMessage, null, handler);
		} else if (isActPostMode()) {
			BBSHttpRequest.actPost(currentActivity, mPostId, mMessage, handler);
		} else if (isEditPostMode() || isEditReplieMode()) {
			BBSHttpRequest.editPost(currentActivity, mPostId, mMessage, null, handler);
		}

	}

	/**
	 * Counts local non-cover images whose files still exist. With none, it publishes at once; otherwise each
	 * image is uploaded and the last successful upload triggers publishing. A failed upload
	 * forwards the failure to handler and nothing is published.
	 */
	public void publish(MyResponseHandler handler) {
		// The full count is taken before any upload starts, so each success callback counts down
		// from the real total. The second loop applies the same filter, which keeps the uploads
		// matched to the count. Cover images and images whose file is gone are neither counted nor
		// uploaded.
		mNeedUploadImageCount = 0;
		for (int i = 0; i < mImageList.size(); i++) {
			PublishPicEntity imageInfo = mImageList.get(i);
			if (imageInfo.isLocalImage()) {
				File file = new File(imageInfo.getLocalUri());
				if (file.exists() && !imageInfo.isCover()) {
					mNeedUploadImageCount++;
				}
			}
		}

		if (mNeedUploadImageCount == 0) {
			publishThread(handler);
		} else {
			for (int i = 0; i < mImageList.size(); i++) {
				PublishPicEntity imageInfo = mImageList.get(i);
				if (imageInfo.isLocalImage()) {
					File file = new File(imageInfo.getLocalUri());
					if (file.exists() && !imageInfo.isCover()) {
						uploadImage(imageInfo, file, null, handler);
					}
				}
			}
		}
	}

	private void publishThread(MyResponseHandler handler) {
		actthreadCommon(handler);
	}

	/**
	 * Passes a null handler, so a success here rewrites mMessage and the image but leaves the
	 * counter alone and never publishes.
	 */
	public void uploadImage(PublishPicEntity imageInfo, File file,
			final OnUploadingImageListener uploadingImageListener) {
		uploadImage(imageInfo, file, uploadingImageListener, null);
	}

	/**
	 * 图片上传
	 * 
	 * @param imageInfo
	 * @param file
	 * @param uploadingImageListener
	 * @param handler
	 */
	private void uploadImage(final PublishPicEntity imageInfo, File file,
			final OnUploadingImageListener uploadingImageListener,
			final MyResponseHandler handler) {
		Activity currentActivity = AppManager.getInstance()
				.currentActivity();

		BBSHttpRequest.uploadImage(file, currentActivity,
				new MyResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						if (uploadingImageListener != null) {
							uploadingImageListener.onImageUploading();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers) {
						super.onFailure(statusCode, headers);
						if (uploadingImageListener != null) {
							uploadingImageListener.onImageUploadFailed();
						}
						if (handler != null) {
							handler.onFailure(statusCode, headers);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// Only status 1 counts as success; any other status, or a missing key
							// that throws, falls through to the failure path below with the HTTP
							// status code.
							if (response.getInt("status") == 1) {
								if (uploadingImageListener != null) {
									uploadingImageListener.onImageUploaded();
								}

								String image_id = response.getString("image_id");
								String remote_uri = response
										.getString("image_url");

								// Replaces this image's path placeholder with its server id, so
								// the message sent later references the uploaded image.
								mMessage = mMessage.replace("{pic:"
										+ imageInfo.getLocalUri() + "}",
										"{pic:" + image_id + "}");
								imageInfo.setImageId(image_id);
								imageInfo.setRemoteUri(remote_uri);

								if (handler != null) {
									// A failed upload is never counted down. With three images,
									// two successes and one failure leave the count at 1, so
									// nothing is published and handler receives onFailure for the
									// failure.
									mNeedUploadImageCount--;
									// publish once the last pending image is uploaded
									if (mNeedUploadImageCount == 0) {
										publishThread(handler);
									}
								}
								// Returning here skips the failure notifications below.
								return;
							}
						} catch (Exception e) {
							log.e(e);
						}

						if (uploadingImageListener != null) {
							uploadingImageListener.onImageUploadFailed();
						}
						if (handler != null) {
							handler.onFailure(statusCode, headers);
						}
					}
				});
	}

	public static interface OnUploadingImageListener {
		public void onImageUploading();

		public void onImageUploadFailed();

		public void onImageUploaded();
	}

	public boolean isActThreadMode() {
		return mPublishThreadMode == PublishThreadMode.ACT_THREAD;
	}

	public boolean isEditThreadMode() {
		return mPublishThreadMode == PublishThreadMode.EDIT_THREAD;
	}

	public boolean isActReplieMode() {
		return (mPublishThreadMode == PublishThreadMode.ACT_REPLIE);
	}
	
	public boolean isEditReplieMode() {
		return (mPublishThreadMode == PublishThreadMode.EDIT_REPLIE);
	}
	
	public boolean isActPostMode() {
		return (mPublishThreadMode == PublishThreadMode.ACT_ACTPOST);
	}

	public boolean isEditPostMode() {
		return mPublishThreadMode == PublishThreadMode.EDIT_POST;
	}

	public int getPublishThreadMode() {
		return mPublishThreadMode;
	}

	public void setActThreadMode() {
		mPublishThreadMode = PublishThreadMode.ACT_THREAD;
	}

	public void setEditThreadMode() {
		mPublishThreadMode = PublishThreadMode.EDIT_THREAD;
	}

	public void setActReplieMode() {
		mPublishThreadMode = PublishThreadMode.ACT_REPLIE;
	}

	public void setEditReplieMode() {
		mPublishThreadMode = PublishThreadMode.EDIT_REPLIE;
	}
	
	public void setActPostMode() {
		mPublishThreadMode = PublishThreadMode.ACT_ACTPOST;
	}

	public void setEditPostMode() {
		mPublishThreadMode = PublishThreadMode.EDIT_POST;
	}

	/**
	 * Images are stored with their remote URL, or with their local path when local, under
	 * "image_url". The JSON is built in every mode but written only in ACT_THREAD mode. The mode
	 * itself is written as a string.
	 */
	public void saveThreadToCache() {
		JSONObject jsonItem = new JSONObject();
		try {
			jsonItem.put("publish_thread_mode",
					mPublishThreadMode + "");
			jsonItem.put("thread_id", mThreadId);
			jsonItem.put("post_id", mPostId);
			jsonItem.put("cate_id", mCateId);
			jsonItem.put("cate_name", mCateName);
			jsonItem.put("user_name", mUserName);
			jsonItem.put("title", mTitle);
			jsonItem.put("message", mMessage);

			// A failure while building the image array drops only the "images" key; the rest of
			// the draft is still saved.
			try {
				JSONArray jsonImages = new JSONArray();
				for (int i = 0; i < mImageList.size(); i++) {
					PublishPicEntity image = mImageList.get(i);
					if (image != null) {
						JSONObject imageJsonItem = new JSONObject();
						imageJsonItem.put("image_id", image.getImageId());

						if (!image.isLocalImage()) {
							imageJsonItem.put("image_url",
									image.getRemoteUri());
						} else {
							imageJsonItem.put("image_url",
									image.getLocalUri());
						}

						jsonImages.put(imageJsonItem);
					}
				}

				jsonItem.put("images", jsonImages);
			} catch (JSONException e) {
				log.e(e);
			}

			jsonItem.put("save_time", System.currentTimeMillis() + "");

			if (isActThreadMode()) {
				PublishThreadCachedDb.getInstance().put("act_thread", jsonItem.toString());
			}
		} catch (JSONException e) {
			log.e(e);
		}
	}

	/**
	 * Always false outside ACT_THREAD mode, even when a cached draft exists.
	 */
	public boolean checkIfExistThreadCache() {

		if (isActThreadMode()
				&& PublishThreadCachedDb.getInstance().containsKey("act_thread")) {
			return true;
		}

		return false;
	}

	/**
	 * Unlike saving and checking, removal does not depend on the mode.
	 */
	public void removeThreadCache() {

		if (PublishThreadCachedDb.getInstance().containsKey("act_thread")) {
			PublishThreadCachedDb.getInstance().removeKey("act_thread");
		}
	}

	/**
	 * Does nothing outside ACT_THREAD mode; the cached JSON is parsed by parseThreadInfoByJson,
	 * which clears the draft first.
	 */
	public void restoreThreadFromSDCard() {
		if (isActThreadMode()) {
			try {
				JSONObject jsonObject = new JSONObject(
						PublishThreadCachedDb.getInstance().get("act_thread"));
				parseThreadInfoByJson(jsonObject);

			} catch (JSONException e) {
				log.e(e);
			}
		}
	}

	/**
	 * Reads the category under cat_id/cat_name, unlike the cate_id/cate_name keys of the cache
	 * format. An exception part way through keeps the fields already set and skips the rest.
	 */
	public void parseThreadInfoByBBSFloorFavEntity(BBSFloorFavEntity entity) {
		clear();
		try {
			mThreadId = entity.threadInfo.getString("thread_id");
			mCateId = entity.threadInfo.getString("cat_id");
			mCateName = entity.threadInfo.getString("cat_name");
			mUserName = entity.threadInfo.getString("user_name");
			mTitle = entity.threadInfo.getString("title");

			mMessage = entity.floorInfo.getMessage();

			parseImagesByJson(entity.floorInfo.getFloorJsonObject());
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * Accepts two shapes of "images": an array of {image_id, image_url} as written by
	 * saveThreadToCache, or an object keyed by image id. Entries are appended without clearing
	 * mImageList.
	 */
	private void parseImagesByJson(JSONObject jsonObject) {
		try {
			log.e("parseImagesByJsonparseImagesByJson: " + jsonObject);
			MyJSONUtils ju = new MyJSONUtils(jsonObject);
			if (!jsonObject.has("images")) {
				return;
			}

			Object imageObject = ju.get("images");
			if (imageObject instanceof JSONArray) {
				JSONArray jsonArray = ju.getJSONArray("images");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemObject = jsonArray.getJSONObject(i);
					String image_id = itemObject.getString("image_id");
					
					String remote_uri;
					String local_uri;

					// With an id, the image is remote, and its disk-cached file, if any, supplies
					// the local path. Without one, image_url is a local path, kept only if the
					// file still exists.
					if (!StringUtils.isEmpty(image_id)) {
						remote_uri = itemObject.getString("image_url");
						local_uri = "";
						if (MyImageLoaderUtils
								.isImageCachedOnDisk(remote_uri)) {
							File file = MyImageLoaderUtils
									.getImageFilePathFromDisk(remote_uri);
							if (file.exists()) {
								local_uri = file.getAbsolutePath();
							}
						}
					} else {
						remote_uri = "";
						local_uri = itemObject.getString("image_url");
						if (!new File(local_uri).exists()) {
							local_uri = "";
						}
					}

					// An entry whose local and remote URIs both ended up empty is skipped, e.g. an
					// id-less entry whose file was deleted.
					if (!local_uri.equals("") || !remote_uri.equals("")) {
						PublishPicEntity imageInfo = new PublishPicEntity(
								image_id, local_uri, remote_uri);
						mImageList.add(imageInfo);
					}
				}

				log.e("mImageListmImageList jsonarray" + mImageList);

			} else if (imageObject instanceof JSONObject) {
				// Each key is an image id; its value is parsed into a BBSFloorImageEntity only to
				// obtain the remote URI, and no local path is set.
				JSONObject jsonObject2 = ju.getJSONObject("images");
				if (jsonObject2.length() > 0) {
					Iterator<?> iter = jsonObject2.keys();
					while (iter.hasNext()) {
						String key = iter.next().toString();
						JSONObject itemObject = jsonObject2.getJSONObject(key);

						BBSFloorImageEntity imageEntity = EntityFactory.getInstance()
								.createEntity(BBSFloorImageEntity.class,
										itemObject);
						imageEntity.setImageId(key);

						PublishPicEntity imageInfo = new PublishPicEntity(key,
								null, imageEntity.getImageUri());

						mImageList.add(imageInfo);
					}
				}

				log.e("mImageListmImageList jsonobject " + mImageList);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * 在缓存中取到的
	 * 
	 * @param jsonObject
	 */
	public void parseThreadInfoByJson(JSONObject jsonObject) {
		// Clearing first keeps fields from the previous draft from leaking in; keys absent from
		// the JSON keep the empty defaults. The mode and save_time are not read back.
		clear();
		try {
			MyJSONUtils ju = new MyJSONUtils(jsonObject);
			if (jsonObject.has("thread_id")) {
				mThreadId = ju.getString("thread_id");
			}
			if (jsonObject.has("post_id")) {
				mPostId = ju.getString("post_id");
			}
			if (jsonObject.has("cate_id")) {
				mCateId = ju.getString("cate_id");
			}
			if (jsonObject.has("cate_name")) {
				mCateName = ju.getString("cate_name");
			}
			if (jsonObject.has("user_name")) {
				mUserName = ju.getString("user_name");
			}
			if (jsonObject.has("title")) {
				mTitle = ju.getString("title");
			}
			if (jsonObject.has("message")) {
				mMessage = ju.getString("message");
			}
			parseImagesByJson(jsonObject);
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * Returns listItem, after clearing it, holding Strings and PublishPicEntity objects in display
	 * order. If converting expressions throws, the message is treated as empty.
	 */
	public ArrayList<Object> getDataList(ArrayList<Object> listItem) {
		listItem.clear();

		String message = "";
		try {
			Activity currentActivity = AppManager.getInstance()
					.currentActivity();
			message = DisscussExpressionConversionUtils.getInstace()
					.getDisscussExpressionString(currentActivity, mMessage)
					.toString();
		} catch (Exception e) {
			log.e(e);
		}

		if (mImageList.size() > 0) {

			// Local images are keyed by path and remote ones by id, matching the two kinds of
			// placeholder; the TreeMap keeps keys in string order.
			Map<String, PublishPicEntity> hashImages = new TreeMap<String, PublishPicEntity>();

			if (mImageList != null) {
				for (PublishPicEntity image : mImageList) {
					if (image.isLocalImage()) {
						hashImages.put(image.getLocalUri(), image);
					} else {
						hashImages.put(image.getImageId(), image);
					}
				}
			}

			int messageStart = 0;
			// Example: "ab{pic:7}cd" with image 7 in the map. At i=2, getImageId returns "7", "ab"
			// is added, then the image. messageStart becomes 2+6+1=9, and after the loop "cd" is
			// added, giving ["ab", image 7, "cd"].
			for (int i = 0; i < message.length(); i++) {
				String imageId = getImageId(message.substring(i));
				if (!imageId.equals("")) {
					int messageEnd = i;
					if (messageEnd > messageStart) {
						String msg = message.substring(messageStart, messageEnd)
								.replaceAll("\\{pic:.*?\\}", "");
						listItem.add(msg);
					}

					// An unknown or already-used id leaves messageStart unchanged, so its
					// placeholder stays in the text and is stripped by the regex.
					if (!imageId.equals("") && hashImages.containsKey(imageId)) {
						listItem.add(hashImages.get(imageId));

						if (hashImages.containsKey(imageId)) {
							hashImages.remove(imageId);
						}
						messageStart = messageEnd
								+ "{pic:}".length()
								+ imageId.length();
					}
				}
			}

			if (messageStart < message.length()) {
				String msg = message.substring(messageStart).replaceAll(
						"\\{pic:.*?\\}", "");

				listItem.add(msg);
			}

			// Images no placeholder referenced are appended after the text, in key order.
			Iterator<String> iter0 = hashImages.keySet().iterator();
			while (iter0.hasNext()) {
				String key = iter0.next();
				PublishPicEntity image = hashImages.get(key);

				listItem.add(image);
			}

		} else {
			message = message.replaceAll("\\{pic:.*?\\}", "");
			listItem.add(message);
		}

		return listItem;
	}

	/**
	 * Returns the text between a leading "{pic:" and the first "}", e.g. "{pic:12}x" gives "12".
	 * It returns "" when str does not start with "{pic:", has no "}", or the braces are empty.
	 */
	public String getImageId(String str) {
		int start = -1, end = -1;

		if (str.startsWith("{pic:")) {
			start = "{pic:".length();
			end = str.indexOf("}");
		} else {
			return "";
		}
		return (start > 0 && end > 0) ? str.substring(start, end) : "";
	}
}
