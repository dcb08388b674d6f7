/*
 * Runs the main screen: four bottom tabs and a central publish button, with each tab showing one
 * fragment in R.id.tabcontent. Every tab change goes through bottomTabListener, which resets all
 * tab visuals, focuses the chosen tab, then attaches the fragment tagged with that class's simple
 * name and detaches the rest, creating the fragment on its first visit. mCurrentFragmentList holds
 * every tab fragment added so far and is refilled from the fragment manager after recreation.
 * onCreate also checks the installed version against an online minimum, and onActivityResult
 * forwards photo results to the Mine tab.
 */
package cc.qzone.ui.indexpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cc.qzone.R;
import cc.qzone.asynctask.IndexActivity_CateTagAsyncTask;
import cc.qzone.base.AppManager;
import cc.qzone.base.MyApplication;
import cc.qzone.base.listener.PlusTabBarClickListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.PopViewUtils;
import cc.qzone.base.widget.PlusTabBar;
import cc.qzone.base.widget.TabBar;
import cc.qzone.entity.ChannelDetailEntity;
import cc.qzone.httpRequest.TreeHttpRequest;
import cc.qzone.listener.PlusViewClickListener;
import cc.qzone.ui.indexpage.fragment.DiscussFragment;
import cc.qzone.ui.indexpage.fragment.HomeFragment;
import cc.qzone.ui.indexpage.fragment.MessageFragment;
import cc.qzone.ui.indexpage.fragment.MineFragment;
import cc.qzone.ui.publish.PublishChannelActivity;
import cc.qzone.widget.PlusView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IndexActivity extends BaseActivity {
	private static final CommonLog log = LogFactory.createLog("IndexActivity");
	/**
	 * Fallback for update_url when the online config gives no usable value.
	 */
	public static String MAIN_URL_APPLE = "http://download.example/app/download";
	private TabBar mTabHome; // 首页
	private TabBar mTabDiscount; // 讨论组
	private TabBar mTabMessage; // 消息
	private TabBar mTabMine; // 我
	private PlusTabBar mPlusTabBar;  //中间的发布按钮
	private PlusView plusView;
	
	/**
	 * Created in initClass and handed to the category-tag task that onCreate posts 100 ms later.
	 */
	public TreeHttpRequest treeHttpRequest;
	
	/**
	 * The fragment attached now; onActivityResult reads it to decide whether a result belongs to
	 * MineFragment.
	 */
	public Fragment mCurrentFragment;
	/**
	 * Fragments are matched by tag, which is always the simple class name, so the list holds at
	 * most one fragment per tab.
	 */
	private List<Fragment> mCurrentFragmentList = new ArrayList<Fragment>();
	private String mTag = HomeFragment.class.getSimpleName();
	/**
	 * Set the first time the Mine tab is shown and kept afterwards, even while another tab is
	 * visible.
	 */
	public MineFragment mineFragment=null;
	
	@Override
	public void initTitleBar() {
	}
	
	@Override
    public void onBackPressed() { 
		// Back never finishes the activity here; leaving goes through the shared exit dialog.
		PopViewUtils.getInstance().showExitDialog();
    } 
	@Override
	protected void onResume() {
		super.onResume();
		try
		{
			// Restores the publish button on return, for example after PublishChannelActivity was
			// opened from the plus view.
			mPlusTabBar.setNormal();
			mPlusTabBar.centerView.setEnabled(true);
		}
		catch(Exception ex)
		{
			log.e(ex);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.ui_indexpage_index_activity);
			
			// After recreation the fragment manager has already re-added the tagged fragments;
			// listing them lets the tab listener reuse or detach them instead of stacking new
			// copies on top.
			if (savedInstanceState != null) {
				for (Class<?> c : new Class<?>[]{HomeFragment.class, DiscussFragment.class, MessageFragment.class, MineFragment.class}) {
					Fragment restored = getSupportFragmentManager().findFragmentByTag(c.getSimpleName());
					if (restored != null && !mCurrentFragmentList.contains(restored))
						mCurrentFragmentList.add(restored);
				}
			}
			
			// Order matters: initClass simulates a tab click that needs the views found here, and
			// addListener needs them too.
			findView();
			initClass();
			addListener();
			
			MyApplication.getInstance().checkApkPackageName();
			
			AppManager.getGlobalHandler().postDelayed(new Runnable(){
				@Override
				public void run() {
					// Posted so it runs after onCreate returns, by which time initClass has set
					// treeHttpRequest.
					new IndexActivity_CateTagAsyncTask(true).execute(treeHttpRequest);
				}}, 100);
			
			checkVersionUsable();
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	private String update_url = "";
	/**
	 * Compares the installed versionCode with min_version from the online config; below it, a
	 * dialog allows only upgrading or leaving, otherwise the normal update check runs. Example:
	 * min_version "25" and versionCode 24 give the dialog; versionCode 25 does not.
	 */
	private void checkVersionUsable()
	{
		MobclickAgent.updateOnlineConfig(this);
		String min_version = MobclickAgent.getConfigParams(this,"min_version");
		
		update_url = MobclickAgent.getConfigParams(this,"update_url");
		
		// A null, empty or whitespace-only value falls back to MAIN_URL_APPLE.
		if(update_url == null || update_url.trim().equals(""))
		{
			update_url = MAIN_URL_APPLE;
		}

		// Stays 0 when the param is missing or not an integer, so any non-negative version code
		// passes.
		int min_version_code = 0;

		if (min_version != null)
			try {
				min_version_code = Integer.valueOf(min_version);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		PackageInfo info;
		int version_code = 0;
		// If the lookup fails, version_code stays 0, so any positive minimum shows the dialog.
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version_code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (version_code < min_version_code) {
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("应用版本过低")
					.setMessage("您当前的应用版本过低，无法继续使用，请升级到最新版本！")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Cancel closes this activity rather than letting the old
									// version run.
									finish();
								}
							})
					.setPositiveButton("升级",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");

									// Reads the update_url field at click time, after
									// checkVersionUsable has filled it.
									Uri content_url = Uri.parse(update_url);
									intent.setData(content_url);

									startActivity(intent);
									finish();
								}
							}).show();

			// BACK KEY 事件监听
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int i,
						KeyEvent keyEvent) {
					boolean result = false;

					// Back closes the activity instead of only dismissing the dialog; other keys
					// return false and keep default handling.
					switch (i) {
					case KeyEvent.KEYCODE_BACK:
						finish();
						result = true;
						break;
					}

					return result;
				}
			});

			// With outside touches ignored, only the two buttons or the back key leave the dialog.
			dialog.setCanceledOnTouchOutside(false);

		} else {
			// 更新检测
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
		}
	}

	private void findView() {
		try {
			mTabHome = (TabBar) findViewById(R.id.maintab_home);
			mTabDiscount = (TabBar) findViewById(R.id.maintab_discount);
			mTabMessage = (TabBar) findViewById(R.id.maintab_message);
			mTabMine = (TabBar) findViewById(R.id.maintab_mine);
			
			mPlusTabBar = (PlusTabBar)findViewById(R.id.plus_tabs);
			
			plusView = (PlusView)findViewById(R.id.plus_view);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass() {
		try {
			// Shows the home tab at start by running the same path as a real click; needs findView
			// to have run first.
			bottomTabListener.onClick(mTabHome);
			treeHttpRequest = new TreeHttpRequest(this);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void addListener() {
		try {
			mTabHome.setOnClickListener(bottomTabListener);
			mTabDiscount.setOnClickListener(bottomTabListener);
			mTabMessage.setOnClickListener(bottomTabListener);
			mTabMine.setOnClickListener(bottomTabListener);
			// The plus view opens the publish screen with the chosen type and an empty
			// ChannelDetailEntity, and can ask for the centre button to be reset.
			plusView.clickListener = new PlusViewClickListener(){
				@Override
				public void PlusViewClicked(String typeStr) {
					Activity activity = AppManager.getInstance().currentActivity();
					ChannelDetailEntity entity = new ChannelDetailEntity();
					Intent intent = new Intent();
					intent.setClass(activity, PublishChannelActivity.class);
					intent.putExtra("type", typeStr);
					intent.putExtra("channel_info", entity);
					activity.startActivity(intent); 
					// The slide-in animation is applied only above HONEYCOMB_MR2.
					if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
						activity.overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.empty_anim);
					}
				}

				@Override
				public void PlusTabBarNormal() {
					mPlusTabBar.setNormal();
					mPlusTabBar.centerView.setEnabled(true);
				}};
				mPlusTabBar.setPlusTabBarClickListener(new PlusTabBarClickListener(){
					@Override
					public void Clicked(View view) {
						// Opening the plus view is the only action of the centre button.
						plusView.show();
					}});
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Attached only to the four tab views, and called by initClass with the home tab, so one of
	 * the four cases always sets mClass.
	 */
	private android.view.View.OnClickListener bottomTabListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				mTabHome.setNormal();
				mTabDiscount.setNormal();
				mTabMessage.setNormal();
				mTabMine.setNormal();
				// Every bar is reset first so exactly one tab shows focus afterwards.
				mPlusTabBar.setNormal();
				
				// Hides any open publish menu when switching tabs.
				plusView.hide(false,true);
				mPlusTabBar.centerView.setEnabled(true);
				
				Class<?> mClass = null;
				
				switch (v.getId()) {
				case R.id.maintab_home:
					mTabHome.setFocus();
					mClass = HomeFragment.class;
					break;
				case R.id.maintab_discount:
					mTabDiscount.setFocus();
					mClass = DiscussFragment.class;
					break;
				case R.id.maintab_message:
					mTabMessage.setFocus();
					mClass = MessageFragment.class;
					break;
				case R.id.maintab_mine:
					mTabMine.setFocus();					
					mClass = MineFragment.class;
					break;
				}
				
				Activity activity = AppManager.getInstance().currentActivity();
				mTag = mClass.getSimpleName();
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				Iterator<Fragment> it = mCurrentFragmentList.iterator();
				mCurrentFragment = null;
				// Detaching rather than removing keeps each fragment's state so it can be
				// re-attached later.
				while(it.hasNext())
				{
					Fragment f = it.next();
					
					if(f.getTag().equals(mTag))
					{
						mCurrentFragment = f;
					}
					else
					{
						ft.detach(f);
					}
				}
				
				// First visit: the fragment is built from its class name and added under its tag,
				// which later lookups and restore use.
				if(mCurrentFragment==null)
				{
					mCurrentFragment = Fragment.instantiate(activity, mClass.getName());	
					ft.add(R.id.tabcontent, mCurrentFragment, mTag);
				}
				else
				{
					// A fragment seen before is re-attached, which rebuilds its view.
					ft.attach(mCurrentFragment);
				}
				
				if(!mCurrentFragmentList.contains(mCurrentFragment))
					mCurrentFragmentList.add(mCurrentFragment);
				
				if(mTag.equalsIgnoreCase("MineFragment"))
					mineFragment = (MineFragment)mCurrentFragment;
				// The transaction is committed, not run at once; the change happens on a later
				// main-thread pass.
				ft.commit();
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Only OK results are handled, and only while MineFragment is shown: codes 0 and 2 upload
		// the new photo and code 1 starts cropping.
		if(mCurrentFragment instanceof MineFragment && resultCode == Activity.RESULT_OK)
		{
			MineFragment mineF = (MineFragment)mCurrentFragment;
			switch(requestCode)
			{
				case 0:
				case 2:
					mineF.uploadNewPhoto();
					break;
					
				case 1:
					mineF.startActionCrop(mineF.origUri,mineF.cropUri);//发送裁剪信号
					break;
			}
		}
	}
}
