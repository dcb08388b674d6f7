package cc.qzone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.entity.AvatarEntity;
import cc.qzone.listener.VoteClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The rows of an element list. Text elements (signatures, names) show their texts, the others
 * their title and cover picture; every row has like and drop buttons that hand the item's id,
 * the vote and the list's tab to the VoteClickListener.
 */
public class AvatarListAdapter extends ArrayAdapter<AvatarEntity> {

	/** The element list a row belongs to; it also names the channel a vote goes to. */
	public enum TabType {
		AVATARTAB, PICTAB, SIGNTAB, NAMETAB, SKINSTAB, GROUPTAB, DAILYTAB
	}

	private Activity activity;
	private ArrayList<AvatarEntity> listItem;
	private TabType tabType;
	private VoteClickListener voteClickListener;

	public AvatarListAdapter(Activity activity, ArrayList<AvatarEntity> listItem, TabType tabType,
			ListView listview) {
		super(activity, 0, listItem);
		this.activity = activity;
		this.listItem = listItem;
		this.tabType = tabType;
	}

	public void setVoteClickListener(VoteClickListener listener) {
		voteClickListener = listener;
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_element, null);
		}
		final AvatarEntity item = listItem.get(position);
		boolean isText = tabType == TabType.SIGNTAB || tabType == TabType.NAMETAB;

		TextView titleView = (TextView) convertView.findViewById(R.id.titleView);
		titleView.setText(isText ? item.message_1 : item.title);
		TextView contentView = (TextView) convertView.findViewById(R.id.contentView);
		String content = isText ? item.message_2 : item.message;
		contentView.setText(content);
		contentView.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);

		ImageView imageView = (ImageView) convertView.findViewById(R.id.coverImageView);
		if (isText || item.image_url == null || item.image_url.length() == 0) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.image_url, imageView,
					MyImageLoaderUtils.getDefaultDisplayOptions());
		}

		((TextView) convertView.findViewById(R.id.userNameView)).setText(item.user_name);
		((TextView) convertView.findViewById(R.id.likeView)).setText("(" + item.like_count + ")");
		((TextView) convertView.findViewById(R.id.dropView)).setText("(" + item.drop_count + ")");
		convertView.findViewById(R.id.like_layer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (voteClickListener != null) {
					voteClickListener.ImageViewVoteClicked(item.getId(), "like", tabType);
				}
			}
		});
		convertView.findViewById(R.id.unlike_layer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (voteClickListener != null) {
					voteClickListener.ImageViewVoteClicked(item.getId(), "drop", tabType);
				}
			}
		});
		return convertView;
	}
}
