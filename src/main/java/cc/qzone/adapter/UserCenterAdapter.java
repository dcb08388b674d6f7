/*
 * Shows user-center rows, each built from a keyed UserCenterEntity: an icon loaded from image_url,
 * a title and a notice icon. Rows are inflated once, their views cached in a ViewHolder tag, and
 * filled again on every bind. Nothing here catches exceptions, so a failure in binding reaches the
 * list itself.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.entity.UserCenterEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserCenterAdapter extends ArrayAdapter<UserCenterEntity> {

	private Activity activity;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public UserCenterAdapter(Activity _activity, List<UserCenterEntity> data) {
		super(_activity, 0, data);
		this.activity = _activity;
		// One loader and one options set serve every row of this adapter.
		imageLoader = MyImageLoaderUtils.getSuperInstance();
		options = MyImageLoaderUtils.getDefaultDisplayOptions();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		ViewHolder viewholder;
		if (rowView == null) {

			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.list_item_message_usercenter,
					null);

			viewholder = new ViewHolder(rowView);

			rowView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) rowView.getTag();
		}

		UserCenterEntity item = getItem(position);

		viewholder.fillData(item);

		return rowView;
	}

	public class ViewHolder {

		ImageView icon;
		ImageView notice_icon;
		TextView title;

		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.icon);
			title = (TextView) view.findViewById(R.id.title);
			notice_icon = (ImageView) view.findViewById(R.id.notice_icon);
		}

		public void fillData(UserCenterEntity item) {
			imageLoader.displayImage(StringUtils.toString(item.get("image_url")),
					icon, options);
			title.setText(StringUtils.toString(item.get("title")));

			
			Object hasCircleObj = item.get("has_circle");
			String hasCircle = StringUtils.toString(hasCircleObj);
			// Visibility is set in both branches, so a reused row never keeps the previous row's
			// notice state; the icon shows only when the string form of has_circle is not empty.
			if(StringUtils.isEmpty(hasCircle))
			{
				notice_icon.setVisibility(View.GONE);
			}else{
				notice_icon.setVisibility(View.VISIBLE);
			}
		}

	}

}
