/*
 * Composite view that inflates an image view with a progress bar and loads a URL into the image
 * through Universal Image Loader, using the app's default display options. The load callbacks show
 * the bar at start and hide it on failure or completion. The progress callback turns byte counts
 * into a 0–100 value for the bar.
 */
package cc.qzone.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * @Description: 带有进度的加载图片
 * @File: LoaddingImageView
 */
public class LoaddingImageView extends RelativeLayout {

	private static final CommonLog log = LogFactory
			.createLog("LoaddingImageView");
	private ImageView mImageview;
	private ProgressBar mProgressBar;

	/**
	 * Both constructors inflate the same layout, so XML and code creation give the same children.
	 */
	public LoaddingImageView(Context context, AttributeSet attrs) {// AttributeSet
																	// attrs中存放了所有的xml中配置的属性
		super(context, attrs, 0);
		initWidgets();

	}

	public LoaddingImageView(Context context) {
		super(context);
		initWidgets();

	}

	/**
	 * Any inflation error is logged, leaving both fields unset.
	 */
	public void initWidgets() {
		try {
			LayoutInflater.from(getContext()).inflate(
					R.layout.base_widget_loaddingimageview, this);
			mImageview = (ImageView) findViewById(R.id.mimageview);
			mProgressBar = (ProgressBar) findViewById(R.id.mprogress);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 显示图片
	 * 
	 * @param imageUrl
	 */
	public void displayImage(String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, mImageview,
				MyImageLoaderUtils.getLoaddingImageViewDefaultDisplayOptions(),
				new SimpleImageLoadingListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onLoadingStarted(String imageUri, View view) {

						super.onLoadingStarted(imageUri, view);
						// Reset to 0 so a reused view does not show the progress of a previous
						// load.
						mProgressBar.setVisibility(View.VISIBLE);
						mProgressBar.setProgress(0);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {

						super.onLoadingComplete(imageUri, view, loadedImage);
						mProgressBar.setVisibility(View.GONE);
					}

				}, new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Floored percentage, e.g. current 512 of total 2048 gives 25.
						int radio = (int) Math
								.floor(1.0 * current / total * 100);
						if (current < total) {
							mProgressBar.setVisibility(View.VISIBLE);
						}

						mProgressBar.setProgress(radio);
						// Once all bytes have arrived, the bar is reset and hidden without waiting
						// for onLoadingComplete.
						if (current == total) {
							mProgressBar.setProgress(0);
							mProgressBar.setVisibility(View.GONE);
						}
					}

				});
	}

}
