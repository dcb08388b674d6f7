/*
 * Keeps the request_cache table in step with HTTP responses: each URL is first mapped to a cache
 * id through UrlHelper, then looked up by that id in the url column. update inserts a row or
 * refreshes its timestamp and etag, while isExpired and getETAG read the same row back through the
 * shared query and close the cursor afterwards. Values are spliced into SQL text after their
 * single quotes are doubled.
 */
package cc.qzone.base.db.sql;

import android.content.Context;
import android.database.Cursor;

import cc.qzone.base.db.DBHelper;
import cc.qzone.base.https.UrlHelper;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.Map;

public class RequestCacheSQL  extends BaseSQL{
	private static final CommonLog log = LogFactory.createLog("RequestCacheSQL");
	
	/**
	 * 转义单引号，用于 SQL 字符串字面量
	 */
	private static String escape(String value) {
		// Doubling each quote keeps a value inside its literal, e.g. O'Neil becomes O''Neil; null
		// passes through unchanged and is then concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns an open cursor that the caller must close; the argument array is empty because the
	 * id is embedded in the SQL rather than bound.
	 */
	private static Cursor getStringFromDB(String cache_id,DBHelper dbhelper){
		String SQL = "select * from request_cache where url='" + escape(cache_id) + "'";
		Cursor cursor = dbhelper.rawQuery(SQL, new String[] {});
		return cursor;
	}
	
	public static void update(Map<String, String> data,Context context,DBHelper dbhelper) {
		Cursor cursor = null;
		try {
			String cache_id = UrlHelper.getCacheUrl(data.get("url"),context);
			cursor = getStringFromDB(cache_id, dbhelper);
			// An existing row is updated by its _id, so only the first matching row changes.
			if (cursor.moveToFirst()) {
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				long cur_time = System.currentTimeMillis();
				// Refreshing the timestamp restarts the expiry window that IsExpired measures
				// from.
				String SetStr = "timestamp=" + cur_time;
				// Without a new etag the stored one is kept rather than overwritten.
				if (data.get("etag") != null) {
					SetStr += " ,etag='" + escape(data.get("etag")) + "' ";
				}
				String SQL = "update request_cache set  " + SetStr
						+ "  where _id=" + _id;
				dbhelper.ExecSQL(SQL);
			} else {
				// A new row stores the cache id as url, the current time as timestamp, and
				// the etag, all as quoted literals.
				String SQL = "insert into request_cache(url,source_type,content_type,timestamp,etag) values('"
						+ escape(cache_id)
						+ "','"
						+ escape(data.get("source_type"))
						+ "','"
						+ escape(data.get("content_type"))
						+ "','"
						+ System.currentTimeMillis()
						+ "','"
						+ escape(data.get("etag")) + "')";
				dbhelper.ExecSQL(SQL);
			}
		} catch (Exception e) {
			// Failures are only logged, so a caller cannot tell whether the cache was written.
			log.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}
	
	/**
	 * @TODO 判断数据是否过期
	 */
	public static boolean isExpired(String url, Context context,DBHelper dbhelper) {

		String cache_id = UrlHelper.getCacheUrl(url, context);
		// The lookup runs outside the try, so an exception from the query reaches the caller
		// instead of being swallowed.
		Cursor cursor = getStringFromDB(cache_id, dbhelper);
		try {
			// Delegates to BaseSQL.IsExpired, which treats a missing row as expired.
			boolean expired = IsExpired(cursor);
			return expired;
		} finally {
			cursor.close();
		}
	}
	
	
	/**
	 * @TODO  获得一个URL对应的存在数据库中的ETAG
	 * @return etag String or null
	 */
	public static String getETAG(String url, Context context,DBHelper dbhelper) {
		String cache_id = UrlHelper.getCacheUrl(url, context);
		Cursor cursor = getStringFromDB(cache_id, dbhelper);
		try {
			// A missing row, or any failure reading it, yields null.
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex("etag"));
			} 
		} catch (Exception e) {
			log.e(e);
		} finally {
			cursor.close();
		}
		return null;
	}
	
}
