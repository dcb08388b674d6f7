package cc.qzone.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cc.qzone.R;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.config.Config;
import cc.qzone.entity.ImageDetailEntity;
import cc.qzone.listener.PicClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

/**
 * The pictures of a picture or skin detail, one a row across the screen. Each picture keeps its
 * address as content description and, once downloaded, its cached file as tag, for saving and
 * sharing; a tap hands the picture to the PicClickListener.
 */
public class PicDetailAdapter extends ArrayAdapter<ImageDetailEntity> {

	public List<ImageDetailEntity> listItem;
	protected Activity activity;
	private PicClickListener picClickListener;

	public PicDetailAdapter(Activity activity, View listview) {
		super(activity, 0);
		this.activity = activity;
	}

	public void setPicClickListener(PicClickListener listener) {
		picClickListener = listener;
	}

	@Override
	public int getCount() {
		return listItem == null ? 0 : listItem.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_detail_image, null);
		}
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.detailImageView);
		ImageDetailEntity image = listItem.get(position);
		ViewGroup.LayoutParams para = imageView.getLayoutParams();
		sizeImage(para, image);
		imageView.setLayoutParams(para);
		imageView.setContentDescription(image.image_url);
		imageView.setTag(null);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (picClickListener != null) {
					picClickListener.ImageViewClicked(imageView);
				}
			}
		});
		ImageLoader.getInstance().displayImage(image.image_url, imageView,
				MyImageLoaderUtils.getDefaultDisplayOptions(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						File file = MyImageLoaderUtils.getImageFilePathFromDisk(imageUri);
						if (file != null) {
							view.setTag(file.getAbsolutePath());
						}
					}
				});
		return convertView;
	}

	/** The screen's width less the margins, and the height that keeps the picture's shape. */
	protected void sizeImage(ViewGroup.LayoutParams para, ImageDetailEntity image) {
		para.width = ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 2 * Config.publicMargin);
		para.height = image.width > 0 ? para.width * image.height / image.width : para.width;
	}
}
