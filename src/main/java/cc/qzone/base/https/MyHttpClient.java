/*
 * Static entry points for POST and GET requests. Each one first asks NetWorkHelper whether a
 * network is available and shows a short httpError toast if not, then forwards the request anyway:
 * POSTs to NormalHttpRequest, GETs to NormalHttpRequest or EtagHttpRequest as
 * Config.isEtagHttpRequest decides. The private constructor keeps the class from being
 * instantiated.
 */
package cc.qzone.base.https;

import android.content.Context;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Config;

import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class MyHttpClient {

	private MyHttpClient() {

	}

	/**
	 * 提交数据
	 * 
	 * @param context
	 * @param url
	 * @param pairs 参数
	 * @param handler
	 */
	public static void PostFromWebByHttpClient(Context context, String url, RequestParams pairs,
			MyResponseHandler handler) {
		// The toast does not stop the request; the call below still runs when no network is
		// reported.
		if (!NetWorkHelper.isNetworkAvailable(context)) {// 当前无网络情况下
			MyToast.showToast(context.getResources().getString(R.string.httpError),Toast.LENGTH_SHORT);
		}

		NormalHttpRequest.PostFromWebByHttpClient(context, url, pairs, handler);
	}

	/**
	 * 
	 * @param context
	 * @param url
	 * @param pairs
	 * @return
	 */
	public static String PostFromWebByHttpClient(Context context, String url, List<NameValuePair> pairs) {
		if (!NetWorkHelper.isNetworkAvailable(context)) {// 当前无网络情况下
			MyToast.showToast(context.getResources().getString(R.string.httpError),Toast.LENGTH_SHORT);
		}
		return NormalHttpRequest.PostFromWebByHttpClient(context, url, pairs);
	}

	/**
	 * The Map overload forwards to NormalHttpRequest's Map variant of PostFromWebByHttpClient and
	 * returns its result.
	 */
	public static String PostFileFromWebByHttpClient(Context context, String url, Map<String, Object> params) {
		if (!NetWorkHelper.isNetworkAvailable(context)) {// 当前无网络情况下
			MyToast.showToast(context.getResources().getString(R.string.httpError),Toast.LENGTH_SHORT);
		}
		return NormalHttpRequest.PostFromWebByHttpClient(context, url, params);
	}

	/**
	 * Despite its name, this overload makes the same NormalHttpRequest call as the first
	 * handler-based POST.
	 */
	public static void PostFileFromWebByHttpClient(Context context, String url, RequestParams pairs,
			MyResponseHandler handler) {

		if (!NetWorkHelper.isNetworkAvailable(context)) {// 当前无网络情况下
			MyToast.showToast(context.getResources().getString(R.string.httpError),Toast.LENGTH_SHORT);
		}
		NormalHttpRequest.PostFromWebByHttpClient(context, url, pairs, handler);
	}

	public static String GetFromWebByHttpClient(String url, String content_type, Context context, boolean cache) {
		if (!NetWorkHelper.isNetworkAvailable(context)) {// 当前无网络情况下
			MyToast.showToast(context.getResources().getString(R.string.httpError),Toast.LENGTH_SHORT);
		}
		String result = "";
		// The flag is read on every call, and the initial "" is always replaced by the chosen
		// request's return value.
		if (!Config.isEtagHttpRequest) {
			result = NormalHttpRequest.GetFromWebByHttpClient(url, content_type, context, cache);
		} else {
			result = EtagHttpRequest.GetFromWebByHttpClient(url, content_type, context, cache);
		}
		return result;
	}

}
