/*
 * Binds forum thread entities to list rows, and uses mType to pick both the row layout and which
 * fields are filled. getView inflates one of four layouts only when a row is first created and
 * keeps a ViewHolder in the row's tag; recycled rows reuse that holder. ViewHolder.fillData then
 * fills the row in one of three ways by mType, and a shared tail sets the title, time and five
 * status icons for the null, thread and favourite types. Avatar taps go to the shared Listener,
 * which reads the user id stored in the avatar's tag and opens HomePageActivity.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.LoaddingImageView;
import cc.qzone.base.widget.expression.DisscussExpressionConversionUtils;
import cc.qzone.config.Config;
import cc.qzone.config.Constants;
import cc.qzone.config.Constants.MyBBSEnum;
import cc.qzone.entity.BBSReplyEntity;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.ui.user.HomePageActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * 论坛帖子列表适配器
 */
public class BBSThreadListAdapter extends ArrayAdapter<BBSThreadEntity> 
{
	/**
	 * Shared by every instance; each catch in this class logs here and returns, so a bad item
	 * leaves its row partly filled instead of crashing the list.
	 */
	private static final CommonLog log = LogFactory.createLog("BBSThreadListAdapter");
	/**
	 * Refers to the same list handed to the superclass, so getCount follows that list's size
	 * directly.
	 */
	private ArrayList<?> listItem = new ArrayList<Object>();
	/**
	 * Null selects the general thread list; any other value selects a personal-forum layout and
	 * fill branch. The layout is fixed when a row is inflated, so changing this after rows exist
	 * leaves recycled rows with the old layout.
	 */
	public MyBBSEnum mType = null;
	
	private Activity activity;
	
	/**
	 * Leaves mType null, so rows use the general thread layout and fill branch.
	 */
	public BBSThreadListAdapter(Activity activity, ArrayList<BBSThreadEntity> listItem, View gv) {
		super(activity, 0, listItem);
		this.activity = activity;
		this.listItem = listItem;
	}
	
	public BBSThreadListAdapter(Activity activity,  ArrayList<BBSThreadEntity> listItem, View gv, MyBBSEnum type) {
		super(activity, 0, listItem);
		this.activity = activity;
		this.listItem = listItem;
		this.mType = type;
	}

	@Override
	public int getCount() 
	{
		return listItem.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	try {
    		ViewHolder view;
            // Inflation and the choice of layout happen only for new rows. A recycled row keeps
            // whatever layout it was built with, so every row of one adapter relies on one
            // unchanging mType.
            if (convertView == null) {
            	if (mType == null){
            		convertView = activity.getLayoutInflater().inflate(R.layout.list_item_home_bbsthread, null);
            	} else if(mType == MyBBSEnum.MyBBSReply){
            		convertView = activity.getLayoutInflater().inflate(R.layout.list_item_home_mybbsthread_reply, null);
            	} else if(mType == MyBBSEnum.MyBBSReplyMe){
            		convertView = activity.getLayoutInflater().inflate(R.layout.list_item_home_mybbsthread_replyme, null);
            	} else {
            		convertView = activity.getLayoutInflater().inflate(R.layout.list_item_home_mybbsthread, null);
            	}
                view = new ViewHolder(convertView);
                convertView.setTag(view);
            } else {
                view = (ViewHolder) convertView.getTag();
            }
    		BBSThreadEntity item = getItem(position);
    		view.fillData(item, position);
		} catch (Exception e) {
			log.e(e);
		}
        return convertView;
    }
    
    /**
     * Looks up child views once per inflated row. findViewById returns null for ids that the
     * inflated layout lacks, so only the fields used by the current type's branch can be relied
     * on.
     */
    public class ViewHolder 
	{
		
		private ImageView CloseIconImageView;
		private ImageView StaickIconImageView;
		private ImageView RecommendIconImageView;
		private ImageView DigestIconImageView;
		private ImageView HotIconImageView;
		
		public ViewHolder(View baseView){
			try {
				titleView = (TextView) baseView.findViewById(R.id.titleView);
				descView = (TextView) baseView.findViewById(R.id.descView);
				PicImageView = (LoaddingImageView) baseView.findViewById(R.id.PicImageView);
				avatarImageView = (ImageView) baseView.findViewById(R.id.avatarImageView);
				userNameView = (TextView) baseView.findViewById(R.id.userNameView);
				timeView = (TextView) baseView.findViewById(R.id.timeView);
				numView = (TextView) baseView.findViewById(R.id.numView);
				cateNameTxt = (TextView) baseView.findViewById(R.id.cateNameTxt);
				editTxt = (TextView) baseView.findViewById(R.id.editTxt);
				countTxt = (TextView) baseView.findViewById(R.id.countTxt);
				
				CloseIconImageView = (ImageView) baseView.findViewById(R.id.CloseIconImageView);
				StaickIconImageView = (ImageView) baseView.findViewById(R.id.StaickIconImageView);
				RecommendIconImageView = (ImageView) baseView.findViewById(R.id.RecommendIconImageView);
				DigestIconImageView = (ImageView) baseView.findViewById(R.id.DigestIconImageView);
				HotIconImageView = (ImageView) baseView.findViewById(R.id.HotIconImageView);
				
				userNameView = (TextView) baseView.findViewById(R.id.userNameView);
			} catch (Exception e) {
				log.e(e);
			}
		}
		
		private TextView titleView;
		private TextView descView;
		private LoaddingImageView PicImageView;
		private ImageView avatarImageView;
		private TextView userNameView;
		private TextView timeView;
		private TextView numView;
		private TextView cateNameTxt;
		private TextView editTxt;
		private TextView countTxt;
		
