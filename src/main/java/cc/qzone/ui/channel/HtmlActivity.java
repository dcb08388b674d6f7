/*
 * Shows one web page, whose address arrives in the html_url extra, in a WebView with a toolbar for
 * refresh, cancel, back and forward. onCreate configures the WebView and wires the toolbar
 * listeners. onResume loads the address on the first resume only and starts a handler loop that
 * repaints the back and forward buttons from the WebView history. onPause clears the startActivity
 * flag, which lets that loop end. The back key walks the page history before closing the screen,
 * and downloads are handed to an ACTION_VIEW intent.
 */
package cc.qzone.ui.channel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyWebViewClient;
import cc.qzone.base.widget.MyToast;

/**
 * Html(网页)详情
 * 
 */
@SuppressLint({ "SetJavaScriptEnabled", "ResourceAsColor" })
public class HtmlActivity extends BaseActivity {
	private static final CommonLog log = LogFactory.createLog("HtmlActivity");
	private Button mRefreshBtn;// 刷新按钮
	private Button mCancelBtn;// 取消按钮
	private WebView mWebView;

	private MyWebViewClient mWebViewClient;
	private Button goLeft;
	private Button goRight;
	// Set true in onResume and false in onPause; while it is true myRunnable keeps rescheduling
	// itself.
	private boolean startActivity = false;// 当前Act是否启动了
	private Handler handler = new Handler();
	// Each run repaints both arrow buttons from canGoBack and canGoForward, then reposts itself
	// 150 ms later only if the activity is still resumed, so after onPause the loop stops after at
	// most one more run.
	private Runnable myRunnable = new Runnable() {// 设置定时刷新返回 前进按钮的状态
		@Override
		public void run() {
			try {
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
			} catch (Exception e) {
				log.e(e);
			}
		}
	};

	// Opens the download link with an ACTION_VIEW intent so another app handles it; a failure such
	// as no matching app is logged and ignored.
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				log.e(e);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.ui_channel_html_activity);
			mRefreshBtn = (Button) findViewById(R.id.go_refresh);
			mWebView = (WebView) findViewById(R.id.webview);
			mCancelBtn = (Button) findViewById(R.id.cancel_btn);
			// Page loads go through this client's loadCurrentUrl rather than the WebView directly;
			// it also receives both toolbar buttons.
			mWebViewClient = new MyWebViewClient(this, mWebView, mRefreshBtn, mCancelBtn);
			mWebView.setWebViewClient(mWebViewClient);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mWebView.getSettings().setAllowFileAccess(true);
			// The two file-URL access setters exist from API 16, so they are only called there;
			// plain file access stays enabled above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
				mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			}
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
		} catch (Exception e) {
			log.e(e);
		}
		// 点击刷新
		mRefreshBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Refreshing re-arms the cancel button before reloading the address the
					// WebView currently shows.
					mCancelBtn.setBackgroundResource(R.drawable.toolbar_web_cancel);
					mCancelBtn.setClickable(true);
					mWebViewClient.loadCurrentUrl(mWebView.getUrl());
				} catch (Exception e) {
					log.e(e);
				}
			}
		});
		// 点击取消
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Cancel mirrors refresh: refresh becomes clickable again, cancel is greyed
					// and made unclickable, then the load is stopped.
					mRefreshBtn.setClickable(true);
					mRefreshBtn.setBackgroundResource(R.drawable.base_utils_toolbar_web_refresh);
					mCancelBtn.setBackgroundResource(R.drawable.base_utils_toolbar_web_cancel_disable);
					mCancelBtn.setClickable(false);
					mWebView.stopLoading();
				} catch (Exception e) {
					log.e(e);
				}
			}
		});
		// 点击返回
		goLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (mWebView.canGoBack()) {
						// The arrow is greyed at once; the polling loop repaints it within 150 ms
						// if history still allows going back.
						goLeft.setBackgroundResource(R.drawable.toolbar_web_pre_disable);
						mWebView.goBack();
					}
				} catch (Exception e) {
					log.e(e);
				}
			}
		});

		// 前进
		goRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (mWebView.canGoForward()) {
						goRight.setBackgroundResource(R.drawable.toolbar_web_next_disable);
						mWebView.goForward();
					}
				} catch (Exception e) {
					log.e(e);
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and consumes the key; with no history left the
		// activity finishes and the key still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					return true;
				} else {
					finish();
				}
			} catch (Exception e) {
				log.e(e);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Loading only on the first resume keeps the current page when the user returns from
			// another screen.
			if (isFirstOnResume()) {
				String url = getIntent().getStringExtra("html_url");
				mWebViewClient.loadCurrentUrl(url);
			}
			startActivity = true;
			// Starts the button-state loop 100 ms after each resume; onPause ends it through the
			// flag.
			handler.postDelayed(myRunnable, 100);
		} catch (Exception e) {
			log.e(e);
		}
	}

	public Handler netHandler = new Handler();
	// When the refresh button is hidden, shows the network-error toast and reveals the button; if
	// it is already visible nothing happens.
	public Runnable netRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (mRefreshBtn.getVisibility() != View.VISIBLE) {
					MyToast.makeText(HtmlActivity.this, R.string.httpError, Toast.LENGTH_SHORT).show();
					mRefreshBtn.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				log.e(e);
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		startActivity = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initTitleBar() {
		// Without the html_title extra the title bar keeps whatever title it already has.
		if (getIntent().hasExtra("html_title")) {
			titleBar.setTitle(getIntent().getStringExtra("html_title"));
		}
	}
}
