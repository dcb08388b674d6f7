package cc.qzone.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cc.qzone.base.AppManager;
import cc.qzone.base.MyApplication;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.utils.GlobalViewUtils;
import cc.qzone.base.widget.TitleBar;
import cc.qzone.ui.channel.SearchActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of the older screens: keeps AppManager's screen stack and current screen, and shows a
 * TitleBar in the action bar whose left button goes back. Each screen fills the bar in
 * initTitleBar, which runs on every resume.
 */
public abstract class BaseActivity extends AppCompatActivity {

	protected BaseActivity self = this;
	protected TitleBar titleBar;
	/** Position of the list row last opened, so a result can update that row. */
	protected int listSelectedIndex;
	private int resumeCount;
	private boolean resumed;

	public abstract void initTitleBar();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image loader the older screens use, set up by the first of them.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		AppManager.getInstance().addActivity(this);
		AppManager.getInstance().setCurrentActivity(this);
		titleBar = new TitleBar(this);
		titleBar.setBtnOnClickListener(new TitleBarClickListener() {
			@Override
			public void leftBtnClicked() {
				back();
			}

			@Override
			public void rightBtnClicked() {
			}

			@Override
			public void titleBtnClicked() {
			}
		});
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setCustomView(titleBar);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		resumed = true;
		AppManager.getInstance().setCurrentActivity(this);
		GlobalViewUtils.getInstance().setGlobalTitleBar(titleBar);
		initTitleBar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	/** True while the screen is in the foreground (between onResume and onPause). */
	public boolean isOnResume() {
		return resumed;
	}

	/** True during the screen's first onResume only. */
	public boolean isFirstOnResume() {
		return resumeCount == 1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().removeActivity(this);
	}

	/** The title bar shown in the action bar (put back there when a screen had swapped it). */
	public TitleBar getDefaultTitleBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && actionBar.getCustomView() != titleBar) {
			actionBar.setCustomView(titleBar);
		}
		return titleBar;
	}

	/** Leaves the screen; screens with unsaved input override it. */
	public void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/** Opens the search screen. */
	protected void search() {
		startActivity(new Intent(this, SearchActivity.class));
	}

	/** Leaves the screen with no closing animation. */
	public void finishAnimationNone() {
		finish();
		overridePendingTransition(0, 0);
	}

	public void showBaiduAd(int id) {
		View adsView = findViewById(id);
		if (adsView != null) {
			adsView.setVisibility(View.VISIBLE);
		}
	}

	public void hideBaiduAd(int id) {
		View adsView = findViewById(id);
		if (adsView != null) {
			adsView.setVisibility(View.GONE);
		}
	}

	/** Sizes the ad box with the given id to the screen's width. */
	public void initBaiduAdHeight(int id) {
		View adsView = findViewById(id);
		if (adsView != null) {
			MyApplication.setBaiduAdsHeight(adsView);
		}
	}
}
