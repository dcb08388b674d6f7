package cc.qzone.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cc.qzone.base.AppManager;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.utils.GlobalViewUtils;
import cc.qzone.widget.TitleBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of the middle generation's plain screens: keeps AppManager's screen stack and current
 * screen, and shows a TitleBar in the action bar whose left button goes back. Each screen fills
 * the bar in initTitleBar, which runs on every resume.
 */
public abstract class BaseActivity extends AppCompatActivity {

	protected TitleBar titleBar;
	private int resumeCount;

	public abstract void initTitleBar();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image loader these screens show pictures with, set up by the first of them.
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
		setTitleBar(titleBar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		AppManager.getInstance().setCurrentActivity(this);
		GlobalViewUtils.getInstance().setGlobalTitleBar(titleBar);
		initTitleBar();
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

	/** The screen's own title bar, put back in the action bar when a fragment had swapped it. */
	public TitleBar getDefaultTitleBar() {
		setTitleBar(titleBar);
		return titleBar;
	}

	/** Shows view as the action bar's content. */
	public void setTitleBar(View view) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && actionBar.getCustomView() != view) {
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setCustomView(view);
		}
	}

	/** Leaves the screen; screens with unsaved input override it. */
	public void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/** Opens the screen of the given class. */
	public void openActivity(Class<? extends Activity> cls) {
		startActivity(new Intent(this, cls));
	}

	/** Leaves the screen with the default transition. */
	public void defaultFinish() {
		super.finish();
	}
}
