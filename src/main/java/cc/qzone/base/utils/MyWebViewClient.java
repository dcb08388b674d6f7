package cc.qzone.base.utils;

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
import cc.qzone.base.https.NetWorkHelper;
import cc.qzone.base.widget.MyToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView的wrapper类，因为要处理自定义协议问题
 */
public class MyWebViewClient extends WebViewClient {
	// 错误
	private boolean isReceivedError;
	private Activity activity = null;
	// 显示再次加载的按钮
	private Button mRefreshBtn;
	// 控制中断的按钮
	private Button mCancelBtn;
	// webview
	private WebView mWebView;

	public MyWebViewClient(Activity activity, WebView mWebView) {
		this.activity = activity;
		this.mWebView = mWebView;
	}

	public MyWebViewClient(Activity activity, WebView mWebView, Button mRefreshBtn, Button mCancelBtn) {
		this.activity = activity;
		this.mWebView = mWebView;
		this.mRefreshBtn = mRefreshBtn;
		this.mCancelBtn = mCancelBtn;
	}

	// 装态为正常
	public void initReceivedError() {
		this.isReceivedError = false;
	}

	/**
	 * 自定义协议检查，载入url地址控制
	 */
	public void loadUrlWithCheckUrlSchema(WebView view, String strUrl) {

		try {
			if (strUrl.contains(customUrlSchemePrefix)) {
				Map<String, String> paraMap = getUrlParams(strUrl);
				if (paraMap.containsKey("type")) {
					String type = paraMap.get("type");

					// 应用内协议，此处不处理
					if (type.equals("share") || type.equals("bbsthread") || type.equals("login")
							|| type.equals("product") || type.equals("user_home") || type.equals("darenlist")) {
					}
					// 其他自定义协议，载入onfailed指定的地址
					else {

						// The onfailed address goes through loadCurrentUrl, so it faces the
						// network check and this scheme check again.
						String failedUrl = StringUtils.toString(paraMap.get("onfailed"));
						// 载入需要的URL地址
						loadCurrentUrl(failedUrl);
					}

				}
			}
			// 非customUrlSchema url
			else {
				Log.d("WebViewUrl", strUrl);
				view.loadUrl(strUrl);
				GlobalViewUtils.getInstance().setTitleBarLoadingStart();
				mCancelBtn.setClickable(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * WebView重新加载url
	 */
	public void loadCurrentUrl(String strUrl) {

		try {
			initReceivedError();
			if (NetWorkHelper.isNetworkAvailable(activity)) {
				// JavaScript is switched on before every load made through this method.
				mWebView.getSettings().setJavaScriptEnabled(true);
				loadUrlWithCheckUrlSchema(mWebView, strUrl);
			} else {
				MyToast.makeText(activity, "网络不给力o_o哦～", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static Map<String, String> getUrlParams(String url) {

		Map<String, String> paraMap = new HashMap<String, String>();
		try {
			// Appending & gives the last pair a terminator, so the loop can treat every pair
			// alike.
			url += "&";
			int start = url.indexOf("?") + 1; // 初始值
			while (url.indexOf("&") > 0) {// 当分割到最后一个
				int keyEnd = url.indexOf("=");// 键值分割线
				int flagEnd = url.indexOf("&", start);
				// A segment with no = before the next &, like flag in ?flag&type=a, is skipped,
				// and scanning restarts after it.
				if (flagEnd >= 0 && flagEnd < keyEnd) {
					url = url.substring(flagEnd + 1);
					start = 0;
					continue;
				}
				if (keyEnd >= 0) {
					String key = url.substring(start, keyEnd);// 从开始到分割线为key值
					String value;

					// 找到需要的值
					int end = url.indexOf("&");// 该键值对结束
					// 在值的两边加上单引号的话，‘’之间的"&"不算成键值对的分隔符，当然还要考虑qzone://使起成立的情况
					if ((url.charAt(keyEnd + 1)) == '\'') {
						// For a quoted value such as a='x&y', end lands just past the closing
						// quote and the value is the text between the quotes, so the inner & stays
						// part of it.
						end = url.indexOf('\'', keyEnd + 2) + 1;
						value = url.substring(keyEnd + 2, end - 1);
					} else {
						value = url.substring(keyEnd + 1, end);
					}

					// 值进行解码，如把%3F转成‘?’
					try {
						value = URLDecoder.decode(value, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					System.out.println(key + "--->" + value);
					paraMap.put(key, value);

					// 重新检测新的键值对的情况
					// 已经扫描到最后，可以退出了
					if ((end + 1) >= url.length()) {
						break;
					} else {
						url = url.substring(end + 1);
						start = 0;
					}
				} else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paraMap;
	}

	public String getPlatfromName(Map<String, String> params) {
		try {
			// A missing platform key makes platfrom null; the exception is caught and the default
			// label below is returned, as for any unlisted value.
			String platfrom = params.get("platform");
			if (platfrom.equals("") || platfrom.equalsIgnoreCase("WechatMoments")) {
				return "微信朋友圈";
			} else if (platfrom.equalsIgnoreCase("wechat")) {
				return "微信好友";
			} else if (platfrom.equalsIgnoreCase("qzone")) {
				return "QQ空间";
			} else if (platfrom.equalsIgnoreCase("qq")) {
				return "QQ";
			} else if (platfrom.equalsIgnoreCase("sina")) {
				return "新浪微博";
			} else if (platfrom.equalsIgnoreCase("tencent")) {
				return "腾讯微博";
			} else if (platfrom.equalsIgnoreCase("all")) {
				return "社交平台";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "微信朋友圈";

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 检测自定义url scheme
		Log.d("WebViewUrl", "Orignal->" + url);

		// 200毫秒内连续跳转视为死循环，超过15次不再拦截
		if (System.currentTimeMillis() - lastLoadTime < 200) {
			deadCycle++;
		} else {
			deadCycle = 0;
		}
		// Once deadCycle reaches 15, interception is skipped and the URL goes straight to
		// view.loadUrl.
		if (deadCycle < 15) {
			if (url.contains(customUrlSchemePrefix)) {
				loadUrlWithCheckUrlSchema(view, url);
				lastLoadTime = System.currentTimeMillis();
				return true;
			} else {
				// URLs that StringUtils.isRemoteUrL rejects are offered to other apps through a
				// browsable ACTION_VIEW intent. A failure to start one is swallowed, and the URL
				// is still reported as handled.
				if (!StringUtils.isRemoteUrL(url)) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						AppManager.getInstance().currentActivity().startActivity(intent);
						return true;
					} catch (Exception e) {

						e.printStackTrace();
						return true;
					}
				}

			}
		}
		// Returning true after loading here stops the WebView from also loading the URL itself.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);

	}

	/**
	 * 收到错误时
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		// 去掉错误页面
		mWebView.setVisibility(View.INVISIBLE);
		// 错误状态
		isReceivedError = true;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			GlobalViewUtils.getInstance().setTitleBarLoadingEnd();
			// 没有错误才显示,错误的场合显示的是错误页面
			if (!isReceivedError) {
				// 正常载入的场合
				mWebView.setVisibility(View.VISIBLE);

				// 刷新，可点
				if (mRefreshBtn != null) {
					mRefreshBtn.setClickable(true);
					mRefreshBtn.setBackgroundResource(R.drawable.base_utils_toolbar_web_refresh);
				}
				if (mCancelBtn != null) {
					// 中断不可点
					mCancelBtn.setClickable(false);
					mCancelBtn.setBackgroundResource(R.drawable.base_utils_toolbar_web_cancel_disable);
				}

				GlobalViewUtils.getInstance().setTitleBarLoadingEnd();
				super.onPageFinished(view, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * These values mirror the in-app types that loadUrlWithCheckUrlSchema compares against as
	 * literals.
	 */
	public class TypeAppHtml {
		public static final String SHARE = "share"; //分享类型
		public static final String BBSTHREAD = "bbsthread"; //跳转到论坛
		public static final String LOGIN = "login"; //跳转登录页面
		public static final String PRODUCT = "product"; //购买
		public static final String USER_HOME = "user_home"; //去指定用户
		public static final String DARENLIST = "darenlist"; //打开达人列表
	}

	private static String customUrlSchemePrefix = "qzone://";
	private int deadCycle = 0;
	private long lastLoadTime = 0;

}
