/*
 * Shows one floor's poster header: avatar, floor label, user name, post time and a rank icon.
 * Tapping the avatar opens that user's HomePageActivity from the app's current activity.
 * startFocusAnimation fades the focus background, and hideUserInfoFocusBg removes it. The
 * constructor binds every child view once, and each public method catches and logs its own
 * exceptions, so a bad entity or missing view leaves the header partly filled rather than
 * crashing.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.entity.BBSFloorUserInfoEntity;
import cc.qzone.listener.MyAnimationListener;
import cc.qzone.ui.user.HomePageActivity;

/**
 * 楼层的用户信息
 */
@SuppressLint("ResourceAsColor")
public class BBSFloorUserInfoView extends RelativeLayout {

	private static final CommonLog log = LogFactory
			.createLog("BBSFloorUserInfoView");
	
	/**
	 * 用户的头像
	 */
	private ImageView avatarImageView;
	
	/**
	 * 该楼层发表的时间
	 */
	private TextView timeView;
	
	/**
	 * 楼层字符串
	 */
	private TextView floorView;
	
	/**
	 * 用户的姓名
	 */
	private TextView userNameView;
	
	/**
	 * 用户信息背景
	 */
	private View userinfo_focus_bg;
	
	//用户等级图片
	private ImageView rankImageView;

	
	public BBSFloorUserInfoView(Context context) {
		super(context);

		initWidgets();
	}

	/**
	 * 初始化楼层
	 */
	public void initWidgets() {
		try {
			// Inflating with this as the root makes the layout's children direct descendants, so
			// the lookups below can find them.
			LayoutInflater.from(getContext()).inflate(R.layout.bbsfloor_userinfo, this);
			avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
			timeView = (TextView) findViewById(R.id.timeView);
			floorView = (TextView) findViewById(R.id.floorView);
			userNameView = (TextView) findViewById(R.id.userNameView);
			userinfo_focus_bg = (View) findViewById(R.id.userinfo_focus_bg);
			rankImageView=(ImageView)findViewById(R.id.rankImageView);
		} catch (Exception ex) {
			log.e(ex);
		}		
	}
	
	/**
	 * Loads the fade animation and runs it only on the focus background, not the whole header; the
	 * caller's listener is attached to that same Animation instance so it receives its events.
	 */
	public void startFocusAnimation(MyAnimationListener animListener) {
		try {
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.bbsthread_floor_fade);
			userinfo_focus_bg.startAnimation(anim);
			anim.setAnimationListener(animListener);
			
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	public void hideUserInfoFocusBg() {
		try {
			// GONE removes the background from layout entirely rather than just hiding it.
			userinfo_focus_bg.setVisibility(View.GONE);
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	/**
	 * 设置用户头像,网络获得到的图片
	 * 
	 * @param avatar_url
	 */
	private void setAvatar(String avatar_url) {
		try {
			// The image loader fetches the avatar asynchronously, using the shared avatar display
			// options.
			MyImageLoaderUtils.getSuperInstance().displayImage(avatar_url, avatarImageView, MyImageLoaderUtils.getAvatarDisplayOptions());
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 填充楼层的数据
	 * 
	 * @param userInfo
	 */
	public void fillData(final BBSFloorUserInfoEntity userInfo) {
		try {
			
			// Field values are read by key from the entity, and each becomes the text or image of
			// its matching child view.
			setAvatar(userInfo.getString(BBSFloorUserInfoEntity.USER_AVATAR));		
			floorView.setText(userInfo
						.getString(BBSFloorUserInfoEntity.FLOOR_STR));
			userNameView.setText(userInfo
						.getString(BBSFloorUserInfoEntity.USER_NAME));
			timeView.setText(userInfo
						.getString(BBSFloorUserInfoEntity.ADD_TIME));
			// The click handler captures userInfo and reads the user id at tap time, not when the
			// header is filled.
			avatarImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String userId = userInfo
								.getString(BBSFloorUserInfoEntity.USER_ID);
						Activity activity = AppManager.getInstance()
								.currentActivity();
						// An empty user id makes the tap do nothing, so no home page opens for
						// posters without an id.
						if (!StringUtils.isEmpty(userId)){
							Intent intent = new Intent(activity,
									HomePageActivity.class);
							// The user id is handed to HomePageActivity under the extra key
							// "user_id".
							intent.putExtra("user_id", userId);
							activity.startActivity(intent);
						}							
					}
			});
		 // A separate try keeps a failed rank lookup local, so it is logged on its own.
		 try{
				Activity activity = AppManager.getInstance().currentActivity();
				// The drawable name is built from the group icon field; for example, a group icon
				// value of "3" gives "top_rank_3".
				String group_icon = "top_rank_"+userInfo.getString(BBSFloorUserInfoEntity.GROUP_ICON);
				// getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
				// throws Resources.NotFoundException, which is caught below, leaving the rank
				// image as it was.
				int image = activity.getResources().getIdentifier(group_icon, "drawable", activity.getPackageName()); 			    
			    rankImageView.setImageDrawable(activity.getResources().getDrawable(image));	    
			  }catch(Exception ex){
				  log.e(ex);
			  }				
		} catch (Exception ex) {
			log.e(ex);
		}
		
	}
}
