package cc.qzone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.entity.ImageDetailEntity;
import cc.qzone.entity.NoteEntity;
import cc.qzone.listener.VoteClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A daily note's detail: its title, author, text and pictures, and the like and drop buttons,
 * which hand the note's id and the vote to the VoteClickListener.
 */
public class DailyDetailAdapter extends ArrayAdapter<NoteEntity> {

	public List<NoteEntity> listItem;
	private Activity activity;
	private VoteClickListener voteClickListener;

	public DailyDetailAdapter(Activity activity, View listview) {
		super(activity, 0);
		this.activity = activity;
	}

	public void setVoteClickListener(VoteClickListener listener) {
		voteClickListener = listener;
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
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_daily_detail, null);
		}
		final NoteEntity note = listItem.get(position);
		((TextView) convertView.findViewById(R.id.titleView)).setText(note.title);
		((TextView) convertView.findViewById(R.id.userNameView)).setText(note.user_name);
		((TextView) convertView.findViewById(R.id.timeView)).setText(note.add_time);
		((TextView) convertView.findViewById(R.id.contentView)).setText(note.message);
		((TextView) convertView.findViewById(R.id.likeView)).setText("(" + note.like_count + ")");
		((TextView) convertView.findViewById(R.id.dropView)).setText("(" + note.drop_count + ")");

		LinearLayout images = (LinearLayout) convertView.findViewById(R.id.imagesLayout);
		images.removeAllViews();
		if (note.image != null) {
			for (ImageDetailEntity image : note.image) {
				ImageView imageView = new ImageView(activity);
				imageView.setAdjustViewBounds(true);
				images.addView(imageView);
				ImageLoader.getInstance().displayImage(image.image_url, imageView,
						MyImageLoaderUtils.getDefaultDisplayOptions());
			}
		}

		convertView.findViewById(R.id.like_layer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (voteClickListener != null) {
					voteClickListener.ImageViewVoteClicked(note.id, "like", AvatarListAdapter.TabType.DAILYTAB);
				}
			}
		});
		convertView.findViewById(R.id.unlike_layer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (voteClickListener != null) {
					voteClickListener.ImageViewVoteClicked(note.id, "drop", AvatarListAdapter.TabType.DAILYTAB);
				}
			}
		});
		return convertView;
	}
}