		/**
		 * Every visibility is set both ways, never only one, because a recycled row still shows
		 * the previous item's state.
		 */
		public void fillData(BBSThreadEntity item, int position){
			try {
				if (mType == null)
				{
					String desc = item.getString("message");
					if (StringUtils.isEmpty(desc)) {
						descView.setVisibility(View.GONE);
					} else {
						descView.setVisibility(View.VISIBLE);
						descView.setText(desc);
					}
					
					String user_avatar = item.getString("user_avatar");
					if (! StringUtils.isEmpty(user_avatar)) {
						// The click listener is attached only when an avatar URL exists.
						ImageLoader.getInstance().displayImage(user_avatar, avatarImageView, MyImageLoaderUtils.getAvatarDisplayOptions());
						avatarImageView.setOnClickListener(Listener);
					} else {
						// Cancelling the pending load stops an image requested for this row's
						// previous item from arriving after the drawable has been cleared.
						ImageLoader.getInstance().cancelDisplayTask(avatarImageView);
						avatarImageView.setImageDrawable(null);
					}
					// The tag is set even when there is no avatar, because Listener reads the user
					// id from it.
					avatarImageView.setTag(item.getString("user_id"));
					String image_url = item.getString("image_url");
					if (StringUtils.isEmpty(image_url)) {
						PicImageView.setVisibility(View.GONE);
					} else {
						PicImageView.setVisibility(View.VISIBLE);
						PicImageView.displayImage(image_url);
						
						ViewGroup.LayoutParams para = PicImageView.getLayoutParams();
						// Config sizes are in dp and become pixels here, so the picture keeps the
						// same physical size on every screen density.
						para.width = ScreenUtils.dip2px(activity, Config.bbsThreadListImageWidth);
						para.height = ScreenUtils.dip2px(activity, Config.bbsThreadListImageHeight);
						
						PicImageView.setLayoutParams(para);
					}
					userNameView.setText(item.getString("user_name"));
					numView.setText(item.getString("count_post"));
				} else if(mType == Constants.MyBBSEnum.MyBBSThread || mType == Constants.MyBBSEnum.MyBBSFav) {
					editTxt.setVisibility(View.GONE);
					countTxt.setVisibility(View.VISIBLE);
					// With count_view "12" and count_post "3" this shows "查看12/回复3".
					String countStr = String.format("查看%s/回复%s", item.getString("count_view"), item.getString("count_post"));
					countTxt.setText(countStr);
					if(StringUtils.isEmpty(item.getString("cat_name"))) {
						cateNameTxt.setVisibility(View.GONE);
					} else {
						cateNameTxt.setVisibility(View.VISIBLE);
						cateNameTxt.setText(item.getString("cat_name"));
					}
				} else {
					// Only MyBBSReply hides the edit text; the reply-to-me type leaves it as the
					// layout set it.
					if(mType == Constants.MyBBSEnum.MyBBSReply) editTxt.setVisibility(View.GONE);
					cateNameTxt.setVisibility(View.VISIBLE);
					// "from" holds a BBSReplyEntity whose title goes in the category slot. The
					// empty string in the else branch stops a recycled row from showing an old
					// title.
					if(item.get("from") != null) {
						BBSReplyEntity replyEntity = (BBSReplyEntity)item.get("from");
						cateNameTxt.setText(replyEntity.getString("title"));
					} else {
						cateNameTxt.setText("");
					}
					// In reply rows the message, passed through the expression converter into
					// styled text, takes the title slot.
					titleView.setText(DisscussExpressionConversionUtils.getInstace().getDisscussExpressionString(getContext(), item.getString("message")));
					timeView.setText(item.getString("add_time"));
					// The check guards against a reply layout that has no user name view.
					if(userNameView != null) {
						userNameView.setText(item.getString("user_name"));
					}
				}
				
				// Both thread-style types and the general list share this tail: title, last post
				// time and the five status flags.
				if(mType == null || mType == Constants.MyBBSEnum.MyBBSThread || mType == Constants.MyBBSEnum.MyBBSFav) {
					titleView.setText(item.getString("title"));
					timeView.setText(item.getString("last_post_time"));
					
					if (item.isHot) {
						HotIconImageView.setVisibility(View.VISIBLE);
					} else {
						HotIconImageView.setVisibility(View.GONE);
					}
					
					if (item.isDigest) {
						DigestIconImageView.setVisibility(View.VISIBLE);
					} else {
						DigestIconImageView.setVisibility(View.GONE);
					}
					
					if (item.isRecommend) {
						RecommendIconImageView.setVisibility(View.VISIBLE);
					} else {
						RecommendIconImageView.setVisibility(View.GONE);
					}
					
					if (item.isStick) {
						StaickIconImageView.setVisibility(View.VISIBLE);
					} else {
						StaickIconImageView.setVisibility(View.GONE);
					}
					
					if (item.isClose) {
						CloseIconImageView.setVisibility(View.VISIBLE);
					} else {
						CloseIconImageView.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				log.e(e);
			}
		}
	}
    
    /**
     * Handles only clicks from the avatar view. The user id comes from the tag that fillData set,
     * and an empty id opens nothing.
     */
    public View.OnClickListener Listener = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			try {
				if (v.getId() == R.id.avatarImageView){
					String userId = v.getTag().toString();
					if (!StringUtils.isEmpty(userId)) {
						Intent intent = new Intent(activity, HomePageActivity.class);
						intent.putExtra("user_id", userId);
						activity.startActivity(intent);
					}
				}
			}catch (Exception e) {
				log.e(e);
			}
		}
	};
}
