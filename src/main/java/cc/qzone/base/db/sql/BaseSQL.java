/*
 * Holds a shared expiry test for cache rows, comparing a row's stored timestamp against a keep
 * time derived from its content type.
 */
package cc.qzone.base.db.sql;

import android.database.Cursor;

import cc.qzone.base.https.CacheHelper;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

public class BaseSQL {
	private static final CommonLog log = LogFactory.createLog("BaseSQL");
	

	/**
	 * @TODO 判断数据是否过期
	 */
	protected static boolean IsExpired(Cursor cursor) {
		// Starts as expired, so an empty cursor or any thrown exception reports the row as stale.
		boolean expired = true;
		try {
			if (cursor.moveToFirst()) {
				Long timestamp = cursor.getLong(cursor
						.getColumnIndex("timestamp"));
				String content_type = cursor.getString(cursor
						.getColumnIndex("content_type"));
				long keepTime = CacheHelper
						.getCacheTimeFromContentType(content_type);
				long now = System.currentTimeMillis();
				// Example: stored at 1000 ms with a keep time of 500 ms, a check at 1600 ms gives
				// 600 > 500, so the row is expired.
				if(now - timestamp > keepTime){
					expired = true;
				}else{
					expired = false;
				}
				
			} 
		} catch (Exception e) {
			log.e(e);
		}
		return expired;
	}
	
}
