/*
 * Shows a message list whose row layout depends on the list mode given at construction and on
 * whether each message's user_id matches the stored session id: the *_right layouts hold the
 * user's own entries and the *_left layouts hold others'. getItemViewType picks one of seven view
 * types, and getView inflates the matching layout for new rows and caches a ViewHolder in the tag.
 * fillData then binds the avatar, time, the text with expressions converted, the user name, a
 * comment description and an unread count. Tapping an avatar passes that row's user_id to
 * activityListener.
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
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.MessageEntity;
import cc.qzone.listener.ActivityListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的消息
 */
@SuppressLint("NewApi")
public class MessageListAdapter extends ArrayAdapter<MessageEntity> {
	private static final CommonLog log = LogFactory
			.createLog("MessageListAdapter");

	/**
	 * Read only for its size in getCount; the items themselves come from getItem, which uses the
	 * same list passed to super.
	 */
	public ArrayList<?> listItem = null;
	private Activity activity;
	/**
	 * List mode: MESSAGELISTCOMMENT, MESSAGELISTMESSAGE and MESSAGELISTLETTERMANAGER each get
	 * their own layouts, and any other mode uses the plain left and right pair.
	 */
	private Constants.MessageListEnum mType = Constants.MessageListEnum.MESSAGELISTMESSAGE;
	public ActivityListener activityListener = null;

	public MessageListAdapter(String user_id, Activity activity, Constants.MessageListEnum mType, ArrayList<MessageEntity> listItems) {
		super(activity, 0, listItems);
		try {
			this.activity = activity;
	        this.listItem = listItems;
	        this.mType = mType;
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * These ids must stay within 0..6 because getViewTypeCount returns 7 and ListView uses each id
	 * to pick a recycle bin.
	 */
	private final int ItemViewTypeOfMine = 1;
	private final int ItemViewTypeOfOther = 0;
	private final int ItemViewTypeOfMineWords = 2;
	private final int ItemViewTypeOfOtherWords = 3;
	private final int ItemViewTypeOfMineComment = 4;
	private final int ItemViewTypeOfOtherComment = 5;
	private final int ItemViewTypeOfLetterManager = 6;

    @Override
	public int getViewTypeCount() {
		return 7;
	}

	@Override
	public int getItemViewType(int position) {
		int type = ItemViewTypeOfOther;
		try {
			// The session id is compared case-insensitively with the message's user_id to decide
			// whether the entry belongs to the current user.
			String uid = LoginUserDb.getInstance().getSessionId();
			MessageEntity item = getItem(position);
			String  user_id = item.getString("user_id");
			// In comment mode a message whose user_id equals the session id gets type 4 and the
			// comment_right layout, and any other sender gets type 5.
			if(mType  == Constants.MessageListEnum.MESSAGELISTCOMMENT)
			{
				if (user_id.equalsIgnoreCase(uid)) {
					type = ItemViewTypeOfMineComment;
				} else {
					type = ItemViewTypeOfOtherComment;
				}
			}
			else if(mType  == Constants.MessageListEnum.MESSAGELISTMESSAGE)
			{
				if (user_id.equalsIgnoreCase(uid)) {
					type = ItemViewTypeOfMineWords;
				} else {
					type = ItemViewTypeOfOtherWords;
				}
			}
			else if(mType  == Constants.MessageListEnum.MESSAGELISTLETTERMANAGER)
			{
					// Letter-manager rows use one layout whatever the sender.
					type = ItemViewTypeOfLetterManager;
			}
			else
			{
				if (user_id.equalsIgnoreCase(uid)) {
					type = ItemViewTypeOfMine;
				} else {
					type = ItemViewTypeOfOther;
				}
			}
		} catch (Exception e) {
			// If anything above throws, for example when user_id is null, type is still 0 and the
			// row uses the plain left layout.
			log.e(e);
		}
		return type;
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
			// ListView recycles views per view type, so a convertView passed in already has this
			// type's layout, and its tag can be cast straight to ViewHolder.
			int type = this.getItemViewType(position);
			ViewHolder holder = null;
			if (convertView == null) {
				switch (type) {
				case ItemViewTypeOfOther:
					convertView = activity.getLayoutInflater().inflate(
							R.layout.list_item_message_left, null);
					break;

				case ItemViewTypeOfMine:
					convertView = activity.getLayoutInflater().inflate(
							R.layout.list_item_message_right, null);
					break;
				case ItemViewTypeOfMineWords:
					convertView = activity.getLayoutInflater().inflate(
							R.layout.list_item_message_words_right, null);
					break;
				case ItemViewTypeOfOtherWords:
					convertView = activity.getLayoutInflater().inflate(
							R.layout.list_item_message_words_left, null);
					break;

				case ItemViewTypeOfMineComment:
					convertView = activity.getLayoutInflater().inflate(
							R.layout.list_item_message_comment_right, null);
					break;

				case ItemViewTypeOfOtherComment:
					convertView = activity.getLayoutInflater().inflate(
							R.layout.list_item_message_comment_left, null);
					break;
			
				 case ItemViewTypeOfLetterManager:
				 convertView = activity.getLayoutInflater().inflate(
										R.layout.list_item_home_private_letter, null);
				 break;
				}
				// All seven layouts share one ViewHolder class, and ids that a layout lacks leave
				// the matching fields null.
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			MessageEntity item = getItem(position);
			holder.fillData(item);
		} catch (Exception e) {
			log.e(e);
			// Any failure while building or binding the row makes getView return null rather than
			// the row.
			return null;
		}
		return convertView;
	}

	/**
	 * Holds the child views of one row and an avatarListener of its own. The listener reads the
	 * user_id that fillData stores in the avatar's tag and passes it to
	 * activityListener.homePageClick, but only when activityListener is set and the id is not
	 * empty.
	 */
	public class ViewHolder {
	    //跳转到用户信息界面
	    public View.OnClickListener avatarListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					if(activityListener != null)
					{
						String user_id = v.getTag().toString();
						if(!StringUtils.isEmpty(user_id))
						{
							activityListener.homePageClick(user_id);
						}
					}
				}catch(Exception ex){
					log.e(ex);
				}
			}
		};

