/*
 * Builds one shared Apache HttpClient on first use and fetches a URL's body by GET through it.
 * Both fetch methods call getHttpClient first, so whichever context reaches it first sets the
 * client up, and every later call reuses that same instance. A failed status, a parse failure or
 * an I/O failure all end as a RuntimeException carrying the localized httpError string; parse and
 * I/O errors are logged first. The second fetch sends a stored etag and returns a map of body and
 * etag instead of a plain string.
 */
package cc.qzone.base.https;

import android.content.Context;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class BaseHttpRequest {
	private static HttpClient myHttpClient = null;

	private static final CommonLog log = LogFactory.createLog("BaseHttpRequest");

	// 返回内容使用UTF-8编码
	private static final String CHARSET_UTF8 = "UTF-8";

	// 创建http连接
	public static synchronized HttpClient getHttpClient(Context context) {
		// The method is synchronized and checks for null, so only the first caller builds the
		// client; contexts passed on later calls are used for nothing here.
		if (myHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			// 设置HTTP协议版本为1.1，编码为UTF-8，开启expect continue握手
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, CHARSET_UTF8);
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

			// 获取客户端连接对象，使用线程安全客户端链接管理器创建httpclient客户端
			ConnManagerParams.setTimeout(params, 1000);
			// Set the timeout in milliseconds until a connection is established.
			int ConnectionTimeOut;
			// Both branches set 10000 ms, so the connection timeout is 10 seconds whatever the
			// network type; HttpUtils.isWifiDataEnable reports false if its check throws.
			if (HttpUtils.isWifiDataEnable(context)) {
				ConnectionTimeOut = 10000;
			} else {
				ConnectionTimeOut = 10000;
			}
			HttpConnectionParams.setConnectionTimeout(params, ConnectionTimeOut);
			// This is the socket read timeout, separate from the connect timeout: a server that
			// accepts the connection and then sends nothing for 10 seconds fails with an
			// IOException.
			HttpConnectionParams.setSoTimeout(params, 10000);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));// ssl网络安全层
			// The thread-safe manager lets the single shared client serve requests from several
			// threads at once.
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			myHttpClient = new DefaultHttpClient(conMgr, params);
		}
		return myHttpClient;
	}

	/**
	 * Returns the body of a 200 response as a string; any other status, or a parse or I/O error,
	 * becomes a RuntimeException with the httpError text, and other unchecked exceptions pass
	 * through unchanged.
	 */
	protected static String getContentFromWebByHttpClient(String url, Context context) throws Exception {
		try {
			HttpGet httpRequest = new HttpGet(url);
			HttpClient httpclient = getHttpClient(context);
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResponse.getEntity());
			} else {
				// For a non-200 answer the entity is drained before throwing, so its content is
				// consumed and the pooled connection is not left holding an unread body.
				if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
				throw new RuntimeException(context.getResources().getString(R.string.httpError));
			}
		} catch (ParseException e) {
			log.e(e);
			throw new RuntimeException(context.getResources().getString(R.string.httpError), e);
		} catch (IOException e) {
			log.e(e);
			throw new RuntimeException(context.getResources().getString(R.string.httpError), e);
		}
	}

	/**
	 * Accepts 200 and 304. The map holds "result" with the body (null for a 304 without one) and,
	 * only when the response has an etag header in any case, "etag" with its value.
	 */
	protected static Map<String, String> getContentFromWebByHttpClient(String url, Context context, String etag)
			throws Exception {
		try {
			HttpGet httpRequest = new HttpGet(url);
			// With a null etag no such header is added, so the request carries no validator at
			// all.
			if (etag != null) {
				httpRequest.setHeader("ETAG", etag);
			}
			HttpClient httpclient = getHttpClient(context);
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			Map<String, String> params = new HashMap<String, String>();
			if ((httpResponse.getStatusLine().getStatusCode() == 200)
					|| (httpResponse.getStatusLine().getStatusCode() == 304)) {

				Header Allheader[] = httpResponse.getAllHeaders();
				for (Header header : Allheader) {
					if (header instanceof Header) {
						// The header name is matched without regard to case, so "Etag", "ETag"
						// and "ETAG" are all picked up.
						if (header.getName().equalsIgnoreCase("Etag")) {
							params.put("etag", header.getValue());
							// The break keeps only the first matching header's value when a
							// response carries several.
							break;
						}
					}
				}

				// Unlike the single-argument fetch, the body is decoded explicitly as UTF-8; a
				// response without an entity stores null under "result".
				String result = httpResponse.getEntity() == null ? null : EntityUtils.toString(
						httpResponse.getEntity(), CHARSET_UTF8);
				params.put("result", result);

				return params;
			} else {
				if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
				throw new RuntimeException(context.getResources().getString(R.string.httpError));
			}
		} catch (ParseException e) {
			log.e(e);
			throw new RuntimeException(context.getResources().getString(R.string.httpError), e);
		} catch (IOException e) {
			log.e(e);
			throw new RuntimeException(context.getResources().getString(R.string.httpError), e);
		}
	}
}
