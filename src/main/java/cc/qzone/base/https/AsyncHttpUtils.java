package cc.qzone.base.https;

import android.content.Context;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.SecurityUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * All methods share this one static client, so the timeout and connection limit set below apply to
 * every request made through this class.
 */
public class AsyncHttpUtils {

	private static final CommonLog log = LogFactory.createLog("HttpUtils");

	// 创建异步HTTP对象
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 设置http超时时长
	 */
	static {
		// Timeout is in milliseconds: 10000 means 10 seconds.
		client.setTimeout(10000);// 设置链接超时时间
		// 同时最多20个 socket 连接
		client.setMaxConnections(20);
	}

	/**
	 * get 方法
	 * 
	 * @param urlString
	 * @param res
	 */
	public static void get(String urlString, AsyncHttpResponseHandler res) // 用一个完整url获取一个string对象
	{
		client.get(urlString, res);
	}

	/**
	 * get 方法
	 * 
	 * @param urlString
	 * @param res
	 */
	public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) // 用一个完整url获取一个string对象
	{
		client.get(urlString, params, res);
	}

	/**
	 * get 请求 ,签名
	 * 
	 * @param url
	 * @param context
	 * @param bHandler
	 */
	public static void get(String url, Context context, JsonHttpResponseHandler bHandler) {
		String signUrl = UrlHelper.getSignUrl(url, context);
		client.get(signUrl, bHandler);

	}

	/**
	 * get
	 * 
	 * @param urlString
	 * @param res
	 */
	public static void get(String urlString, RequestParams params, JsonHttpResponseHandler res) {
		// The sign is computed from the parameters before "sign" is added, and the query string is
		// built after it is added. The caller's params object keeps the added "sign" entry.
		params.put("sign", SecurityUtils.encryptedParamList(params.toString()));
		String uri = urlString + "?" + params.toString();
		client.get(uri, res);
	}

	/**
	 * 获取图片 二进制
	 * 
	 * @param uString
	 * @param bHandler
	 */
	public static void get(String uString, BinaryHttpResponseHandler bHandler) {
		client.get(uString, bHandler);
	}

	/**
	 * post
	 * 
	 * @param urlString
	 * @param postParams
	 * @param res
	 */
	public static void post(String urlString, RequestParams postParams, JsonHttpResponseHandler res) {
		client.post(urlString, postParams, res);
	}

	/**
	 * This returns the shared instance, so any setting changed on it affects every caller.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}

}
