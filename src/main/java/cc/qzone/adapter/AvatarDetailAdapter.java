package cc.qzone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.entity.ImageDetailEntity;

/**
 * The avatars of an avatar set: PicDetailAdapter's rows, each avatar a square of half the
 * screen's width.
 */
public class AvatarDetailAdapter extends PicDetailAdapter {

	public AvatarDetailAdapter(Activity activity, View listview) {
		super(activity, listview);
	}

	@Override
	protected void sizeImage(ViewGroup.LayoutParams para, ImageDetailEntity image) {
		para.width = ScreenUtils.getScreenWidth() / 2;
		para.height = para.width;
	}
}
