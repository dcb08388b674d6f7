/*
 * Splash screen: it hides the action bar, sets the statistics channel, starts an update check that
 * reports back to this activity, and fades the layout in with an alpha animation. Half a second
 * after the animation ends, it opens IndexActivity and finishes itself. When the check finds a
 * newer version, the download URL and release note go to the update dialog built in onCreate.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cc.qzone.R;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.widget.UpdateDialog;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @description 启动程序Activity
 * 
 */
public class LanuchActivity extends BaseActivity implements
		CheckUpdateListener, PostChoiceListener {

	private UpdateDialog utestUpdate;

	private CheckUpdateListener mCheckUpdateResponse;

	private PostChoiceListener mPostUpdateChoiceListener;

	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			View v = View.inflate(this, R.layout.start_activity, null);
			setContentView(v);
			getSupportActionBar().hide();
			// The activity acts as both update listeners, and the dialog is handed the choice
			// listener.
			mCheckUpdateResponse = this;
			mPostUpdateChoiceListener = this;
			utestUpdate = new UpdateDialog(LanuchActivity.this, "请更新", mPostUpdateChoiceListener);
			StatService.setAppChannel(this, "RepleceWithYourChannel",
					true);
			// The dialog must exist before this call, because checkUpdateResponse uses it when a
			// newer version is found.
			StatUpdateAgent.checkUpdate(this, true, mCheckUpdateResponse);

			Animation aa = AnimationUtils.loadAnimation(
					this, R.anim.alpha);
			v.startAnimation(aa);
			aa.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The extra 500 ms keeps the splash on screen after the fade ends, before
					// moving on.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							goHome();
						}
					}, 500);
				}
			});
		} catch (Exception e) {
			Log.d("", "ee " + e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending goHome runnable, so a splash closed early does not open IndexActivity
		// afterwards.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Go to the homepage
	 */
	private void goHome() {
		openActivity(IndexActivity.class);

		defaultFinish();
	}

	@Override
	public void initTitleBar() {
	}
 

	@Override
	public void PostUpdateChoiceResponse(JSONObject arg0) {

	}

	@Override
	public void checkUpdateResponse(KirinCheckState arg0,
			HashMap<String, String> arg1) {
		// Only NEWER_VERSION_FOUND leads to any action, and of the map's entries only appurl and
		// note are passed on to the dialog.
		if (arg0 == KirinCheckState.ALREADY_UP_TO_DATE) {
			// 已是最新版本，不做处理
		} else if (arg0 == KirinCheckState.ERROR_CHECK_VERSION) {
			// 获取版本信息出错，不做处理
		} else if (arg0 == KirinCheckState.NEWER_VERSION_FOUND) {
			String updateType = arg1.get("updatetype");
			String updateInfo = arg1.get("note");
			String upTime = arg1.get("time");
			String downUrl = arg1.get("appurl");
			String appName = arg1.get("appname");
			String versionInfo = arg1.get("version");
			String buiildId = arg1.get("buildid");
			String messageID = arg1.get("attach");

			utestUpdate.doUpdate(downUrl, updateInfo);
		}

	}
}
