/*
 * Screen for writing a channel post; the "type" extra picks the layout and which input views
 * exist. The ChannelDetailEntity from the "channel_info" extra keeps the image list, shows the
 * loading dialog and uploads images. ChannelHttpRequest.actAdd submits the post after
 * publishClicked checks the input. Picked images come back to onActivityResult with code 0 and go
 * to choosedImageFromAlbumOrCamera. That method builds a thumbnail on the net thread and hands it
 * to a handler on the calling thread, which adds and uploads it. Codes of 2 and above come back
 * from the crop screen and carry the image position plus 2. Most steps catch and log exceptions
 * instead of passing them on.
 */
package cc.qzone.ui.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.PublishPicViewAdapter;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.FileUtils;
import cc.qzone.base.utils.ImageUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MediaUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants.ChannelEnum;
import cc.qzone.entity.ChannelDetailEntity;
import cc.qzone.entity.PublishPicEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.listener.OnUploadingImageListener;
import cc.qzone.listener.PublishCategoryViewListener;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.widget.PublishCategoryView;
import cc.qzone.widget.PublishPicView;
import cc.qzone.widget.UIGLoadingProgress;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class PublishChannelActivity extends BaseActivity implements
		PublishPicViewAdapter.OnCoverBtnClickListener, PublishPicViewAdapter.OnDeleteImageBtnClickListener,
		PublishPicView.OnAddImageBtnClickListener {

	private static final CommonLog log = LogFactory.createLog("PublishActivity");
	
	/**
	 * Parsed from the intent before findView runs; it decides the layout, the title bar text and
	 * the channel string sent to the server.
	 */
	private ChannelEnum type = null;
	private PublishCategoryView categoryView = null;
	/**
	 * Set only for the four picture channels; each image step checks it for null, or runs only
	 * from that list's own callbacks.
	 */
	private PublishPicView mImageListView = null;
	/**
	 * Copy of the image chosen as cover. The crop screen writes its result into this file, and
	 * onActivityResult reads it back.
	 */
	private File mCoverFile;
	/**
	 * Set on the net thread, and only for request code 0; any other code reuses the last value.
	 */
	private String mImagePath = null;
	private ChannelDetailEntity mPublishThreadInfo = null;
	private UIGLoadingProgress mLoadingProgress = null;
	private Uri mCropUri;
	private EditText titleTxt=null;
	/**
	 * Second text field and its bordered container, found only for the four text channels.
	 */
	private EditText secondTxt=null;
	private LinearLayout edit_content=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			String typeStr = getIntent().getExtras().getString("type");
			type=ChannelUtils.changeStringToChinaEnum(typeStr);
			// Name and sign channels share the title layout. Daily and group channels each have
			// their own, and every other type gets the picture layout.
			if(type==ChannelEnum.NAMECHANNEL||type==ChannelEnum.SIGNCHANNEL){
				setContentView(R.layout.ui_publish_title);
			}else if(type==ChannelEnum.DAILYCHANNEL){
				setContentView(R.layout.ui_publish_text);
			}else if(type==ChannelEnum.GROUPCHANNEL){
				setContentView(R.layout.ui_publish_group);
			}else{
				setContentView(R.layout.ui_publish_pic);
			}
			// Order matters. findView needs the layout and loads mPublishThreadInfo, initClass
			// hands that entity the progress dialog, and addListener uses the views found.
			findView();
			initClass();
			addListener();
			initBaiduAdHeight(R.id.baidu_ads_bottom);
		}catch (Exception ex) {
			log.e(ex);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		try {
			// Throws if initClass never created the dialog; the exception is ignored so
			// destruction still finishes.
			mLoadingProgress.dismiss();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private void findView() {
		try {
			titleTxt = (EditText) findViewById(R.id.titleTxt);
			mPublishThreadInfo = (ChannelDetailEntity) getIntent().getSerializableExtra("channel_info");
			categoryView = (PublishCategoryView) this
					.findViewById(R.id.categoryView);
			categoryView.setChannelType(this.type);
			// Picture channels get the image list and text channels get the second field. Any
			// other type gets neither, and both stay null.
			if (type==ChannelEnum.AVATARCHANNEL||type==ChannelEnum.MYPHOTOCHANNEL
					||type==ChannelEnum.PICCHANNEL||type==ChannelEnum.SKINCHANNEL) {
				mImageListView = (PublishPicView) this
						.findViewById(R.id.image_listview);
				mImageListView.initHeight();
			}else if(type==ChannelEnum.NAMECHANNEL||type==ChannelEnum.SIGNCHANNEL
					||type==ChannelEnum.GROUPCHANNEL||type==ChannelEnum.DAILYCHANNEL){
				secondTxt=(EditText) findViewById(R.id.secondTxt);
				edit_content=(LinearLayout)findViewById(R.id.edit_content);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass() {
		try {
			mLoadingProgress = new UIGLoadingProgress(this);
			mPublishThreadInfo.setLoadingProgress(mLoadingProgress);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	@SuppressLint("NewApi") 
	private void addListener() {
		if (mImageListView != null) {
			mImageListView.setOnCoverBtnClickListener(this);
			mImageListView.setOnAddImageBtnClickListener(this);
			mImageListView.setOnDeleteImageBtnClickListener(this);
		}
		categoryView.coupleListener= new PublishCategoryViewListener(){

			@Override
			public void LoverCateIdClicked(ChannelEnum type, boolean isLover) {
				// Shows the second field with a left-line background when the option is on, and
				// hides it with a transparent background when off.
				if(isLover){
					secondTxt.setVisibility(View.VISIBLE);
					edit_content.setBackgroundResource(R.drawable.ui_publish_title_left_line);
				}else{
					secondTxt.setVisibility(View.GONE);
					edit_content.setBackgroundResource(R.color.transparent);
				}
			}

			@Override
			public void publishClicked(String catId,
					ArrayList<String> selectedTagList, final TextView btn) {
				String title=titleTxt.getText().toString().trim();
				String desc=null;
				String imageId=null;
				// Checks run in this order: title, second field (only if visible), at least one
				// image (picture channels only), category, then 1 to 3 tags. The first failed
				// check shows a toast and returns without sending.
				if(title.length()==0){
					MyToast.makeText(PublishChannelActivity.this.self, "\u8bf7\u4ed4\u7ec6\u68c0\u67e5\uff0c\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
					return ;
				}
				if(secondTxt!=null&&secondTxt.getVisibility()==View.VISIBLE){
					// Group text is not trimmed, so its spaces are kept; other channels trim. In
					// both cases text of only spaces counts as empty only after a trim.
					if(type==ChannelEnum.GROUPCHANNEL){
						desc=secondTxt.getText().toString();
					}else{
						desc=secondTxt.getText().toString().trim();
					}
					if(desc.length()==0){
						MyToast.makeText(PublishChannelActivity.this.self, "\u8bf7\u4ed4\u7ec6\u68c0\u67e5\uff0c\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
						return ;
					}
				}
				if(mImageListView!=null){
					if (mImageListView.getImageSize() == 0) {
						MyToast.makeText(PublishChannelActivity.this.self, "\u5fc5\u987b\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u56fe\u7247", Toast.LENGTH_SHORT).show();
						return;
					}
					imageId = mImageListView.getImageIdListStr();
				}
				if(catId==null||catId.length() == 0){
					MyToast.makeText(PublishChannelActivity.this.self, "\u5fc5\u987b\u9009\u62e9\u4e00\u4e2a\u5206\u7c7b", Toast.LENGTH_SHORT).show();
					return ;
				}
				if (selectedTagList == null||selectedTagList.size()==0) {
					MyToast.makeText(PublishChannelActivity.this.self, "\u5fc5\u987b\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u6807\u7b7e", Toast.LENGTH_SHORT).show();
					return ;
				}
				// With four tags selected the post is rejected; exactly one, two or three pass.
				if(selectedTagList.size()>3){
					MyToast.makeText(PublishChannelActivity.this.self, "\u6700\u591a\u9009\u62e9\u4e09\u4e2a\u6807\u7b7e", Toast.LENGTH_SHORT).show();
					return ;
				}
				String channelStr=ChannelUtils.changeChannelEnumToString(type);
				ChannelHttpRequest.actAdd(title, desc, imageId,
						catId,channelStr, selectedTagList, self, new MyResponseHandler() {
							
							@Override
							public void onStart() {
								super.onStart();
								// The button stays disabled until the request fails or succeeds,
								// so a second tap cannot send the post again.
								btn.setEnabled(false);
								if (mLoadingProgress != null) {
									mLoadingProgress.show();
									mLoadingProgress.setLoadingText("\u5904\u7406\u4e2d...");
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers) {
								super.onFailure(statusCode, headers);
								btn.setEnabled(true);
								if (mLoadingProgress != null) {
									mLoadingProgress.hide();
								}
							}
							
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									JSONObject response) {
								try {
									super.onSuccess(statusCode, headers,
											response);
									btn.setEnabled(true);
									if (mLoadingProgress != null) {
										mLoadingProgress.hide();
									}
									// When the reply carries a status, its message shows in the
									// loading dialog for one second. The screen then closes only
									// if the status is 1.
									if (StatusEntity.hasStatusEntity(response)) {
										final StatusEntity entity = new StatusEntity();
										entity.parseData(response);
										mLoadingProgress.show();
										mLoadingProgress.setLoadingText(entity.msg);
										AppManager.getGlobalHandler().postDelayed(
												new Runnable() {
													@Override
													public void run() {
														mLoadingProgress.hide();
														if (entity.status == 1) { // 如果成功，就直接返回
															PublishChannelActivity.this
																	.finish();
														}

													}
												}, 1000);
									}

								} catch (Exception ex) {
									log.e(ex);
								}

							}
						});

				}
			};
	}
	

	@Override
	public void initTitleBar() {
		String title=ChannelUtils.changeChannelEnumToChinese(type);
		titleBar.setTitle(title);
	}

	/**
	 * 返回按钮
	 */
	@Override
	public void onBackPressed() {
		finish();
		// The slide-out animation is applied only on SDK levels above HONEYCOMB_MR2.
		if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
			this.overridePendingTransition(0,
					R.anim.umeng_xp_slide_out_from_bottom);
		}

	}

	/**
	 * Tries to read the path as a non-standard URI first, and falls back to resolving the content
	 * URI. It returns null when the file is neither a "photo" media type nor an image extension.
	 * The toast is posted to the global handler because this runs on the net thread.
	 */
	public String getImagePathFromChooseAlbum(Intent data) {
		String imagePath;
		Uri thisUri = data.getData();
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(thisUri);
		if (StringUtils.isEmpty(thePath)) {// 如果是标准的Uri;
			imagePath = ImageUtils.getAbsoluteImagePath(self, thisUri);
		} else {
			imagePath = thePath;
		}
		String LocalType = MediaUtils.getContentType(FileUtils
				.getFileFormat(imagePath));
		if (!("photo".equals(LocalType))
				&& !FileUtils.isFileImageType(imagePath)) {
			AppManager.getGlobalHandler().post(new Runnable() {
				@Override
				public void run() {
					MyToast.makeText(self, "\u8bf7\u9009\u62e9\u56fe\u7247\u6587\u4ef6\uff01", Toast.LENGTH_SHORT)
							.show();
				}
			});
			imagePath = null;
		}
		return imagePath;
	}

	public void uploadImage(final int position,
			final PublishPicEntity imageInfo, final File imgFile) {
		// The image is uploaded through the channel entity, tagged with the channel's string form.
		final String typeStr=ChannelUtils.changeChannelEnumToString(type);
		mPublishThreadInfo.uploadImage(typeStr, imageInfo, imgFile,
				new OnUploadingImageListener() {
					// Both views are looked up once, when the listener is built, at the position
					// the image had then.
					final ImageView imageView = mImageListView
							.getImageViewAtIndex(position);
					final View mLoadingProgress = mImageListView
							.getImageLoadingProgressAtIndex(position);

					@Override
					public void onImageUploading() {
						try {
							if (imageView != null) {
								// Alpha 120 out of 255 dims the picture while it uploads. Success
								// and failure both restore 255 and hide the spinner.
								imageView.setAlpha(120);
							}
							if (mLoadingProgress != null) {
								mLoadingProgress.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							log.e(e);
						}
					}

					@Override
					public void onImageUploaded() {
						try {
							if (imageView != null) {
								imageView.setAlpha(255);
							}
							if (mLoadingProgress != null) {
								mLoadingProgress.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							log.e(e);
						}
					}

					@Override
					public void onImageUploadFailed() {
						try {
							if (imageView != null) {
								imageView.setAlpha(255);
							}
							if (mLoadingProgress != null) {
								mLoadingProgress.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							log.e(e);
						}
					}
				});
	}

	public void choosedImageFromAlbumOrCamera(final int requestCode, int resultCode,
			final Intent data) {
		try {
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Only messages with what 1 and a File carry a thumbnail.
					if (msg.what == 1 && msg.obj != null) {
						try {

							File imgFile = (File) msg.obj;
							if (imgFile != null) {
								// The size is read before the image is added, so it is the new
								// image's index; with two images already shown, the new one is at
								// position 2.
								int position = mImageListView
										.getImageSize();

								PublishPicEntity imageInfo = new PublishPicEntity(
										"", imgFile.getAbsolutePath(), "");
								mImageListView.addImage(imageInfo);
								// Keeps the entity's image list in step with the view's items
								// after each addition.
								mPublishThreadInfo.setImageList(mImageListView
										.getImageItems());

								uploadImage(position, imageInfo, imgFile);
							} else {
								MyToast.showToast("SD\u5361\u4e0d\u53ef\u7528, \u8bf7\u68c0\u67e5SD\u5361\u662f\u5426\u6302\u8f7d\uff01",
										Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							log.e(e);
						}
					}
				}
			};

			AppManager.netThread.getHandler().post(new Runnable() {
				@Override
				public void run() {
					try {

						// Code 0 is the album pick from onAddImageBtnClicked; any other code keeps
						// the earlier mImagePath.
						if (requestCode == 0) {
							mImagePath = getImagePathFromChooseAlbum(data);
						}
						if (mImagePath != null) {
							String savePath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/ccqzone/Channel/";
							File savedir = new File(savePath);
							if (!savedir.exists()) {
								savedir.mkdirs();
							}

							File mImgFile = null;
							String largeFileName = FileUtils
									.getFileName(mImagePath);
							String largeFilePath = savePath + largeFileName;
							// A file already named thumb_ in the save folder is used as is.
							// Otherwise thumb_<hash of source path>_<name> is reused if present,
							// else created by resizing, so pictures with one name in different
							// folders get different thumbnails.
							if (largeFileName.startsWith("thumb_")
									&& new File(largeFilePath).exists()) {
								String theThumbnail = largeFilePath;
								mImgFile = new File(theThumbnail);
							} else {
								String thumbFileName = "thumb_"
										+ Integer.toHexString(mImagePath.hashCode())
										+ "_" + largeFileName;
								String theThumbnail = savePath + thumbFileName;

								if (new File(theThumbnail).exists()) {
									mImgFile = new File(theThumbnail);
								} else {
									ImageUtils.resizeImageEx(mImagePath,
											theThumbnail);
									mImgFile = new File(theThumbnail);
								}
							}

							// The thumbnail goes back to the handler made on the calling thread,
							// so the list view is changed there and not on the net thread.
							Message msg = new Message();
							msg.what = 1;
							msg.obj = mImgFile;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			});
		} catch (Exception e) {
			log.e(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			if (resultCode == RESULT_OK) {
				// Crop results use code position + 2. For example, code 5 means the image at index
				// 3.
				if (requestCode >= 2) {
					if (mCoverFile.exists()) {
						int position = requestCode - 2;

						PublishPicEntity entity = new PublishPicEntity("",
								mCoverFile.getAbsolutePath(), "");
						// The cropped copy keeps a link to the original item at that position
						// before it is shown as the cover.
						entity.setCoverUri(mImageListView.getImageItems().get(position));
						mImageListView.setCoverImage(entity);
						// The cropped cover is uploaded at the same position as the image it came
						// from.
						uploadImage(position, entity, mCoverFile);
					}
					
				} else {
					choosedImageFromAlbumOrCamera(requestCode, resultCode, data);
				}
			}
		}catch (Exception ex) {
			log.e(ex);
		}
		
	}


	@Override
	public void onAddImageBtnClicked() {
		// Request code 0 sends the picked result down the album path in
		// choosedImageFromAlbumOrCamera.
		startActivityForResult(
				Intent.createChooser(
						new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						"\u9009\u62e9\u56fe\u7247"), 0);

	}

	@Override
	public void onDeleteImageBtnClicked(int index) {	
	}

	@Override
	public void onCoverBtnClick(int position) {
		try {
			// Only items with a local file can become the cover; items with no local path get a
			// toast.
			PublishPicEntity entity = mImageListView.getImageItems().get(
					position);
			if (entity.getLocalUri() != null
					&& entity.getLocalUri().length() > 0) {
				setCover(entity);
			} else {
				MyToast.showToast("\u7f51\u7edc\u56fe\u7247\u6682\u4e0d\u652f\u6301\u7f16\u8f91\uff0c\u8bf7\u4ece\u76f8\u518c\u9009\u53d6\u56fe\u7247\u8bbe\u7f6e\u5c01\u9762", Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	public void setCover(PublishPicEntity imageInfo) {
		String savePath = "";
		// The save folder is set only when external storage is mounted; otherwise savePath stays
		// empty and a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/ccqzone/publish/";
			File savedir = new File(savePath);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		}
		if (StringUtils.isEmpty(savePath)) {
			MyToast.makeText(self, "\u62cd\u7167\u529f\u80fd\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5SD\u5361\u662f\u5426\u6302\u8f7d", Toast.LENGTH_SHORT).show();
		} else {
			String coverSrcPath = imageInfo.getLocalUri();
			File mCoverSrcFile = new File(coverSrcPath);
			if (mCoverSrcFile.exists()) {
				// The copy always has the same name, so each new cover overwrites the last. The
				// crop then edits the copy and leaves the original picture as it was.
				String coverFilePath = savePath + "cover_thumb_image.jpg";
				FileUtils.copyFile(coverSrcPath, coverFilePath);
				mCoverFile = new File(coverFilePath);
				cropImage(imageInfo);
			}
		}
	}

	public void cropImage(PublishPicEntity imageInfo) {
		try {
			if (mCoverFile != null) {
				mCropUri = Uri.fromFile(mCoverFile);
				// Crops to a 600:336 ratio at 600×336 pixels. With return-data false, the result
				// is written to the EXTRA_OUTPUT URI, that is mCoverFile. The second
				// "outputFormat" put replaces the first.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(mCropUri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 600);
				intent.putExtra("aspectY", 336);
				intent.putExtra("outputX", 600);
				intent.putExtra("outputY", 336);
				intent.putExtra("outputFormat", "JPEG");
				intent.putExtra("noFaceDetection", true);
				intent.putExtra("return-data", false);
				intent.putExtra("scale", true);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
				// Adding 2 to the image position keeps crop codes apart from code 0, which is used
				// for picking an image.
				this.startActivityForResult(Intent.createChooser(intent, "\u9009\u62e9\u56fe\u7247"),
						mImageListView.getPositionOfImage(imageInfo) + 2);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

}
