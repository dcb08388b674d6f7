/*
 * Binds ThreadEntity rows, each showing an avatar, a user name, a time and a message that
 * ExpressionConversionUtils turns into a styled span. getView inflates a row only when none is
 * passed for reuse, keeps its views in a ViewHolder stored as the row's tag, and refills that
 * holder on every bind. Avatar clicks read the user id held in the avatar's tag and pass it to
 * activityListener.
 */
package cc.qzone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.widget.expression.ExpressionConversionUtils;
import cc.qzone.entity.ThreadEntity;
import cc.qzone.listener.ActivityListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ThreadListAdapter extends ArrayAdapter<ThreadEntity> {

	private static final CommonLog log = LogFactory
			.createLog("ThreadListAdapter");

	/**
	 * This is the same list given to the superclass, so getCount() matches the items getItem()
	 * reads.
	 */
	private ArrayList<?> listItem = new ArrayList<ThreadEntity>();

	private Activity activity;

	public ThreadListAdapter(Activity _activity,
			ArrayList<ThreadEntity> _listItem) {
		super(_activity, 0, _listItem);
		activity = _activity;
		listItem = _listItem;
	}

	/**
	 * Set by the owning screen; while it is null, avatar clicks do nothing.
	 */
	public ActivityListener activityListener = null;

	/** 头像监听器 */
	public View.OnClickListener avatarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (activityListener != null) {
					// fillData sets this tag to the row's user_id; a null tag throws on toString,
					// and the exception is only logged.
					String userId = v.getTag().toString();
					activityListener.homePageClick(userId);
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {

		TextView timeView;
		TextView userNameView;
		TextView contentView;
		ImageView avatarImageView;

		/* 初始化操作 */
		public ViewHolder(View view) {
			// A view missing from the layout leaves its field null; fillData then throws, and its
			// catch logs the failure.
			try {
				avatarImageView = (ImageView) view
						.findViewById(R.id.avatarImageView);
				timeView = (TextView) view.findViewById(R.id.timeView);
				userNameView = (TextView) view.findViewById(R.id.userNameView);
				contentView = (TextView) view.findViewById(R.id.contentView);
			} catch (Exception ex) {
				log.e(ex);
			}
		}

		public void fillData(ThreadEntity _item) {
			try {
				if (_item instanceof ThreadEntity) {// 判断数据的类型
					ThreadEntity item = _item;
					if (item != null) {

						ImageLoader.getInstance().displayImage(
								item.user_avatar, avatarImageView,
								MyImageLoaderUtils.getAvatarDisplayOptions());
						// The id is stored on each bind, so a recycled row reports the user it
						// currently shows.
						avatarImageView.setTag(item.user_id);
						avatarImageView.setOnClickListener(avatarListener);

						userNameView.setText(item.user_name);

						timeView.setText(item.add_time);

						SpannableString span = ExpressionConversionUtils.getInstace()
								.getExpressionString(activity,
										item.message);
						contentView.setText(span);
						avatarImageView.setTag(item.user_id);

					}
				}

			} catch (Exception ex) {
				log.e(ex);
			}
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder = null;
		// On any exception the failure is logged and null is returned in place of a row.
		try {

			if (rowView == null) {

				LayoutInflater mInflater = activity.getLayoutInflater();
				rowView = mInflater.inflate(R.layout.list_item_home_comment,
						null);

				viewHolder = new ViewHolder(rowView);
				// 设置控件集到convertView
				rowView.setTag(viewHolder);
			} else {
				// 取出holder
				viewHolder = (ViewHolder) rowView.getTag();
			}
			ThreadEntity item = getItem(position);
			viewHolder.fillData(item);

			return rowView;
		} catch (Exception ex) {
			log.e(ex);
		}

		return null;
	}

}
