/*
 * JSON response handler that logs the request URI when a request starts and sends each of the
 * three library failure callbacks through the two-argument onFailure before calling the library's
 * own version. Subclasses can override that single method to react to every failure variant in one
 * place.
 */
package cc.qzone.base.https;

import android.util.Log;
import android.widget.Toast;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.MyToast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyResponseHandler extends JsonHttpResponseHandler {
	private static final CommonLog log = LogFactory.createLog("MyResponseHandler");

	@Override
	public void onStart() {
		super.onStart();
		Log.d("URI", getRequestURI().toString());
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		log.e("onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) " + statusCode
				+ "  " + headers + "  " + throwable + "  " + errorResponse);
		// The two-argument hook runs before super, so an override of it sees the failure before
		// the library's default handling.
		onFailure(statusCode, headers);
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		log.e("onFailure(int statusCode, Header[] headers,Throwable throwable, JSONArray errorResponse) " + statusCode
				+ "  " + headers + "  " + throwable + "  " + errorResponse);
		onFailure(statusCode, headers);
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		log.e("onFailure " + statusCode + "  " + headers + "  " + responseString + "  " + throwable);
		onFailure(statusCode, headers);
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	/**
	 * A "连接失败" toast is shown for any status code other than 200; the headers array is logged only
	 * through its default string form.
	 */
	public void onFailure(int statusCode, Header[] headers) {
		log.e("onFailure " + statusCode + "  " + headers);
		if (statusCode != 200) {
			MyToast.showToast("连接失败", Toast.LENGTH_SHORT);

		}
	}

}
