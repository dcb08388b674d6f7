/*
 * Shows the user's profile summary (name, gender, avatar and three counts) and routes taps on its
 * rows to the profile, edit, content, follow, image-choice and logout actions. onCreateView finds
 * the views, and onActivityCreated binds listeners and creates the UserHttpRequest before onResume
 * needs it. On each resume the code either redisplays the inherited userInfo, shows the stored
 * profile and starts MineFragment_UserInfoAsyncTask, or shows the logged-out state.
 * fillUserInfoEntity draws all three cases. One shared OnClickListener tells the rows apart by
 * view id.
 */
package cc.qzone.ui.indexpage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.asynctask.MineFragment_UserInfoAsyncTask;
import cc.qzone.base.AppManager;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.ui.AvatarBaseFragment;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants.MineContentEnum;
import cc.qzone.config.Constants.UserListEnum;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.ui.user.EditUserInfoActivity;
import cc.qzone.ui.user.HomePageActivity;
import cc.qzone.ui.user.MyChannelActivity;
import cc.qzone.ui.user.UserListActivity;
import cc.qzone.utils.MineContentUtils;
import cc.qzone.utils.UserListUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi")
public class MineFragment extends AvatarBaseFragment {

	private static final CommonLog log = LogFactory.createLog("MineFragment");
	
	private TextView publish_num;
	private TextView fav_num;
	private TextView follow_num;
	private ImageView user_gender;
	private TextView user_name;
	private TextView LoginOutTxt;
	private RelativeLayout userinfo_rlayout;
	private RelativeLayout mine_home;
	private RelativeLayout mine_edit;
	private RelativeLayout mine_avatar;

	private RelativeLayout mine_publish;
	private RelativeLayout mine_fav;
	private RelativeLayout mine_follow;
	private RelativeLayout mine_skin;
	
	/**
	 * Created in initClass and passed to the async task in onResume.
	 */
	public UserHttpRequest userHttpRequest;
	/**
	 * When true, the next onResume shows the stored profile and fetches again instead of reusing
	 * userInfo; onResume resets it to false.
	 */
	public boolean needReload = false;

	public MineFragment() {
		super();
	}

