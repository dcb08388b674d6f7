/*
 * Fills a list with images from listItem in one of two layouts chosen by type: in the avatar
 * channel each row shows two square thumbnails side by side, otherwise each row shows one
 * full-width image sized to the image's own aspect ratio. getCount and getView share one pairing
 * rule, so in avatar mode row n covers items 2n and 2n+1. Each image view carries its item index
 * as a string tag, and the shared click listener parses that tag and passes it, with strListItem,
 * to the external listener. Callers set listItem, strListItem, type and listener through the
 * public fields before the list is shown.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.base.widget.LoaddingImageView;
import cc.qzone.config.Config;
import cc.qzone.config.Constants;
import cc.qzone.entity.ImageDetailEntity;
import cc.qzone.listener.ImageDetailActivityClickListener;

import java.util.List;

public class ChannelDetailImageDetailAdapter extends ArrayAdapter<ImageDetailEntity>{
	private final static CommonLog log = LogFactory.createLog("ChannelDetailImageDetailAdapter");

	/**
	 * Source of the rows; while it is null getCount reports 0 and the list stays empty.
	 */
	public List<ImageDetailEntity> listItem = null;
	/**
	 * Handed whole to the click listener together with the clicked index, which is a position in
	 * listItem.
	 */
	public List<String> strListItem = null;
	/**
	 * Selects the layout; only AVATARCHANNEL switches to two images per row, and any other value
	 * gives one image per row.
	 */
	public Constants.ChannelEnum type;
	public ImageDetailActivityClickListener listener = null;
	private Activity activity;

	/**
	 * No list is given to super, so rows come from listItem and not from the ArrayAdapter's own
	 * storage.
	 */
	public ChannelDetailImageDetailAdapter(Activity activity, View listview) {
		super(activity, 0);
		try {
			this.activity = activity;
		} catch (Exception e) {
			log.e(e);
		}
	}
 
	@Override
	public int getCount() {
		if (listItem != null)
		{
			// In avatar mode the count is rounded up, because each row holds two items: 5 items
			// give 5/2+1 = 3 rows, and the last row holds one image.
			if(type == Constants.ChannelEnum.AVATARCHANNEL)
			{
				if(listItem.size() % 2 == 0)
				{
					return listItem.size() / 2;
				}
				else
				{
					return listItem.size() / 2 + 1;
				}
			}
			else
			{
				return listItem.size();
			}
		}
		else {
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {

			// Both branches use the same ViewHolder class, which looks up firstImageView,
			// secondImageView and secondView in whichever layout was inflated.
			if(type == Constants.ChannelEnum.AVATARCHANNEL)
			{
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = activity.getLayoutInflater().inflate(
							R.layout.list_item_home_avatar_detail, null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				//第一张图片
				int firstIndex = 0;
				// Row position maps to items 2*position and 2*position+1, so row 2 shows items 4
				// and 5.
				firstIndex = position * 2;
				if(firstIndex < listItem.size())
				{	
					String imageurl = listItem.get(firstIndex).image_url;
					holder.fillDoubleFirstImageView(firstIndex, imageurl, activity);
				}

				//第二张图片
				if(firstIndex+ 1 < listItem.size())
				{	int secondIndex = firstIndex + 1;
					// When the item count is odd the last row has no second item, and the else
					// branch hides that slot so a recycled row does not keep showing an earlier
					// image there.
					String imageurl = listItem.get(secondIndex).image_url;
					holder.fillDoubleSecondImageView(secondIndex, imageurl, activity);
				}
				else
				{
					//隐藏图片
					holder.hideDoubleSecondImageView();
				}

			}
			else
			{
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = activity.getLayoutInflater().inflate(
							R.layout.list_item_home_pic_detail, null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				// Filling is skipped when position is past the end of listItem.
				if (position < listItem.size()) {
					ImageDetailEntity channelItem = listItem.get(position);
					holder.fillSingleFirstImageView(position,channelItem, activity);
				}

			}
		} catch (Exception e) {
			log.e(e);
		}
		return convertView;
	}

	/**
	 * Caches the child views of one row; secondImageView and secondView are only touched by the
	 * avatar-mode fill and hide methods.
	 */
	public class ViewHolder {
		// 图像
		LoaddingImageView firstImageView;
		// 图像
		LoaddingImageView secondImageView;
		//第二个VIEW
		View secondView;


		public ViewHolder(View view) {
			try {
				firstImageView = (LoaddingImageView) view
						.findViewById(R.id.firstImageView);
			
				secondImageView = (LoaddingImageView) view
						.findViewById(R.id.secondImageView);
				secondView = view
						.findViewById(R.id.secondView);
			} catch (Exception e) {
				log.e(e);
			}
		}


		public void fillSingleFirstImageView(int index, ImageDetailEntity imageDetail, Activity activity)
		{
			ViewGroup.LayoutParams para = firstImageView.getLayoutParams();  
			// The width is the full screen width minus publicMargin dips on each side. The height
			// keeps the image's ratio: width 1000 with a 500x250 image gives 1000*250/500 = 500.
			// An image width of 0 gives height 0 instead of a division by zero.
			int maxWidth = ScreenUtils.getScreenWidth()- ScreenUtils.dip2px(activity,2* Config.publicMargin);
			para.width = maxWidth;
			para.height = imageDetail.width > 0 ? para.width*imageDetail.height/imageDetail.width : 0;
			firstImageView.setLayoutParams(para);
			firstImageView.setContentDescription(imageDetail.image_url);
			// The index is stored as text because the click listener reads it back with
			// Integer.parseInt.
			firstImageView.setTag(String.valueOf(index));
			firstImageView.setOnClickListener(Listener);
			firstImageView.displayImage(imageDetail.image_url);   
		}

		public void fillDoubleFirstImageView(int index, String imageUrl, Activity activity)
		{
			try{
				ViewGroup.LayoutParams para = firstImageView.getLayoutParams();  
				// Square thumbnails: the screen width minus three publicMargin dips, halved, so
				// two of them fit in one row.
				para.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity,3* Config.publicMargin))/2;
				para.height = para.width;
				firstImageView.setLayoutParams(para);                            
				firstImageView.setContentDescription(imageUrl);
				firstImageView.setTag(String.valueOf(index));
				firstImageView.setOnClickListener(Listener);
				firstImageView.displayImage(imageUrl); 
			}catch(Exception ex)
			{
				log.e(ex);
			}
		}

		public void fillDoubleSecondImageView(int index, String imageUrl, Activity activity)
		{
			try{
				// Uses the first image's LayoutParams object and gives the second image the same
				// square size.
				ViewGroup.LayoutParams para = firstImageView.getLayoutParams(); 
				para.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity,3* Config.publicMargin))/2;
				para.height = para.width;
				// Restores the visibility and background that hideDoubleSecondImageView may have
				// changed on a recycled row; the click listener is restored below.
				secondView.setVisibility(View.VISIBLE);
				secondView.setBackgroundResource(R.color.white);
				secondImageView.setVisibility(View.VISIBLE);
				
				secondImageView.setLayoutParams(para);                         
				secondImageView.setContentDescription(imageUrl);
				secondImageView.setTag(String.valueOf(index));
				secondImageView.setOnClickListener(Listener);
				secondImageView.displayImage(imageUrl); 
			}catch(Exception ex)
			{
				log.e(ex);
			}	
		}

		public void hideDoubleSecondImageView()
		{
			try{
				// INVISIBLE rather than GONE keeps the slot's space in the row, and removing the
				// click listener stops taps on the hidden image.
				secondView.setBackgroundResource(R.color.transparent);
				secondImageView.setVisibility(View.INVISIBLE);
				secondImageView.setOnClickListener(null);
			}catch(Exception ex)
			{
				log.e(ex);
			}	
		}
	}

	  /**
	   * Shared by every image view of this adapter; the switch has only a default branch, so every
	   * click goes the same way.
	   */
	  public View.OnClickListener Listener=new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            switch(v.getId()){
	            default:
	            		// Only LoaddingImageView clicks are handled; a missing or non-numeric tag
	            		// throws, and the exception is only logged.
	            		if(v instanceof LoaddingImageView)
	            		{
	            			try{
	            				String indexStr = v.getTag().toString();
	            				int index = Integer.parseInt(indexStr);
	            				// Nothing is sent when no external listener is set or strListItem
	            				// is empty.
	            				if(listener != null && strListItem.size() > 0)
	            				{
	            					listener.ImageDetailActivityClick(strListItem, index);
	            				}
	            			}catch(Exception ex){
								log.e(ex);
	            			}
	            			
	            		}
	                break;
	            }
	        }
	    };	
	    
}
