/*
 * Drives a WebView. Ordinary URLs load in the view while the title bar's loading indicator and the
 * optional refresh and cancel buttons are updated. URLs containing customUrlSchemePrefix are
 * parsed as app commands, and other non-remote links go to an external VIEW intent. loadCurrentUrl
 * is the entry point: it clears the error flag, checks the network, enables JavaScript and routes
 * the URL through loadUrlWithCheckUrlSchema. onReceivedError hides the view and sets
 * isReceivedError, which stops onPageFinished from showing it again until the next loadCurrentUrl.
 */
package cc.qzone.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.https.HttpRequestData;
import cc.qzone.widget.MyToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MyWebViewClient extends WebViewClient {
	/**
	 * Set by onReceivedError and cleared only by initReceivedError.
	 */
	private boolean isReceivedError;

	/**
	 * Values of the type parameter that loadUrlWithCheckUrlSchema accepts and deliberately
	 * ignores.
	 */
	public class TypeAppHtml {
		public static final String PRODUCT = "product";
		public static final String DARENLIST = "darenlist";
		public static final String SHARE = "share";
		public static final String BBSTHREAD = "bbsthread";
		public static final String USER_HOME = "user_home";
		public static final String LOGIN = "login";
	}
	private Activity activity = null;
	private WebView mWebView;
	private Button mRefreshBtn;
	private Button mCancelBtn;

	public MyWebViewClient(Activity activity, WebView webView) {
		this.activity = activity;
		this.mWebView = webView;
	}
	public MyWebViewClient(Activity activity, WebView webView, Button refreshBtn, Button cancelBtn) {
		this.activity = activity;
		this.mWebView = webView;
		this.mRefreshBtn = refreshBtn;
		this.mCancelBtn = cancelBtn;
	}

	public void initReceivedError() {
		isReceivedError = false;
	}

	public void loadUrlWithCheckUrlSchema(WebView view, String url) {
		try {
			if (url.contains(customUrlSchemePrefix)) {
				Map<String, String> paraMap = getUrlParams(url);
				if (paraMap.containsKey("type")) {
					String type = paraMap.get("type");
					// 已知类型在此不做处理
					if (type.equals(TypeAppHtml.SHARE)) {
					} else if (type.equals(TypeAppHtml.BBSTHREAD)) {
					} else if (type.equals(TypeAppHtml.LOGIN)) {
					} else if (type.equals(TypeAppHtml.PRODUCT)) {
					} else if (type.equals(TypeAppHtml.USER_HOME)) {
					} else if (type.equals(TypeAppHtml.DARENLIST)) {
					}else{//默认执行失败的回调处理
						// An unknown type falls back to loading the onfailed parameter; a URL with
						// no type parameter does nothing.
						String failedUrl = StringUtils.toString(paraMap.get("onfailed"));
						loadCurrentUrl(failedUrl);
					}
				}
			} else {
				Log.d("WebViewUrl", url);
				view.loadUrl(url);
				GlobalViewUtils.getInstance().setTitleBarLoadingStart();
				if (mCancelBtn != null) {
					mCancelBtn.setClickable(true);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadCurrentUrl(String url) {
		try {
			initReceivedError();
			// When offline, a toast is shown, nothing loads, and the error flag stays cleared.
			if (HttpRequestData.checkNetwork(activity)) {
				boolean isJsScript = true;
				mWebView.getSettings().setJavaScriptEnabled(isJsScript);
				loadUrlWithCheckUrlSchema(mWebView, url);
			} else {
				MyToast.makeText(activity, "网络不给力o_o哦～", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String customUrlSchemePrefix = "cosmeapp://";

	/**
	 * Parses key=value pairs after the first "?" and URL-decodes each value; a value in single
	 * quotes runs to the closing quote, so it may contain "&". Example:
	 * "x?type=share&onfailed=abc" yields {type=share, onfailed=abc}. If parsing throws, the pairs
	 * collected so far are returned.
	 */
	public static Map<String, String> getUrlParams(String webUrlAppSchema) {

		Map<String, String> paraMap = new HashMap<String, String>();
		try {

			String url = webUrlAppSchema;
			// The appended "&" makes every value, including the last, end at an "&".
			url = url + "&";
			int begin = url.indexOf("?") + 1, valueEnd;
			String key, value;
			while (url.indexOf("&") > 0) {
				int keyEnd = url.indexOf("=");
				if (keyEnd < 0)
					break;
				int flagEnd = url.indexOf("&", begin);
				// An "&" before the next "=" means the segment has no value, so it is dropped and
				// scanning restarts after it.
				if (flagEnd >= 0 && flagEnd < keyEnd) {
					url = url.substring(flagEnd + 1);
					begin = 0;
					continue;
				}
				key = url.substring(begin, keyEnd);
				valueEnd = url.indexOf("&");
				// In the quoted case valueEnd ends one past the closing quote, and the value is
				// the text between the quotes. The next substring skips the character after the
				// quote, which is expected to be "&".
				if (url.charAt(keyEnd + 1) == '\'') {// keyEnd+1=\'
					valueEnd = url.indexOf('\'', keyEnd + 2);
					valueEnd++;
					value = url.substring(keyEnd + 2, valueEnd - 1);// valueEnd=\',-1!=\&'
				} else {
					value = url.substring(keyEnd + 1, valueEnd);
				}

				try {
					value = URLDecoder.decode(value, "utf-8");// 解码放到最后
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				System.out.println(key + "--->" + value);

				paraMap.put(key, value);
				if (valueEnd + 1 < url.length()) {
					url = url.substring(valueEnd + 1);
					begin = 0;
				} else {
					break;
				}

			} // end while
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paraMap;
	}
	
	/**
	 * Maps the platform parameter to a Chinese display label, ignoring case. An empty or unknown
	 * value keeps the first label, and so does a missing key, because the NullPointerException it
	 * causes is caught.
	 */
	public String getPlatfromName(Map<String, String> paraMap) {
		String platformStr = "微信朋友圈";
		try {
			String platform = paraMap.get("platform");
			if (platform.equals("") || platform.equalsIgnoreCase("WechatMoments")) {
				platformStr = "微信朋友圈";
			} else if (platform.equalsIgnoreCase("wechat")) {
				platformStr = "微信好友";
				
			} else if (platform.equalsIgnoreCase("qzone")) {
				platformStr = "QQ空间";
			} else if (platform.equalsIgnoreCase("qq")) {
				platformStr = "QQ";
			} else if (platform.equalsIgnoreCase("sina")) {
				platformStr = "新浪微博";
			} else if (platform.equalsIgnoreCase("tencent")) {
				platformStr = "腾讯微博";
			} else if (platform.equalsIgnoreCase("all")) {
				platformStr = "社交平台";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return platformStr;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	Log.d("WebViewUrl", "Orignal->"+url);
	// 200ms内连续跳转计数，用于识别跳转死循环
	if (System.currentTimeMillis() - lastLoadTime < 200) {
		deadCycle++;
	} else {
		deadCycle = 0;
	}
	if (deadCycle < 15) {
		if (url.contains(customUrlSchemePrefix)) {
			loadUrlWithCheckUrlSchema(view, url);
			this.lastLoadTime = System.currentTimeMillis();
			return true;
		}
		// Non-remote URLs, as judged by StringUtils.isRemoteUrL, go to a VIEW intent.
		// setComponent(null) keeps it implicit, and the BROWSABLE category limits it to activities
		// that accept browsable links.
		if (!StringUtils.isRemoteUrL(url)) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				AppManager.getInstance().currentActivity().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}
	view.loadUrl(url);
	// Always returns true, so the WebView never navigates on its own and every load goes through
	// the explicit calls above.
	return true;
	}
	private int deadCycle = 0;
	private long lastLoadTime = 0;
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	};
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		 mWebView.setVisibility(View.INVISIBLE);
         isReceivedError = true;
		 super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			GlobalViewUtils.getInstance().setTitleBarLoadingEnd();
			if (!isReceivedError) {
				 mWebView.setVisibility(View.VISIBLE);
			if (mRefreshBtn != null) {
				mRefreshBtn.setClickable(true);
				mRefreshBtn.setBackgroundResource(R.drawable.toolbar_web_refresh);
			}
			if (mCancelBtn != null) {
				// The cancel button is disabled once a page finishes; loadUrlWithCheckUrlSchema
				// enables it again for the next ordinary load.
				mCancelBtn.setClickable(false);
				mCancelBtn.setBackgroundResource(R.drawable.toolbar_web_cancel_disable);
			}
			GlobalViewUtils.getInstance().setTitleBarLoadingEnd();
			super.onPageFinished(view, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

}
