/*
 * Fills a thread-detail list, one row per floor piece: user info, text, image, like/fav bar,
 * quoted reply, quote footer or action buttons. getItemViewType maps each entity class to a row
 * type, getView builds or reuses a row for that type, and fillData binds the entity, attaching the
 * shared click listener with the row position as tag. The listener reads that tag back to open a
 * profile, the reply list or the publish screen, or to send a like/fav vote through doAction. The
 * vote result updates both the entity and the visible count. Most steps catch and log exceptions
 * rather than throwing.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.LoaddingImageView;
import cc.qzone.base.widget.expression.DisscussExpressionConversionUtils;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.BBSFloorActionBtnEntity;
import cc.qzone.entity.BBSFloorBaseEntity;
import cc.qzone.entity.BBSFloorFavEntity;
import cc.qzone.entity.BBSFloorImageEntity;
import cc.qzone.entity.BBSFloorMessageEntity;
import cc.qzone.entity.BBSFloorQuoteBottomEntity;
import cc.qzone.entity.BBSFloorQuoteEntity;
import cc.qzone.entity.BBSFloorUserInfoEntity;
import cc.qzone.entity.BBSPublishThreadInfoEntity;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.httpRequest.BBSHttpRequest;
import cc.qzone.listener.MyAnimationListener;
import cc.qzone.ui.channel.ImageDetailActivity;
import cc.qzone.ui.discuss.BBSThreadReplyActivity;
import cc.qzone.ui.publish.PublishBBSThreadActivity;
import cc.qzone.ui.user.HomePageActivity;
import cc.qzone.widget.BBSFloorQuoteView;
import cc.qzone.widget.BBSFloorUserInfoView;
import cc.qzone.widget.UIGLoadingProgress;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Row types 0 to 6 must stay below TYPE_MAX_COUNT (7), because ListView recycles rows by type
 * index.
 */
public class BBSThreadDetailAdapter extends ArrayAdapter<BBSFloorBaseEntity>{
	private static final int TYPE_BBSFLOOR_MESSAGE = 0;
	private static final int TYPE_BBSFLOOR_IMAGE = 1;
	private static final int TYPE_BBSFLOOR_USERINFO = 2;
	private static final int TYPE_BBSFLOOR_FAV = 3;
	private static final int TYPE_BBSFLOOR_ActionBtn = 4;
	private static final int TYPE_BBSFLOOR_Quote = 5;
	private static final int TYPE_BBSFLOOR_QuoteBottom = 6;
	private static final int TYPE_MAX_COUNT = 7;
	

	private static final CommonLog log = LogFactory.createLog("BBSThreadDetailAdapter");

	private Activity activity;
	/**
	 * Kept by reference from the constructor, so count and items always reflect the caller's list,
	 * not ArrayAdapter's own storage.
	 */
	private ArrayList<?> listItem = new ArrayList<BBSFloorBaseEntity>();
	public int page = 1;
	public int page_size = 0;
	/**
	 * Post id of the floor to highlight once; empty means no highlight, and getView clears it
	 * after the animation ends.
	 */
	private String mFocusPid = "";
	/**
	 * Widest image in pixels; the constructor sets it to the screen width minus 20 dp, and
	 * displayImage scales wider images down to it.
	 */
	private int MAX_WIDTH = 320;
	/**
	 * Passed unchanged to ImageDetailActivity when an image is tapped.
	 */
	public int is_adshow = 0;
	/**
	 * Source of the thread_id used when the thread owner replies; may be null, in which case no
	 * thread id is set.
	 */
	public BBSThreadEntity threadDetailInfo;
	
	
	/**
	 * Image list handed to ImageDetailActivity; the cast there means it must be an ArrayList.
	 */
	private List<String> imageList;

