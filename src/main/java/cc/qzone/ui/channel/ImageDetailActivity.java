/*
 * Full-screen gallery that pages through the image URLs passed in the data extra, starting at
 * image_position, and tracks the visible page in currIndex. The adapter builds each page with a
 * PhotoView on API 11 and later or a UIGTouchImageView before that, and images load through the
 * universal image loader. One round progress bar is shared by all pages; every loader callback
 * checks its page against currIndex, so only the selected page moves it. A context menu, opened by
 * long press or the title bar's right button, saves, shares or uploads the current image as avatar
 * or background, and leaving returns the IMAGE_DETAIL_FINISHED result.
 */
package cc.qzone.ui.channel;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.UIGHackyViewPager;
import cc.qzone.base.widget.UIGRoundProgressBar;
import cc.qzone.base.widget.UIGTouchImageView;
import cc.qzone.config.ActivityResultCode;
import cc.qzone.listener.SimpleHttpResponseListener;
import cc.qzone.utils.ImagePathUtils;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.utils.UpdateAvatar;
import cc.qzone.utils.UpdateBackground;
import cc.qzone.widget.UIGLoadingProgress;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivity extends BaseActivity {
	private static final CommonLog log = LogFactory.createLog("ImageDetailActivity");
	private ViewPager mPager;
	private TextView title;
	private List<String> imageList;// 图片列表
	/**
	 * Index of the selected page; read by the menu, the title counter and every load callback.
	 */
	private int currIndex = 0;// 当前索引
	private UIGLoadingProgress mLoadingProgress = null;
	private UIGRoundProgressBar mProgressBar;

	/**
	 * Any positive is_adshow extra shows the bottom ad; zero or a missing extra hides it.
	 */
	private int is_adshow = 0;

	/**
	 * 上下文菜单
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 0 to 3 are the values onContextItemSelected branches on.
		menu.add(0, 0, 0, "保存");
		menu.add(0, 1, 0, "分享");
		menu.add(0, 2, 0, "设置成头像");
		menu.add(0, 3, 0, "设置成背景");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			// Acts on the currently selected image; an index outside the list does nothing.
			if (currIndex < imageList.size()) {
				String url = imageList.get(currIndex);
				if (item.getItemId() == 0) {// 保存
					ImagePathUtils.saveToDisk(self, url, true);
				} else if (item.getItemId() == 1) {// 分享
					// The share parameters carry the local cached file path and the URL, each only
					// when non-empty, so either one may be missing.
					String path = ImagePathUtils.getDiskFilePath(self, url);
					Map<String, Object> params = new HashMap<String, Object>();
					if (!StringUtils.isEmpty(path)) {
						params.put("imagePath", path);
					}
					if (!StringUtils.isEmpty(url)) {
						params.put("imageUrl", url);
					}

					ShareSDKUtil.showShare(self, params);
				} else if (!AppManager.getInstance().shouldLoginBeforeActions()) {// 上传头像和背景
					// The upload sends the locally cached file, not the URL.
					String path = ImagePathUtils.getDiskFilePath(self, url);
					if (item.getItemId() == 2) {
						UpdateAvatar.update(path, new SimpleHttpResponseListener() {
							public void httpBeforeRequest() {
								// The loading dialog shown here is later replaced by the result
								// text through showMessage, which hides it after a second.
								mLoadingProgress.show();
								mLoadingProgress.setLoadingText("正在上传头像");
							}

							public void httpFailResponse(String errMsg) {
								showMessage(errMsg);
							}

							public void httpGetResponse(String e1, String e2) {
								showMessage(e2);
							};

							@Override
							public void httpGetResponse(String url) {
							}
						});
					} else if (item.getItemId() == 3) {
						UpdateBackground.update(path, new SimpleHttpResponseListener() {
							public void httpBeforeRequest() {
								mLoadingProgress.show();
								mLoadingProgress.setLoadingText("正在上传背景");
							}

							@Override
							public void httpFailResponse(String errMsg) {
								showMessage(errMsg);
							};

							@Override
							public void httpGetResponse(String e1, String e2) {
								showMessage(e2);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			log.e(e);
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Reuses the loading dialog as a transient message box: shows it with the text, then hides it
	 * 1000 ms later on the global handler.
	 */
	public void showMessage(String msg) {
		try {
			mLoadingProgress.show();
			mLoadingProgress.setLoadingText(msg);
			AppManager.getGlobalHandler().postDelayed(new Runnable() {
				public void run() {
					mLoadingProgress.hide();
				}
			}, 1000);
		} catch (Exception e) {
			log.e(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.base_widget_image_detail);
			mLoadingProgress = new UIGLoadingProgress(self);
			title = (TextView) titleBar.findViewById(R.id.title);
			mProgressBar = (UIGRoundProgressBar) findViewById(R.id.roundProgressBar);
			currIndex = getIntent().getIntExtra("image_position", 0);// 当前索引
			// May be null when the extra is absent; onResume then finishes the activity.
			imageList = getIntent().getStringArrayListExtra("data");// 图片列表

			/** 是否显示广告 */
			is_adshow = getIntent().getIntExtra("is_adshow", 0);
			mProgressBar.setVisibility(View.GONE);

			initViewPager();
			// The ad height is set up before deciding to show or hide the ad.
			initBaiduAdHeight(R.id.baidu_ads_bottom);
			if (is_adshow > 0) {
				showBaiduAd(R.id.baidu_ads_bottom);
			} else {
				hideBaiduAd(R.id.baidu_ads_bottom);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	@Override
	public void onDestroy() {
		try {
			// The dialog is dismissed before the activity is torn down; any failure here is
			// ignored.
			mLoadingProgress.dismiss();
		} catch (Exception e) {
			// 不作任何事情
		}
		super.onDestroy();
	}

	private void initViewPager() {
		try {
			mPager = (UIGHackyViewPager) findViewById(R.id.vPager);
			mPager.setAdapter(new SimplePagerAdapter());
			mPager.setOnPageChangeListener(new MyOnPageChangeListener());
			// Selecting the start page after the adapter is set opens the pager at image_position;
			// for index 2 of 5 images the title reads 3/5.
			mPager.setCurrentItem(currIndex);
			title.setText((currIndex + 1) + "/" + imageList.size());
			if (imageList.size() > currIndex) {
				titleBar.setVisibility(View.VISIBLE, View.VISIBLE);
			}
			// Registering the pager lets both a long press and the right title button open the
			// image menu.
			registerForContextMenu(mPager);
		} catch (Exception e) {
			log.e(e);
		}
	}

	private class SimplePagerAdapter extends PagerAdapter {
		public int getCount() {
			return imageList.size();
		}

		public View instantiateItem(ViewGroup container, int position) {
			// HONEYCOMB is API 11: newer devices get a PhotoView page, older ones a
			// UIGTouchImageView.
			return DeviceUtils.getSDKVersionNumber() >= Build.VERSION_CODES.HONEYCOMB ? instantItemSDKMin11(container, position)
					: instantItemSDKMax11(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// Removes the same view that instantiateItem added and returned, which is also why
				// isViewFromObject can compare by identity.
				container.removeView((View) object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * SDK3.0及以上实例化Item
	 */
	public View instantItemSDKMin11(ViewGroup container, int position) {
		PhotoView photoView = null;
		try {
			photoView = new PhotoView(container.getContext());
			photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The view is added to the container here because PagerAdapter leaves adding pages to
			// instantiateItem.
			container.addView(photoView, 0);
			// A placeholder drawable fills the view until the loader delivers the bitmap.
			photoView.setImageResource(R.drawable.invisible);
			String url = imageList.get(position);
			// Captured so the callbacks below compare this page with currIndex at the time they
			// fire, not when the page was built; after the user swipes away, this page's load no
			// longer touches the bar.
			final int page = position;
			// One progress bar is shared by all pages, so only the selected page drives it.
			if (page == currIndex) {
				mProgressBar.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(url, photoView, MyImageLoaderUtils.getDefaultDisplayOptions(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							if (page != currIndex) return;
							mProgressBar.setVisibility(View.VISIBLE);
							mProgressBar.setProgress(0);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							if (page != currIndex) return;
							mProgressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							if (page != currIndex) return;
							mProgressBar.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {
							if (page != currIndex) return;
							// Double division avoids integer truncation: 300 of 1200 bytes gives
							// 0.25 * 100 = 25, where integer division would give 0.
							int radio = (int) Math.floor(current * 1.0 / total * 100);
							if (current < total) {
								mProgressBar.setVisibility(View.VISIBLE);
							}
							mProgressBar.setProgress(radio);
							// On the last update the bar is reset to 0 and hidden so a finished
							// load leaves no partial bar on screen.
							if (current == total) {
								mProgressBar.setProgress(0);
								mProgressBar.setVisibility(View.GONE);
							}
						}
					});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return photoView;
	}

	/**
	 * 低于SDK3.0实例化Item
	 */
	public View instantItemSDKMax11(ViewGroup container, int position) {
		UIGTouchImageView photoView = null;
		try {
			photoView = new UIGTouchImageView(container.getContext());
			// Unlike the PhotoView variant, this view fills the container in both directions; the
			// loading and progress logic below is the same.
			photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			container.addView(photoView, 0);
			photoView.setImageResource(R.drawable.invisible);
			String url = imageList.get(position);
			final int page = position;
			if (page == currIndex) {
				mProgressBar.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(url, photoView, MyImageLoaderUtils.getDefaultDisplayOptions(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							if (page != currIndex) return;
							mProgressBar.setVisibility(View.VISIBLE);
							mProgressBar.setProgress(0);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							if (page != currIndex) return;
							mProgressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							if (page != currIndex) return;
							mProgressBar.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {
							if (page != currIndex) return;
							int radio = (int) Math.floor(current * 1.0 / total * 100);
							if (current < total) {
								mProgressBar.setVisibility(View.VISIBLE);
							}
							mProgressBar.setProgress(radio);
							if (current == total) {
								mProgressBar.setProgress(0);
								mProgressBar.setVisibility(View.GONE);
							}
						}
					});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return photoView;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int index) {
			try {
				// Changing currIndex hands the shared bar to the new page; hiding it clears the
				// previous page's progress until the new page reports again.
				currIndex = index;
				mProgressBar.setVisibility(View.GONE);
				title.setText((currIndex + 1) + "/" + imageList.size());
				if (imageList.size() > index) {
					titleBar.setVisibility(View.VISIBLE, View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result code is set before finish so the caller receives it; on API levels above
			// HONEYCOMB_MR2 (13) the screen leaves with a slide-out animation.
			setResult(ActivityResultCode.IMAGE_DETAIL_FINISHED);
			finish();
			if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
				overridePendingTransition(0, R.anim.umeng_xp_slide_out_from_bottom);
			}
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}

	@Override
	public void initTitleBar() {
		titleBar.setRightBtnBackground(R.drawable.image_detail_menu_more);
		// The left button leaves just as the back key does, but with an empty enter animation, and
		// the right button opens the pager's context menu.
		titleBar.setBtnOnClickListener(new TitleBarClickListener() {
			@Override
			public void titleBtnClicked() {

			}

			@Override
			public void rightBtnClicked() {
				mPager.showContextMenu();
			}

			@Override
			public void leftBtnClicked() {
				try {
					setResult(ActivityResultCode.IMAGE_DETAIL_FINISHED);
					finish();
					if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
						overridePendingTransition(R.anim.empty_anim, R.anim.umeng_xp_slide_out_from_bottom);
					}
				} catch (Exception e) {
					log.e(e);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no images to show the activity closes as soon as it resumes.
		if (imageList == null || imageList.size() <= 0) {
			finish();
		}
	}
}