	/**
	 * Sets the title and clears the left button background; the bar's button callbacks do nothing.
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public void initTitleBar() {
		setCustomTitleBar(titleBar);

		titleBar.init();

		titleBar.setTitle("我的");

		titleBar.setLeftBtnBackground(0);

		titleBar.setBtnOnClickListener(new TitleBarClickListener() {
			@Override
			public void leftBtnClicked() {

			}

			@Override
			public void rightBtnClicked() {

			}

			@Override
			public void titleBtnClicked() {

			}
		});

	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(
				R.layout.ui_indexpage_fragment_mine_fragment, container, false);
		// Only finds views here; listeners are bound later in onActivityCreated.
		findView(rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// bindListener needs the views from findView, and initClass must run before onResume
		// passes userHttpRequest to the async task.
		bindListener();
		initClass();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		try {
			//已登陆
			if(LoginUserDb.getInstance().isLogin()){
				// The logout text is visible only while logged in.
				LoginOutTxt.setVisibility(View.VISIBLE);
				
				// Reuses the inherited userInfo when it is present and no reload is requested, so
				// no request is made on that resume.
				if(userInfo!=null&&(!needReload)){
					fillUserInfoEntity(userInfo);
				}else{
					needReload = false;
					
					// This local userInfo shadows the inherited field; the stored profile is shown
					// at once while the async task fetches the one for the current user id.
					UserInfoEntity userInfo  = LoginUserDb.getInstance().getUserInfo();
					fillUserInfoEntity(userInfo);
					
					new MineFragment_UserInfoAsyncTask(LoginUserDb.getInstance().getUserId(), MineFragment.this,true).execute(userHttpRequest);
				}
				
			}else{
				//未登陆
				LoginOutTxt.setVisibility(View.GONE);
				
				// Null draws the logged-out placeholder.
				fillUserInfoEntity(null);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 取出所有的控件
	 * @param rootView
	 */
	private void findView(View rootView) {
		try {
			userinfo_rlayout = (RelativeLayout) rootView.findViewById(R.id.userinfo_rlayout);
			mine_home = (RelativeLayout) rootView.findViewById(R.id.mine_home);
			mine_avatar = (RelativeLayout) rootView.findViewById(R.id.mine_avatar);
			mine_edit = (RelativeLayout) rootView.findViewById(R.id.mine_edit);

			mine_publish = (RelativeLayout) rootView.findViewById(R.id.mine_publish);
			mine_fav = (RelativeLayout)rootView.findViewById(R.id.mine_fav);
			mine_follow = (RelativeLayout)rootView.findViewById(R.id.mine_follow);
			mine_skin = (RelativeLayout) rootView.findViewById(R.id.mine_skin);

			publish_num = (TextView)rootView.findViewById(R.id.publish_num);
			fav_num = (TextView)rootView.findViewById(R.id.fav_num);
			follow_num = (TextView)rootView.findViewById(R.id.follow_num);
			LoginOutTxt=(TextView)rootView.findViewById(R.id.LoginOutTxt);


			user_name=(TextView)rootView.findViewById(R.id.user_name);
			user_gender=(ImageView)rootView.findViewById(R.id.user_gender);
			// avatar is inherited, not declared in this class.
			avatar=(ImageView)rootView.findViewById(R.id.avatar);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 初始化类信息
	 */
	private void initClass() {
		try {
			Activity activity = AppManager.getInstance().currentActivity();
			// Uses the current activity from AppManager rather than this fragment's host.
			userHttpRequest = new UserHttpRequest(activity);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 绑定监听
	 */
	private void bindListener() {
		try {
			// All nine views share one listener, which tells them apart by view id.
			userinfo_rlayout.setOnClickListener(listener);
			mine_home.setOnClickListener(listener);
			mine_avatar.setOnClickListener(listener);
			mine_edit.setOnClickListener(listener);

			mine_publish.setOnClickListener(listener);
			mine_fav.setOnClickListener(listener);
			mine_follow.setOnClickListener(listener);
			mine_skin.setOnClickListener(listener);
			LoginOutTxt.setOnClickListener(listener);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 侦听
	 */
	public OnClickListener listener = new OnClickListener() {
		public void onClick(View v) {
			try {
				// Every tap, including logout, is ignored when shouldLoginBeforeActions returns
				// true.
				if (!AppManager.getInstance().shouldLoginBeforeActions()) {
					Activity activity = AppManager.getInstance().currentActivity();
					Intent intent = null;
					switch (v.getId()) {
					// The user info header and the home row both fall through to opening the
					// user's own home page.
					case R.id.userinfo_rlayout:
					case R.id.mine_home:
						intent = new Intent(activity,HomePageActivity.class);
						intent.putExtra("user_id", LoginUserDb.getInstance().getUserId());
						break;
					case R.id.mine_avatar:
						// The avatar and skin rows start an image choice instead of an activity,
						// so intent stays null.
						imageChooseItem();
						break;
					case R.id.mine_edit:
						// Editing needs the fetched profile; before it arrives a toast asks the
						// user to wait.
						if(userInfo!=null){
							intent = new Intent(activity, EditUserInfoActivity.class);
							intent.putExtra("userhome_userinfo", userInfo);
						}else{
							MyToast.makeText(AppManager.getInstance().currentActivity(),
									"请稍等，个人资料还未获取完毕！", Toast.LENGTH_LONG).show();
						}
						break;

					case R.id.mine_publish:
						intent = new Intent(activity,MyChannelActivity.class);
						intent.putExtra("mychannel_type", MineContentUtils.changeMineContentToString(MineContentEnum.MineContentPublish));
						break;

					case R.id.mine_fav:
						intent = new Intent(activity,MyChannelActivity.class);
						intent.putExtra("mychannel_type", MineContentUtils.changeMineContentToString(MineContentEnum.MineContentFav));
						break;

					case R.id.mine_follow:
						intent = new Intent(activity,UserListActivity.class);
						// The follow list opens even without userInfo, but then without type or
						// user id extras.
						if(userInfo!=null){
							intent.putExtra("userlist_type", UserListUtils.changeUserListEnumToString(UserListEnum.USERLISTFOLLOW));
							intent.putExtra("user_id", userInfo.user_id);
						}
						break;

					case R.id.mine_skin:
						imageChooseItemDoChangeBg();
						break;

					case R.id.LoginOutTxt:
						LoginUserDb.getInstance().logout();

						// The UI is reset only if logout actually cleared the login state.
						if(!LoginUserDb.getInstance().isLogin()){
							MyToast.makeText(AppManager.getInstance().currentActivity(),
									"已退出登陆", Toast.LENGTH_LONG).show();

							LoginOutTxt.setVisibility(View.GONE);

							fillUserInfoEntity(null);
						}
						break;
					}

					// Single start point for every branch that built an intent.
					if (intent != null) {
						startActivity(intent);
					}
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	/**
	 * Draws the profile or, for null, the logged-out state: empty counts, a login prompt, a hidden
	 * gender icon and an empty avatar URL.
	 */
	public void fillUserInfoEntity(UserInfoEntity userInfo){
		try {
			if(userInfo!=null){
				publish_num.setText(userInfo.publish_total);
				fav_num.setText(userInfo.count_fav);
				follow_num.setText(userInfo.count_follow);
				user_name.setText(userInfo.user_name);
				user_gender.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(userInfo.user_avatar, avatar, MyImageLoaderUtils.getAvatarDisplayOptions());
				
				// Gender "1" selects the male icon; any other value shows the female icon.
				if(userInfo.user_gender.equals("1")){
					user_gender.setBackgroundResource(R.drawable.widget_userhomeheaderview_male);
				}else{
					user_gender.setBackgroundResource(R.drawable.widget_userhomeheaderview_female);
				}
			}else{
				publish_num.setText("");
				fav_num.setText("");
				follow_num.setText("");
				user_name.setText("请登录");
				user_gender.setVisibility(View.GONE);
				// An empty URL replaces the previous user's avatar; what is drawn then depends on
				// the avatar display options.
				ImageLoader.getInstance().displayImage("", avatar, MyImageLoaderUtils.getAvatarDisplayOptions());
			}
		} catch (Exception ex) {
			// A failure part-way is logged, leaving the views set before it in place.
			log.e(ex);
		}
	}
}