	/**
	 * One listener shared by all rows; it branches on the clicked view's id and reads the tag set
	 * in fillData or intActionButton (a position, or a JSON string for moreText).
	 */
	private View.OnClickListener Listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				if(v.getId()==R.id.avatarImageView){
					String userId =v.getTag().toString();
					if(StringUtils.isEmpty(userId)==false){
						Intent intent =new Intent(activity,HomePageActivity.class);
						intent.putExtra("user_id", userId);
						activity.startActivity(intent);
					}
				}else if(v.getId()==R.id.moreText){
					// The tag here is the floor JSON text stored by the quote footer binding.
					String objStr = (String)v.getTag();
					if(StringUtils.isEmpty(objStr)==false){
						Intent intent = new Intent();
						intent.setClass(activity, BBSThreadReplyActivity.class);
						intent.putExtra("threadreply_str", objStr);
						activity.startActivity(intent);
					}
				}else if(v.getId()==R.id.like_layer){
					doAction(StringUtils.toInt(v.getTag()),"like",(LinearLayout)v);
				}else if(v.getId()==R.id.fav_layer){
					// Fav and the publish actions run only when shouldLoginBeforeActions returns
					// false; like does not check login.
					if(AppManager.getInstance().shouldLoginBeforeActions() == false){
						doAction(StringUtils.toInt(v.getTag()),"fav",(LinearLayout)v);
					}
				}else if((v.getId()==R.id.louzhuReplyTxt)||(v.getId()==R.id.louzhuEditBtn)||((v.getId()==R.id.ReplyTxt)||(v.getId()==R.id.EditTxt))){
					if(AppManager.getInstance().shouldLoginBeforeActions() == false){
						Intent intent =new Intent(activity, PublishBBSThreadActivity.class);
						BBSPublishThreadInfoEntity publishThreadInfo = new BBSPublishThreadInfoEntity();
						// The tag is the list position, so this item is the floor the button
						// belongs to.
						int position =StringUtils.toInt( v.getTag());
						BBSFloorBaseEntity floorEntity=(BBSFloorBaseEntity)listItem.get(position);
						if(v.getId()==R.id.louzhuReplyTxt){// 楼主回复
							publishThreadInfo.setActReplieMode();
							if(threadDetailInfo!=null){
								publishThreadInfo.setThreadId(threadDetailInfo.getString("thread_id"));
							}
						}else if(v.getId()==R.id.louzhuEditBtn){// 楼主编辑
							publishThreadInfo.setEditThreadMode();
							// The owner edit button is only bound on fav rows, so the item at this
							// position is a BBSFloorFavEntity.
							BBSFloorFavEntity favEntity = (BBSFloorFavEntity)listItem.get(position);
							publishThreadInfo.parseThreadInfoByBBSFloorFavEntity(favEntity);
						}else if(v.getId()==R.id.ReplyTxt){// 楼 层回复
							publishThreadInfo.setActPostMode();
							publishThreadInfo.setPostId(floorEntity.getPost_id());
							intent.putExtra("publish_thread_dont_show_image_btn", true);
						}else if(v.getId()==R.id.EditTxt){ // 楼层编辑
							publishThreadInfo.setEditPostMode();
							publishThreadInfo.setFootListItemIndex(floorEntity.getFootIndex());
							publishThreadInfo.setListItemIndex(position);
							// A quoted reply edit carries its own post id, message and parent post
							// id; other floors are rebuilt from their JSON.
							if(floorEntity instanceof BBSFloorQuoteEntity){
								BBSFloorQuoteEntity quoteEntity = (BBSFloorQuoteEntity) floorEntity;
								publishThreadInfo.setPostId(quoteEntity.getPost_id());
								publishThreadInfo.setMessage(quoteEntity.getMessage());
								intent.putExtra("publish_thread_post_id", quoteEntity.getFootPostId());
								intent.putExtra("publish_thread_dont_show_image_btn", true);
							}else{
								publishThreadInfo.setPostId(floorEntity.getPost_id());
								publishThreadInfo.parseThreadInfoByJson(floorEntity.getFloorJsonObject());
							}
						}
						intent.putExtra("publish_thread_info", publishThreadInfo);
						activity.startActivity(intent);
						// Slide transitions only above API 13 (HONEYCOMB_MR2).
						if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
							activity.overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom,R.anim.umeng_xp_slide_out_from_bottom);
						}
					}
				}
			}catch(Exception ex){
				log.e(ex);
			}
		}
	};
	
	public BBSThreadDetailAdapter(BaseActivity activity,ArrayList<BBSFloorBaseEntity> listItem) {
		super(activity, 0);
		this.activity = activity;
		this.listItem = listItem;
		// Example: if dip2px gives 60 px for 20 dp, a 1080 px wide screen yields MAX_WIDTH 1020.
		MAX_WIDTH = ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity,20);
		if(mLoadingProgress==null){
			mLoadingProgress = new UIGLoadingProgress(activity);
		}
	}

	@Override
	public int getCount() {
		// Counts the caller's list, so rows appear once the caller adds to that list and the
		// adapter is refreshed.
		return listItem.size();
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids are not stable across inserts.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Classes are tested in this order, so an entity matching more than one check gets the
		// first type; anything unknown renders as a text row.
		int type = 0;
		BBSFloorBaseEntity entity = (BBSFloorBaseEntity)listItem.get(position);
		
		if(entity instanceof BBSFloorActionBtnEntity) {
			type = TYPE_BBSFLOOR_ActionBtn;
		}else if(entity instanceof BBSFloorFavEntity) {
			type = TYPE_BBSFLOOR_FAV;
		}else if(entity instanceof BBSFloorImageEntity) {
			type = TYPE_BBSFLOOR_IMAGE;
		}else if(entity instanceof BBSFloorMessageEntity) {
			type = TYPE_BBSFLOOR_MESSAGE;
		}else if(entity instanceof BBSFloorQuoteBottomEntity) {
			type = TYPE_BBSFLOOR_QuoteBottom;
		}else if(entity instanceof BBSFloorQuoteEntity) {
			type = TYPE_BBSFLOOR_Quote;
		}else if(entity instanceof BBSFloorUserInfoEntity) {
			type = TYPE_BBSFLOOR_USERINFO;
		}else {
			type = TYPE_BBSFLOOR_MESSAGE;
		}
		return type;

	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		try{
			// A new row is built only when no recycled view is given; ListView passes back views
			// of the same type.
			if (rowView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());

				switch(getItemViewType(position)){
				case TYPE_BBSFLOOR_USERINFO:
					rowView = new BBSFloorUserInfoView(getContext());
					break;
				case TYPE_BBSFLOOR_FAV:
					rowView = inflater.inflate(R.layout.bbsfloor_fav_like, null);
					break;
				case TYPE_BBSFLOOR_IMAGE:
					rowView = inflater.inflate(R.layout.bbsfloor_image, null);
					break;
				case TYPE_BBSFLOOR_MESSAGE:
					rowView = inflater.inflate(R.layout.bbsfloor_text, null);
					break;
				case TYPE_BBSFLOOR_QuoteBottom:
					rowView = inflater.inflate(R.layout.bbsfloor_quote_bottom, null);
					break;
				case TYPE_BBSFLOOR_Quote:
					rowView = new BBSFloorQuoteView(getContext());
					break;
				case TYPE_BBSFLOOR_ActionBtn:
					rowView = inflater.inflate(R.layout.bbsfloor_action_btn, null);
					break;
				default:
					rowView = inflater.inflate(R.layout.bbsfloor_text, null);
					break;
				}
				// The row is tagged with itself, so a recycled view resolves to the same view.
				rowView.setTag(rowView);		
			}else{
				rowView = (View) rowView.getTag();        	
			}
			
			BBSFloorBaseEntity item = (BBSFloorBaseEntity)listItem.get(position);

			
			// A row whose post id matches the focus pid is highlighted; only user info rows
			// animate, and clearing the pid at the end stops the animation replaying when the row
			// is rebound.
			if((item.getPost_id() != null)&&(item.getPost_id().equals(mFocusPid))) {
				if(getItemViewType(position)==TYPE_BBSFLOOR_USERINFO ) {
					final BBSFloorUserInfoView userInfoView = (BBSFloorUserInfoView)rowView;
					userInfoView.startFocusAnimation(new MyAnimationListener(){

						@Override
						public void onAnimationEnd(Animation animation) {
							userInfoView.hideUserInfoFocusBg();
							clearFocusFloorPid();
						}
					});
				}else {
					// Every other row, focused or not, gets a plain white background, which also
					// resets recycled rows.
					rowView.setBackgroundColor(Color.WHITE);
				}
				
			}else {
				rowView.setBackgroundColor(Color.WHITE);
			}

			// Binding runs for new and recycled rows alike, so fillData must set every visible
			// field and listener.
			fillData(rowView,position,item);			
		}catch(Exception ex){
			log.e(ex);
		}
		return rowView;
	}

	/**
	 * Dispatches on the same type as getView, so the casts below match the entity class chosen in
	 * getItemViewType.
	 */
	public void fillData(View rowView, final int position, final BBSFloorBaseEntity item) {		
		try{
			switch(getItemViewType(position)){
			case TYPE_BBSFLOOR_USERINFO: 
				BBSFloorUserInfoEntity userInfo = (BBSFloorUserInfoEntity)item;
				BBSFloorUserInfoView mUserInfo = (BBSFloorUserInfoView)rowView;
				mUserInfo.fillData(userInfo);			
				break;
			case TYPE_BBSFLOOR_FAV: 
				BBSFloorFavEntity entity = (BBSFloorFavEntity)item;
				
				View like_layer = rowView.findViewById(R.id.like_layer);
				View fav_layer = rowView.findViewById(R.id.fav_layer);
				TextView likeView = (TextView)rowView.findViewById(R.id.likeView);
				TextView favView = (TextView)rowView.findViewById(R.id.favView);
				TextView louzhuReplyTxt =  (TextView)rowView.findViewById(R.id.louzhuReplyTxt);
				Button louzhuEditTxt =  (Button)rowView.findViewById(R.id.louzhuEditBtn);
				// The owner edit button shows only when a user is logged in and the session id
				// matches the floor's user id, ignoring case.
				if(LoginUserDb.getInstance().isLogin() && LoginUserDb.getInstance().getSessionId().equalsIgnoreCase(entity.getUserId())) {
					louzhuEditTxt.setVisibility(View.VISIBLE);
				}else {
					louzhuEditTxt.setVisibility(View.GONE);
				}
				
				like_layer.setOnClickListener(Listener);
				fav_layer.setOnClickListener(Listener);
				louzhuEditTxt.setOnClickListener(Listener);
				louzhuReplyTxt.setOnClickListener(Listener);
				// Positions are stored as tags because recycled rows are rebound to new positions;
				// the listener reads them back.
				like_layer.setTag(position);
				fav_layer.setTag(position);
				louzhuReplyTxt.setTag(position);
				louzhuEditTxt.setTag(position);
				likeView.setText(entity.getString(BBSFloorFavEntity.COUNT_LIKE));
				favView.setText(entity.getString(BBSFloorFavEntity.COUNT_FAV));		

				
				break;
			case TYPE_BBSFLOOR_IMAGE:
				BBSFloorImageEntity image = (BBSFloorImageEntity)item;
				LoaddingImageView mImageView = (LoaddingImageView)rowView.findViewById(R.id.image);
				
				// The 150 dp square set here is replaced right after by displayImage, which sets
				// the final width and height.
				initImageSize(mImageView);
				displayImage(mImageView,image);
				break;
			case TYPE_BBSFLOOR_MESSAGE:
				BBSFloorMessageEntity message = (BBSFloorMessageEntity)item;
				if(message instanceof BBSFloorMessageEntity){
					TextView mText = (TextView)rowView.findViewById(R.id.text);
					mText.setText(DisscussExpressionConversionUtils.getInstace().getDisscussExpressionString(activity,message.getSubMessage()));
				}
				break;
			case TYPE_BBSFLOOR_QuoteBottom:{
				BBSFloorQuoteBottomEntity quoteBottomInfo = (BBSFloorQuoteBottomEntity)item;
				TextView quoteMoreText = (TextView)rowView.findViewById(R.id.moreText);
				// Shows how many replies are hidden. Example: count 15 and page_size 10 show
				// "还有5条回复"; count 10 hides the link.
				if(quoteBottomInfo.count-quoteBottomInfo.page_size>0){
					quoteMoreText.setVisibility(View.VISIBLE);
					String str = String.format("还有%d条回复", quoteBottomInfo.count-quoteBottomInfo.page_size);
					quoteMoreText.setText(str);
					quoteMoreText.setTag(quoteBottomInfo.getFloorJsonObject().toString());
					quoteMoreText.setOnClickListener(Listener);
				}else{
					quoteMoreText.setVisibility(View.GONE);
				}
				// The quote footer, quote and action rows all share the reply/edit buttons bound
				// here.
				intActionButton(rowView,position,quoteBottomInfo.getUserId());
				}
				break;
			case TYPE_BBSFLOOR_Quote:{
				BBSFloorQuoteEntity quoteInfo = (BBSFloorQuoteEntity)item;
				BBSFloorQuoteView mQuoteView = (BBSFloorQuoteView)rowView;
				mQuoteView.fillData(quoteInfo);	
				intActionButton(rowView,position,quoteInfo.getUserId());
				}
				break;	
			case TYPE_BBSFLOOR_ActionBtn:{
				BBSFloorActionBtnEntity floorEntity = (BBSFloorActionBtnEntity)item;
				intActionButton(rowView,position,floorEntity.getUserId());
				}
				break;	
			}	
			
		}catch(Exception ex){
			log.e(ex);
		}

	}
		
	/**
	 * Either button may be missing from a row layout, so each one is looked up and skipped when
	 * null. Edit shows only for a logged-in user whose session id equals userId, ignoring case,
	 * and both buttons carry the row position as their tag.
	 */
	private void intActionButton(View rowView,int position,String userId){
		try{
			TextView ReplyTxt =  (TextView)rowView.findViewById(R.id.ReplyTxt);
			TextView EditTxt =  (TextView)rowView.findViewById(R.id.EditTxt);
			if(EditTxt!=null){
				if(LoginUserDb.getInstance().isLogin()){
					if(LoginUserDb.getInstance().getSessionId().equalsIgnoreCase(userId)){
						EditTxt.setVisibility(View.VISIBLE);
					}else{
						EditTxt.setVisibility(View.GONE);
					}
				}else{
					EditTxt.setVisibility(View.GONE);
				}
				EditTxt.setOnClickListener(Listener);
				EditTxt.setTag(position);
			}				
			if(ReplyTxt!=null){
				ReplyTxt.setOnClickListener(Listener);
				ReplyTxt.setTag(position);
			}
		}catch(Exception ex){
			log.e(ex);
		}
	}
	
	public void initImageSize(LoaddingImageView mImageView){
		try{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mImageView.getLayoutParams();
			lp.width = ScreenUtils.dip2px(getContext(), 150);
			lp.height = lp.width;
			mImageView.setLayoutParams(lp);
		}catch(Exception ex){
			log.e(ex);
		}
	}

	/**
	 * Takes the image size from the entity, converts it to pixels with dip2px, and uses
	 * WRAP_CONTENT for a zero side. It then shrinks anything wider than MAX_WIDTH while keeping
	 * the aspect ratio, loads the image and attaches the click handler.
	 */
	public void displayImage(LoaddingImageView imageView, final BBSFloorImageEntity image){
		try{
			int width = image.getInt(BBSFloorImageEntity.WIDTH);
			int height = image.getInt(BBSFloorImageEntity.HEIGHT);
	
			width = ScreenUtils.dip2px(getContext(), width);
			height = ScreenUtils.dip2px(getContext(), height);
			if(width==0){
				width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			}
			if(height==0){
				height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			}
			if(width==0&&height==0){
				height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			}
	
			// Example: width 1500, height 900, MAX_WIDTH 1020 gives rate 0.68, so 1020 by 612. A
			// WRAP_CONTENT height is negative, so it is left unscaled.
			if(width>MAX_WIDTH){
				//自适应，按图片原有比例进行缩放
				float rate = MAX_WIDTH*1.0f/width;
				width = (int)(width*rate);
				if(height>0){
					height = (int)(height*rate);
				}
			}
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
			lp.width = width;
			lp.height = height;
			imageView.setLayoutParams(lp);
			imageView.displayImage(image.getImageUri());	
			setOnImageItemClickListener(imageView,image);
		}catch(Exception ex){
			log.e(ex);
		}
	}
	
	/**
	 * Opens ImageDetailActivity at this image's index within the page's images, using the list
	 * from setFloorImageList.
	 */
	public void setOnImageItemClickListener(LoaddingImageView imageView,final BBSFloorImageEntity image){
		try{
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getContext(), ImageDetailActivity.class);
					intent.putExtra("is_adshow", is_adshow);
					intent.putExtra("image_position", image.getPosInPage());
					intent.putStringArrayListExtra("data",(ArrayList<String>) imageList);
					activity.startActivity(intent);
					if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
						// The transition is applied to whatever AppManager reports as the current
						// activity, not the adapter's own.
						AppManager.getInstance().currentActivity().overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom,R.anim.empty_anim);
					}
				}
			});
		}catch(Exception ex){
			log.e(ex);
		}
	}
	/**
	 * Called from the focus animation's end so the highlight plays once.
	 */
	public void clearFocusFloorPid(){
		mFocusPid = "";
	}
	
	/**
	 * Set before the list is refreshed so getView can find the floor to highlight.
	 */
	public void setFocusFloorPid(String pid) {
		mFocusPid = pid;
	}
	
	public void setFloorImageList(List<String> imageList){
		this.imageList = imageList;
	}
	
	
	
	private UIGLoadingProgress mLoadingProgress = null;
	/**
	 * Sends a like or fav vote for the thread of the fav entity at position. The button is
	 * disabled and a progress dialog shown while the request runs, and both are restored on
	 * success or failure.
	 */
	private void doAction(final int position,final String action,final LinearLayout layout){
		final View btn=layout;
		try{	
			BBSFloorFavEntity favEntity = (BBSFloorFavEntity)listItem.get(position);
			String thread_id = favEntity.getString(BBSFloorFavEntity.THREAD_ID);
			BBSHttpRequest.actVote(action, thread_id, activity, new MyResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					btn.setEnabled(false);
					if(mLoadingProgress!=null){
						mLoadingProgress.show();
						mLoadingProgress.setLoadingText("处理中...");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers) {
					super.onFailure(statusCode, headers);
					btn.setEnabled(true);
					if(mLoadingProgress!=null){
						mLoadingProgress.hide();
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject rootJson) {
					try{
						super.onSuccess(statusCode, headers, rootJson);
						btn.setEnabled(true);
						if(mLoadingProgress!=null){
							mLoadingProgress.hide();
						}
						// On a status reply the server message is shown for 1000 ms; after that, a
						// status of 1 with a positive count updates the stored count and the
						// label.
						if(StatusEntity.hasStatusEntity(rootJson)){
							final StatusEntity entity = new StatusEntity();
							entity.parseData(rootJson);						
							mLoadingProgress.show();
							mLoadingProgress.setLoadingText(entity.msg);
							AppManager.getGlobalHandler().postDelayed(new Runnable(){
								@Override
								public void run() {
									mLoadingProgress.hide();
									if(entity.status==1){
										BBSFloorFavEntity favEntity = (BBSFloorFavEntity)listItem.get(position);
										// Inside the tapped layer the count label is found by its
										// "text" tag, and its id tells whether the like or the fav
										// count changed.
										TextView textView = (TextView)layout.findViewWithTag("text");
										if(textView instanceof TextView){
											if(entity.count>0){
												if(textView.getId()==R.id.likeView){
													favEntity.setCountLike(String.valueOf(entity.count));
												}else if(textView.getId()==R.id.favView){
													favEntity.setCountFav(String.valueOf(entity.count));
												}
												// Example: a count of 12 is shown as "(12)" and
												// saved as "12" on the entity, so a rebound row
												// shows the same value.
												String text = String.format("(%s)", Integer.toString(entity.count));
												textView.setText(text);
											}
										}
									}
								}
							}, 1000);
						}
					}catch(Exception ex){
						log.e(ex);
					}
				}
			});
		}catch(Exception ex){
			log.e(ex);
		}
	}
}
