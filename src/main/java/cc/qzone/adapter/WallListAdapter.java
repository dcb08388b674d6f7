/*
 * Backs a list of wall posts in which each row shows the poster's avatar, time, name and message,
 * plus an optional quoted post. getView reuses rows through a ViewHolder kept in the view's tag,
 * takes the WallEntity for the position from the ArrayAdapter superclass and lets fillData bind
 * it. Avatars load asynchronously through the shared Universal Image Loader instance. Message and
 * quote text pass through ExpressionConversionUtils before display. Binding exceptions are logged,
 * not thrown.
 */
package cc.qzone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.expression.ExpressionConversionUtils;
import cc.qzone.entity.WallEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class WallListAdapter extends ArrayAdapter<WallEntity> {

	private static final CommonLog log = LogFactory
			.createLog("WallListAdapter");
	/**
	 * Holds the same list object that was passed to the superclass, so getCount reports the size
	 * of the list that getItem reads.
	 */
	private ArrayList<?> listItem = new ArrayList<Object>();
	private Activity activity;

	public WallListAdapter(Activity activity, ArrayList<WallEntity> listItem,
			View listview) {
		// Resource id 0 is passed because getView inflates its own row layout.
		super(activity, 0, listItem);
		this.activity = activity;
		this.listItem = listItem;
	}

	public int getCount() {
		return listItem.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			View view = convertView;
			ViewHolder holder;
			if (view == null) {
				// The holder is tagged on the new view so that a recycled convertView reuses it
				// without new findViewById lookups.
				view = activity.getLayoutInflater().inflate(R.layout.list_item_home_wall, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// getItem is ArrayAdapter's and reads the same list that getCount measures.
			WallEntity item = getItem(position);
			holder.fillData(item);
			return view;
		}catch (Exception e) {
			log.e(e);
		}
		return null;
	}

	public class ViewHolder {
		ImageView avatarImageView;
		TextView timeView,userNameView,contentView;
		View quoteView;
		TextView quoteUserNameView,quoteTextView;
		
		
		public ViewHolder(View view) {
			try {
				avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
				
				timeView = (TextView) view.findViewById(R.id.timeView);
				userNameView = (TextView) view.findViewById(R.id.userNameView);
				contentView = (TextView) view.findViewById(R.id.contentView);
				
				quoteView = view.findViewById(R.id.quoteView);
				quoteUserNameView = (TextView) view.findViewById(R.id.quoteUserNameView);
				quoteTextView = (TextView) view.findViewById(R.id.quoteTextView);
				
			} catch (Exception e) {
				log.e(e);
			}
		}

		public void fillData(WallEntity item) {
			// A null item throws on its first field read; the catch logs it and the recycled row
			// keeps its previous content.
			try {
				// The avatar is only loaded for a non-null URL. A recycled row with a null avatar
				// has any pending load cancelled and its image cleared.
				if(item.user_avatar != null){
					ImageLoader.getInstance().displayImage(item.user_avatar, avatarImageView,MyImageLoaderUtils.getAvatarDisplayOptions());
				}else{
					ImageLoader.getInstance().cancelDisplayTask(avatarImageView);
					avatarImageView.setImageDrawable(null);
				}
				timeView.setText(item.add_time);
				userNameView.setText(item.user_name);
				contentView.setText(ExpressionConversionUtils.getInstace().getExpressionString(activity, item.message));
				
				// The quote shows only when a quote object exists, quote_id converts to a positive
				// number, and both its message and user name are non-empty. For example, quote_id
				// "0" hides the quote even when a quote object is present.
				if(item.quote != null && StringUtils.toLong(item.quote_id) > 0){
					if(!StringUtils.isEmpty(item.quote.message) && !StringUtils.isEmpty(item.quote.user_name)){
						// Every branch sets visibility explicitly, because a recycled row may
						// still show an earlier post's quote.
						quoteView.setVisibility(View.VISIBLE);
						// The name gets an @ prefix and a full-width colon, e.g. user_name "abc"
						// gives "@abc：".
						String userName = String.format("@%s：", item.quote.user_name);
						quoteUserNameView.setText(userName);
						quoteTextView.setText(ExpressionConversionUtils.getInstace().getExpressionString(activity, item.quote.message));
					}else{
						quoteView.setVisibility(View.GONE);
					}
				}else{
					quoteView.setVisibility(View.GONE);
				}
				
				
			} catch (Exception e) {
				log.e(e);
			}
		}
	}
}
