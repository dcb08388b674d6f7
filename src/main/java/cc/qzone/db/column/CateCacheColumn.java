/*
 * Defines the cateCache table for the DatabaseColumn base: its name, its content URI under the
 * cc.qzone.provider authority, and a map from column name to SQL type that the three overrides
 * hand back.
 */
package cc.qzone.db.column;

import android.net.Uri;

import cc.qzone.base.db.DatabaseColumn;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类缓存
 * 
 */
public class CateCacheColumn extends DatabaseColumn {
	/********************
	 * cate表数据库
	 ******************************/
	public static final String TABLE_NAME = "cateCache";
	public static final Uri CONTENT_URI = Uri
			.parse("content://cc.qzone.provider/" + TABLE_NAME);
	// column
	public static final String CAT_ID = "cat_id";
	public static final String CAT_NAME = "cat_name";
	public static final String NAV_ID = "nav_id";
	public static final String TIMESTAMP = "timestamp"; // 时间lastUpdate

	// 加载站点的过期时间
	public static final String PAST_TIME = "past_time";
	/**
	 * Keys are column names and values are the SQL type text. Because this is a HashMap, iterating
	 * it need not follow the order of the puts below.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	static {
		mColumnMap.put(_ID, "integer primary key autoincrement");

		mColumnMap.put(CAT_ID, "text");
		mColumnMap.put(CAT_NAME, "text");
		mColumnMap.put(NAV_ID, "text");

		mColumnMap.put(TIMESTAMP, "TimeStamp");
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap() {
		return mColumnMap;
	}

}
