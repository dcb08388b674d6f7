/*
 * Shows topics from a list given at construction, one row per TopicEntity with its title, author,
 * time, view and like counts and an optional image. getView reuses rows through a ViewHolder kept
 * in the view's tag and calls fillData with the item at that position.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.base.widget.LoaddingImageView;
import cc.qzone.config.Config;
import cc.qzone.entity.TopicEntity;

import java.util.ArrayList;

public class ChannelTopicListAdapter extends ArrayAdapter<TopicEntity>{
	private final static CommonLog log = LogFactory.createLog("ChannelTopicListAdapter");

	private ArrayList<TopicEntity> listItem = new ArrayList<TopicEntity>();
	private Activity activity;

	/**
	 * The same list is given to ArrayAdapter and kept in listItem, so getItem and getCount read
	 * the same data.
	 */
	public ChannelTopicListAdapter(Activity activity, ArrayList<TopicEntity> listItem, ListView listview) {
		super(activity, 0, listItem);
		this.activity = activity;
		this.listItem = listItem;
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
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.list_item_home_topic, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder); 
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// getItem reads from the list passed to super, which is the same list object that
			// getCount sizes.
			TopicEntity newsitem = getItem(position);
			holder.fillData(newsitem);
		} catch (Exception e) {
			log.e(e);
		}
		return convertView;
	}

	/**
	 * Caches the row's title, image, author, time, like and count views so that recycled rows skip
	 * the findViewById lookups.
	 */
	public class ViewHolder {
		//标题
		TextView titleView;
		//图像
		LoaddingImageView firstImageView;
      	//作者
		TextView authorView;
       	//时间
		TextView timeView;
        //喜欢
		TextView likeView;
		//计数
		TextView countView;

		public ViewHolder(View view) {
			try {
				titleView = (TextView) view.findViewById(R.id.titleView);
		        firstImageView = (LoaddingImageView) view.findViewById(R.id.firstImageView);
				authorView = (TextView) view.findViewById(R.id.authorView);                    
				timeView = (TextView) view.findViewById(R.id.timeView);
				likeView = (TextView) view.findViewById(R.id.likeView);
				countView = (TextView) view.findViewById(R.id.countView);                                  
			} catch (Exception e) {
				log.e(e);
			}
		}

		public void fillData(TopicEntity item) {
			try { 
				// The title is wrapped in parentheses, and the counts get the prefixes 点击 (clicks)
				// and 喜欢 (likes).
				titleView.setText("("+item.title+")");
				authorView.setText(item.author);
				timeView.setText(item.add_time);
				countView.setText("点击:"+item.view_count);
				likeView.setText("喜欢:"+item.like_count);
				// A null image_url hides the image with GONE, so the row collapses around it.
				if(item.image_url != null)
				{
					// Visibility is set back to VISIBLE because a recycled row may have been
					// hidden by an earlier item.
					firstImageView.setVisibility(View.VISIBLE);
					firstImageView.displayImage(item.image_url);
					
					ViewGroup.LayoutParams para = firstImageView.getLayoutParams();  
					int maxWidth = ScreenUtils.getScreenWidth()- ScreenUtils.dip2px(activity, 2* Config.publicMargin);
					para.width = maxWidth;
					// Fixed 290:170 shape: a width of 1000 px gives 1000*170/290 = 586 px after
					// integer division.
					para.height = para.width*170/290;
					firstImageView.setLayoutParams(para);							
				}
				else
				{
					firstImageView.setVisibility(View.GONE);
				}
		
			} catch (Exception e) {
				log.e(e);
			}
		}
	}


}
