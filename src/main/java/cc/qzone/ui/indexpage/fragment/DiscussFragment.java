/*
 * Shows the discussion tab: ten category rows, each opening BBSThreadListActivity, a header with
 * the signed-in user's info, and a custom action-bar title. Views are found in onCreateView and
 * click handlers bound in onActivityCreated. Each onResume refreshes the header from LoginUserDb
 * and calls BBSHttpRequest.tipsinfo; from the JSON array returned it gives the first entry whose
 * tag maps to USERCENTERREPLYTOME to the title bar.
 */
package cc.qzone.ui.indexpage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.entity.SingleListEntity;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.ui.BaseFragment;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.UserCenterEntity;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.BBSHttpRequest;
import cc.qzone.ui.discuss.BBSThreadListActivity;
import cc.qzone.utils.UserCenterUtils;
import cc.qzone.widget.DisscussTitleBar;
import cc.qzone.widget.DisscussUserHomeHeaderView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;

public class DiscussFragment extends BaseFragment {
	
	private static final CommonLog log = LogFactory.createLog("DiscussFragment");
	
	/**
	 * All ten rows share the one Listener, which tells them apart by view id.
	 */
	private RelativeLayout allLayout,talkLayout,emotionLayout,personalityLayout,
		constellationLayout,schoolLayout,picLayout,starLayout,activityLayout,problemLayout;
	
	private  DisscussUserHomeHeaderView headerView;
	
	/**
	 * Built lazily and reused; set back to null through its clear callback so the next
	 * initTitleBar builds a new one.
	 */
	private DisscussTitleBar disscussTitleBar = null;
	
	/**
	 * Refilled from scratch on every successful tipsinfo response.
	 */
	public ArrayList<UserCenterEntity> listItem = new ArrayList<UserCenterEntity>();
	/**
	 * Parser for the tipsinfo array; its list is copied into listItem after each load.
	 */
	private SingleListEntity<UserCenterEntity> list = new SingleListEntity<UserCenterEntity>();
	@Override
	public void initTitleBar() {
		// A bar kept from an earlier call is reused, so the reply entity found on resume survives
		// tab switches.
		if(disscussTitleBar==null)
		{
			disscussTitleBar = new DisscussTitleBar(AppManager.getInstance().currentActivity());
		}
		
		disscussTitleBar.setOnDisscussTitleBarClick(new DisscussTitleBar.onDisscussTitleBarClick(){
			@Override
			public void onClearUserCenterEntity() {
				// Dropping the reference makes the next initTitleBar create a new bar, which
				// starts without the earlier mUserCenterEntity.
				disscussTitleBar = null;
			}});
		
	    disscussTitleBar.setTitle("讨论组");

		((BaseActivity) AppManager.getInstance().currentActivity())
					.getSupportActionBar().setCustomView(disscussTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate( R.layout.ui_indexpage_fragment_discuss_fragment, container, false);

		findView(rootView);

		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Bound here because onCreateView has already run findView by this point.
		bindListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try
		{
			if(LoginUserDb.getInstance().isLogin())
			{
				UserInfoEntity entity = LoginUserDb.getInstance().getUserInfo();			
				headerView.fillUserInfo(entity);			
			}
			else
			{
				// Passing null resets the header to its signed-out state.
				headerView.fillUserInfo(null);	
			}
			
			Activity activity = AppManager.getInstance().currentActivity();
			// The response arrives asynchronously, after onResume has returned.
			BBSHttpRequest.tipsinfo(activity,new MyResponseHandler(){
				@Override		        
				public void onStart() {			        	
					super.onStart();	      
				}				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONArray response) {
					try
					{
						list.loadPageData(UserCenterEntity.class, response);
						
						// Clearing first stops entries from an earlier response from lingering.
						listItem.clear();
						listItem.addAll(list.getList());
						
						log.e("JSONArray response" + response);
						Constants.UserCenterEnum type;
						
						// Stops at the first matching entry; with no match, the title bar keeps
						// whatever entity it had before.
						for(int i=0;i<listItem.size();i++)
						{
							UserCenterEntity item =  listItem.get(i);
							type = UserCenterUtils.changeStringToUserListEnum(item.getString("tag"));
							if(type == Constants.UserCenterEnum.USERCENTERREPLYTOME)
							{
								disscussTitleBar.mUserCenterEntity = item ;
								return;
							}
						}
					}
					catch(Exception ex)
					{
						log.e(ex);
					}
				}});	
		}
		catch(Exception ex)
		{
			log.e(ex);
		}
	}

