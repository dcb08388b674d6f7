package cc.qzone.utils;

import android.app.Activity;

import cc.qzone.base.https.MyHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Requests of the element screens, through MyHttpClient: a GET may be answered from the request
 * cache (kept per content type, see CacheHelper); a POST always goes out.
 */
public class RequestCacheUtil {

	/** The reply body, or null when the request failed. sourceType names the format ("json"). */
	public static String getRequestContent(Activity activity, String url, String sourceType,
			String contentType, boolean useCache) {
		return MyHttpClient.GetFromWebByHttpClient(url, contentType, activity, useCache);
	}

	public static String postRequestContent(Activity activity, String url, BasicNameValuePair[] pairs,
			String sourceType, String contentType, boolean useCache) {
		List<NameValuePair> list = new ArrayList<NameValuePair>(Arrays.asList(pairs));
		return MyHttpClient.PostFromWebByHttpClient(activity, url, list);
	}
}
