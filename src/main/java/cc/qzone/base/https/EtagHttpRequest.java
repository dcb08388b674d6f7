/*
 * Returns JSON for a URL, preferring the file cache while its database record is unexpired and
 * otherwise asking the server with the stored etag. A matching etag from the server returns the
 * cached file; a new body is saved to the file and its etag recorded. Every failure returns null.
 */
package cc.qzone.base.https;

import android.content.Context;

import cc.qzone.base.db.DBHelper;
import cc.qzone.base.db.sql.RequestCacheSQL;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.HashMap;
import java.util.Map;

public class EtagHttpRequest extends BaseHttpRequest {

	private static final CommonLog log = LogFactory.createLog("EtagHttpRequest");

	public static String GetFromWebByHttpClient(String url, String content_type, Context context, boolean cache) {
		String json = null;
		try {
			DBHelper dbHelper = DBHelper.getInstance(context);
			// With cache on, an unexpired record and a readable cache file for a non-empty URL,
			// the file is returned without any network call.
			if (cache && !RequestCacheSQL.isExpired(url, context, dbHelper)
					&& CacheHelper.getCacheFromUrl(url, context) != null && url.compareTo("") != 0) {
				json = CacheHelper.getCacheFromUrl(url, context);
				return json;
			} else {
				String etag = RequestCacheSQL.getETAG(url, context, dbHelper);
				Map<String, String> content = getContentFromWebByHttpClient(url, context, etag);
				// True only when the response carries an etag equal to the stored one and a cache
				// file exists: stored "abc" and response "abc" returns the cached file and
				// rewrites the record with "abc".
				if (!(content.get("etag") == null || !(content.get("etag").equals(etag)))
						&& CacheHelper.getCacheFromUrl(url, context) != null && url.compareTo("") != 0) {

					Map<String, String> map = new HashMap<String, String>();
					map.put("url", url);
					map.put("source_type", "json");
					map.put("content_type", content_type);
					map.put("etag", etag);
					RequestCacheSQL.update(map, context, dbHelper);

					json = CacheHelper.getCacheFromUrl(url, context);
					return json;
				} else {
					json = content.get("result");
					// A null or empty body is returned as is, without saving a file or updating
					// the record; a 304 whose etag differs from the stored one lands here with
					// null.
					if (json == null || json.compareTo("") == 0) {
						return json;
					}
					CacheHelper.saveContent(url, context, json);
					Map<String, String> map = new HashMap<String, String>();
					map.put("url", url);
					map.put("source_type", "json");
					map.put("content_type", content_type);
					map.put("etag", content.get("etag"));

					RequestCacheSQL.update(map, context, dbHelper);
					return json;
				}
			}
		} catch (Exception ex) {
			// Any exception, including the RuntimeException thrown by the base fetch, is logged
			// and turned into null.
			log.e(ex);
			return null;
		}
	}
}
