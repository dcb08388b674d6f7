/*
 * Builds leaderboard rows whose kind comes from the public topType field. getView picks one of
 * three row layouts from topType when inflating, caches the row's views in a ViewHolder tag and
 * passes position + 1 to fillData as the rank. fillData shows a medal image for ranks 1 to 3 and
 * the number for all others. It then fills the counter area by type: like or view counts with an
 * icon, fan or gold totals as text, or a rank badge image.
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
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.config.Constants;
import cc.qzone.entity.TopEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TopAdapter extends ArrayAdapter<TopEntity> {

	private static final CommonLog log = LogFactory.createLog("TopAdapter");

	private ArrayList<TopEntity> listItem = new ArrayList<TopEntity>();

	private Activity activity;

	public TopAdapter(Activity _activity, ArrayList<TopEntity> _listItem,
			View listview) {
		super(_activity, 0, _listItem);
		activity = _activity;
		listItem = _listItem;
	}

	/**
	 * Set this before rows are first built, since it picks the layout only at inflation; rows
	 * inflated under one type are reused unchanged after it changes.
	 */
	public Constants.TopEnum topType;

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView sortTextView;
		ImageView sortImageView;
		ImageView avatarImageView;
		TextView userNameView;
		TextView likeView;
		ImageView likeImageView;
		ImageView rankImageView;

		/* 初始化操作 */
		public ViewHolder(View view) {
			try {

				sortImageView = (ImageView) view
						.findViewById(R.id.sortImageView);
				sortTextView = (TextView) view.findViewById(R.id.sortTextView);

				avatarImageView = (ImageView) view
						.findViewById(R.id.avatarImageView);
				userNameView = (TextView) view.findViewById(R.id.userNameView);
				likeView = (TextView) view.findViewById(R.id.likeView);
				likeImageView = (ImageView) view
						.findViewById(R.id.likeImageView);
				rankImageView = (ImageView) view
						.findViewById(R.id.rankImageView);
			} catch (Exception ex) {
				log.e(ex);
			}
		}

		public void fillData(TopEntity item, int rank, Constants.TopEnum topType) {
			try {
				// The rank is position + 1 and so starts at 1; for example position 0 shows the
				// first medal and position 3 shows the text 4.
				if (rank <= 3) {
					sortTextView.setVisibility(View.GONE);
					sortImageView.setVisibility(View.VISIBLE);

					if (rank == 1)
						sortImageView
								.setImageDrawable(activity.getResources()
										.getDrawable(
												R.drawable.list_item_home_top1));
					else if (rank == 2)
						sortImageView
								.setImageDrawable(activity.getResources()
										.getDrawable(
												R.drawable.list_item_home_top2));
					else if (rank == 3)
						sortImageView
								.setImageDrawable(activity.getResources()
										.getDrawable(
												R.drawable.list_item_home_top3));

				} else {
					sortImageView.setVisibility(View.GONE);
					sortTextView.setVisibility(View.VISIBLE);

					sortTextView.setText(String.valueOf(rank));
				}

				userNameView.setText(item.user_name);

				ImageLoader.getInstance().displayImage(item.user_avatar,
						avatarImageView,
						MyImageLoaderUtils.getAvatarDisplayOptions());

				if (topType == Constants.TopEnum.LIKETOP) {
					likeImageView
							.setImageDrawable(activity.getResources()
									.getDrawable(
											R.drawable.list_item_button_like));
					likeView.setText("(" + item.count_like + ")");
				} else if (topType == Constants.TopEnum.VIEWTOP) {
					likeImageView
							.setImageDrawable(activity.getResources()
									.getDrawable(
											R.drawable.list_item_button_fire));
					likeView.setText("(" + item.count_view + ")");
				} else if (topType == Constants.TopEnum.FANSTOP) {
					// The fans and gold branches change only the text; likeImageView keeps
					// whatever it already held.
					likeView.setText("粉丝:" + item.count_fans);
				} else if (topType == Constants.TopEnum.RICHTOP) {
					likeView.setText("金币:" + item.user_gold);
				} else if (topType == Constants.TopEnum.RANKTOP) {
					
					// The drawable name is built from group_icon, so a group_icon of 5 looks up
					// top_rank_5 among this package's drawables; a missing name gives id 0,
					// getDrawable then throws, and the catch leaves the badge unchanged.
					String str = "top_rank_"+item.group_icon;

					int img = activity.getResources().getIdentifier(str,
							"drawable", activity.getPackageName());
					
					rankImageView.setImageDrawable(activity.getResources()
							.getDrawable(img));
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		TopAdapter.ViewHolder viewHolder = null;
		try {

			if (rowView == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				// Fans and gold share one layout and rank has its own; every other type, a null
				// topType included, gets the like layout.
				if (topType == Constants.TopEnum.FANSTOP || topType == Constants.TopEnum.RICHTOP)
					rowView = inflater.inflate(R.layout.list_item_home_top_fans,
							null);
				else if (topType == Constants.TopEnum.RANKTOP)
					rowView = inflater.inflate(R.layout.list_item_home_top_rank,
							null);
				else
					rowView = inflater.inflate(R.layout.list_item_home_top_like,
							null);

				viewHolder = new TopAdapter.ViewHolder(rowView);
				// 设置控件集到convertView
				rowView.setTag(viewHolder);
			} else {
				// 取出holder
				viewHolder = (TopAdapter.ViewHolder) rowView.getTag();
			}
			TopEntity item = getItem(position);

			viewHolder.fillData(item, position + 1, topType);

		} catch (Exception ex) {
			log.e(ex);
		}

		// Even when filling throws, the row is still returned with whatever content it already
		// showed.
		return rowView;
	}

}
