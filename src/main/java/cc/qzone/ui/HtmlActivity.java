/*
 * Shows a web page in a WebView whose URL and optional title come from the launching intent's
 * html_url and title extras. The URL is loaded through MyWebViewClient on the first onResume only.
 * Toolbar buttons drive refresh, stop, back and forward, while myRunnable repeatedly reads the
 * WebView history and swaps the back and forward icons between enabled and disabled. The
 * startActivity flag ties that loop to the resumed state: onResume sets it and schedules the first
 * run, and onPause clears it so the next run does not reschedule. Downloads are handed to another
 * app through an ACTION_VIEW intent.
 */
package cc.qzone.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.utils.GlobalViewUtils;
import cc.qzone.utils.LogUtil;
import cc.qzone.utils.MyWebViewClient;
import cc.qzone.widget.MyToast;

@SuppressLint({ "SetJavaScriptEnabled", "ResourceAsColor" })
public class HtmlActivity extends BaseActivity {
	private WebView mWebView;
	private MyWebViewClient mWebViewClient;
	private Button mRefreshBtn, mCancelBtn, goLeft, goRight;
	// True between onResume and onPause; myRunnable checks it to decide whether to post itself
	// again.
	private boolean startActivity = false;
	private Handler handler = new Handler();
	// 周期性刷新前进/后退按钮的可用状态
	private Runnable myRunnable = new Runnable() {

		@Override
		public void run() {
			// First runs 100 ms after onResume and then every 150 ms while resumed, so the icons
			// also follow navigation that these buttons did not start.
			if (mWebView.canGoBack()) {
				goLeft.setBackgroundResource(R.drawable.toolbar_web_pre);
			} else {
				goLeft.setBackgroundResource(R.drawable.toolbar_web_pre_disable);
			}
			if (mWebView.canGoForward()) {
				goRight.setBackgroundResource(R.drawable.toolbar_web_next);
			} else {
				goRight.setBackgroundResource(R.drawable.toolbar_web_next_disable);
			}
			if (startActivity) {
				handler.postDelayed(this, 150);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
		mRefreshBtn = (Button) findViewById(R.id.go_refresh);
		mWebView = (WebView) findViewById(R.id.webview);
		mCancelBtn = (Button) findViewById(R.id.cancel_btn);
		// All URL loading in this activity goes through this client's loadCurrentUrl, and the
		// client is given both toolbar buttons along with the WebView.
		mWebViewClient = new MyWebViewClient(this, mWebView, mRefreshBtn,
				mCancelBtn);
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		goLeft = (Button) findViewById(R.id.go_left);
		goRight = (Button) findViewById(R.id.go_right);
		mRefreshBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-enables the stop button, then reloads the WebView's current URL through the
				// client.
				mCancelBtn.setBackgroundResource(R.drawable.toolbar_web_cancel);
				mCancelBtn.setClickable(true);
				mWebViewClient.loadCurrentUrl(mWebView.getUrl());

			}
		});
		mCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stopping swaps the two buttons: refresh becomes clickable and stop is greyed out
				// and disabled until the next refresh.
				mRefreshBtn.setClickable(true);
				mRefreshBtn
						.setBackgroundResource(R.drawable.toolbar_web_refresh);
				mCancelBtn
						.setBackgroundResource(R.drawable.toolbar_web_cancel_disable);
				mCancelBtn.setClickable(false);
				mWebView.stopLoading();
			}
		});
		goLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					// Greys the icon at once; the polling runnable restores it within 150 ms if
					// there is still history to go back to.
					goLeft.setBackgroundResource(R.drawable.toolbar_web_pre_disable);

					mWebView.goBack();
				}
			}
		});
		goRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView.canGoForward()) {
					goRight.setBackgroundResource(R.drawable.toolbar_web_next_disable);	
					mWebView.goForward();
				}
			}
		});
		LogUtil.d("", "data.url onCreate end");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and closes the activity only when there is none; the
		// key event is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * title bar left button onclick;
	 * 
	 * @param view
	 */
	public void back(View view) {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// isFirstOnResume comes from BaseActivity, so a later resume does not load the starting
		// URL again.
		if (isFirstOnResume()) {
			// 首次显示时加载传入的网址
			String url = getIntent().getStringExtra("html_url");
			mWebViewClient.loadCurrentUrl(url);

		}
		startActivity = true;
		// Restarts the icon-polling loop that onPause stopped.
		handler.postDelayed(myRunnable, 100);
	}

	@Override
	public void onPause() {
		super.onPause();
		// myRunnable sees this on its next run and stops posting itself.
		startActivity = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public Handler netHandler = new Handler();
	public Runnable netRunnable = new Runnable() {

		@Override
		public void run() {
			// Acts only while the refresh button is hidden, so repeated runs show the timeout
			// toast once, until the button is hidden again.
			if (mRefreshBtn.getVisibility() != Button.VISIBLE) {
				MyToast.makeText(HtmlActivity.this, R.string.network_timeout,
						Toast.LENGTH_SHORT).show();
				mRefreshBtn.setVisibility(Button.VISIBLE);
			}
		}
	};

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Passes the download URL to any app that can view it; if none can, only the mime type
			// is logged.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				LogUtil.d("", "no activity to view download: " + mimetype);
			}
		}

	}

	@Override
	public void initTitleBar() {
		// Without a title extra, this method leaves the title bar untouched.
		if (getIntent().hasExtra("title")) {
			GlobalViewUtils.getInstance().setGlobalTitleBar(titleBar);
			titleBar.setTitleTextColor(R.color.titlebar_text_color);
			titleBar.setTitle(getIntent().getStringExtra("title"));
		}
	}

}