	private void findView(View rootView) {
		try
		{
			allLayout = (RelativeLayout)rootView.findViewById(R.id.all);
			talkLayout = (RelativeLayout)rootView.findViewById(R.id.talk);
			emotionLayout = (RelativeLayout)rootView.findViewById(R.id.emotion);
			personalityLayout = (RelativeLayout)rootView.findViewById(R.id.personality);
			constellationLayout  = (RelativeLayout)rootView.findViewById(R.id.constellation);
			schoolLayout = (RelativeLayout)rootView.findViewById(R.id.school);
			picLayout = (RelativeLayout)rootView.findViewById(R.id.pic);
			starLayout = (RelativeLayout)rootView.findViewById(R.id.star);
			activityLayout = (RelativeLayout)rootView.findViewById(R.id.activity);
			problemLayout = (RelativeLayout)rootView.findViewById(R.id.problemLayout);
			headerView = (DisscussUserHomeHeaderView)rootView.findViewById(R.id.headerView);
		}
		catch(Exception ex)
		{
			log.e(ex);
		}
	}
	
	private void bindListener()
	{
		try
		{
			allLayout.setOnClickListener(Listener);
			talkLayout.setOnClickListener(Listener);
			emotionLayout.setOnClickListener(Listener);
			personalityLayout.setOnClickListener(Listener);
			constellationLayout.setOnClickListener(Listener);
			schoolLayout.setOnClickListener(Listener);
			picLayout.setOnClickListener(Listener);
			starLayout.setOnClickListener(Listener);
			activityLayout.setOnClickListener(Listener);
			problemLayout.setOnClickListener(Listener);
			
		}
		catch(Exception ex)
		{
			log.e(ex);
		}
	}
	
	 public android.view.View.OnClickListener Listener = new android.view.View.OnClickListener()
	 {
		 
		 @Override
		 public void onClick(View v) {
			// Every row opens BBSThreadListActivity; only the cat_id extra differs, passed as a
			// string.
			Activity activity =  AppManager.getInstance().currentActivity();
			Intent intent = null;
			switch(v.getId())
			{
				case R.id.all:				
					// The all row sends no cat_id, so the thread list gets no category filter.
					intent = new Intent(activity,BBSThreadListActivity.class);
					break;
				
				case R.id.talk:
					intent = new Intent(activity,BBSThreadListActivity.class);
					intent.putExtra("cat_id", "12");
					break;
					
				case R.id.emotion:
					intent = new Intent(activity,BBSThreadListActivity.class);
					intent.putExtra("cat_id", "13");
					break;
				case R.id.personality:
					intent = new Intent(activity,BBSThreadListActivity.class);
					intent.putExtra("cat_id", "14");
					break;
				case R.id.constellation:
					intent = new Intent(activity,BBSThreadListActivity.class);
					intent.putExtra("cat_id", "16");
					break;
				case R.id.school:
					intent = new Intent(activity,BBSThreadListActivity.class);
					intent.putExtra("cat_id", "15");
					break;
				case R.id.pic:
					intent = new Intent(activity,BBSThreadListActivity.class);
					intent.putExtra("cat_id", "17");
					break;
				case R.id.star:
					intent = new Intent(activity,BBSThreadListActivity.class);
					intent.putExtra("cat_id", "18");
					break;
				case R.id.activity:
					intent = new Intent(activity,BBSThreadListActivity.class);
					intent.putExtra("cat_id", "19");
					break;
				case R.id.problemLayout:
					intent = new Intent(activity,BBSThreadListActivity.class);
					intent.putExtra("cat_id", "20");
					break;
				default:
					break;
			}
			
			// An id outside the cases leaves intent null, and the click does nothing.
			if(intent!=null)
			{
				startActivity(intent);
			}
		}
	};
}