		// 头像
		ImageView avatarImageView;
		// 时间
		TextView timeView;
		// 内容
		TextView contentView;
		// 用户名称
		TextView userNameTxt;
		// 描述
		TextView descView;
		//消息提示
		TextView  noticeView;
		
		public ViewHolder(View view) {
			try {
				avatarImageView = (ImageView) view
						.findViewById(R.id.avatarImageView);
				timeView = (TextView) view.findViewById(R.id.timeView);
				contentView = (TextView) view.findViewById(R.id.contentView);
				userNameTxt = (TextView) view.findViewById(R.id.userNameTxt);
				descView = (TextView) view.findViewById(R.id.descView);
				noticeView = (TextView) view.findViewById(R.id.noticeView);
			} catch (Exception e) {
				log.e(e);
			}
		}

		public void fillData(MessageEntity item) {
			try {
				String user_avatar = item.getString("user_avatar");
				String add_time = item.getString("add_time");
				String message = item.getString("message");
				String user_id = item.getString("user_id");
				String user_name = item.getString("user_name");
				String notice_count = item.getString("notice_count");
				
				if (user_avatar != null) {
					ImageLoader.getInstance().displayImage(
							user_avatar,
							avatarImageView,
							MyImageLoaderUtils.getAvatarDisplayOptions());
				} else {
					// With no avatar URL, any pending load for this recycled view is cancelled and
					// the image cleared, so an earlier row's avatar does not show here.
					ImageLoader.getInstance().cancelDisplayTask(avatarImageView);
					avatarImageView.setImageDrawable(null);
				}
				// The tag is overwritten on every bind, so the avatar listener always sees this
				// row's user_id.
				avatarImageView.setTag(user_id);
				avatarImageView.setOnClickListener(avatarListener);
				
				// The time view is hidden when add_time is empty, and shown again for a recycled
				// row that has a time.
				if (!StringUtils.isEmpty(add_time)) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(add_time);
				} else {
					timeView.setVisibility(View.GONE);
				}

				contentView.setText(ExpressionConversionUtils.getInstace().getExpressionString(
						activity, message));
				// userNameTxt is null-checked because findViewById returns null when the inflated
				// layout lacks that id.
				if(userNameTxt != null && user_name != null)
				{
					// Letter-manager rows show the bare name, and other modes add a colon, so a
					// user_name of abc becomes abc:.
					if(mType == Constants.MessageListEnum.MESSAGELISTLETTERMANAGER)
					{
						userNameTxt.setText(user_name);
					}
					else
					{
						String titleStr = String.format("%s:", user_name);
						userNameTxt.setText(titleStr);
					}
				}
				
				// The description is set only in comment mode, to the name followed by 评论了
				// (commented).
				if(descView != null && mType == Constants.MessageListEnum.MESSAGELISTCOMMENT)
				{
					String descStr = String.format("%s评论了", user_name);
					descView.setText(descStr);
				}
				//对于消息
				if(noticeView != null)
				{
					// The badge shows only for a positive count: a notice_count of 3 is shown as
					// 3, while a null count, or one that StringUtils.toInt reads as 0 or less,
					// hides it.
					if(notice_count != null)
					{
						int count = StringUtils.toInt(notice_count);
						if(count > 0)
						{
							noticeView.setText(notice_count);
							noticeView.setVisibility(View.VISIBLE);
						}
						else
						{
							noticeView.setVisibility(View.GONE);
						}
					}
					else
					{
						noticeView.setVisibility(View.GONE);
					}
				}
			
			} catch (Exception e) {
				log.e(e);
			}
		}
	}
}
