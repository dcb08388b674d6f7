/*
 * Defines the tagCache table for the DatabaseColumn base in the same way: the table name, a
 * content URI under the cc.qzone.provider authority, and a column-to-SQL-type map returned by the
 * three overrides. Each row holds its own tag_id and tag_name, the cat_id and nav_id it sits
 * under, a timestamp and an integer is_idx column.
 */
package cc.qzone.db.column;

import android.net.Uri;

import cc.qzone.base.db.DatabaseColumn;

import java.util.HashMap;
import java.util.Map;

/**
 * cacheTag表
 * 
 */
public class TagCacheColumn extends DatabaseColumn {
	/********************
	 * tag表数据库
	 ******************************/
	public static final String TABLE_NAME = "tagCache";
	public static final Uri CONTENT_URI = Uri
			.parse("content://cc.qzone.provider/" + TABLE_NAME);
	// column
	public static final String TAG_ID = "tag_id";
	public static final String TAG_NAME = "tag_name";
	public static final String CAT_ID = "cat_id";
	public static final String TIMESTAMP = "timestamp"; // 时间lastUpdate
	public static final String NAV_ID = "nav_id";
	public static final String IS_IDX = "is_idx";

	// 加载站点的过期时间
	public static final String PAST_TIME = "past_time";

	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	static {
		/**
		 * tag_id 标签ID
		 * 
		 * tag_name 标签名称
		 * 
		 * cat_id 分类ID
		 * 
		 * 
		 */
		mColumnMap.put(_ID, "integer primary key autoincrement");

		mColumnMap.put(TAG_ID, "text");
		mColumnMap.put(TAG_NAME, "text");
		mColumnMap.put(CAT_ID, "text");
		// TimeStamp is not a core SQLite type name, so SQLite gives this column numeric affinity.
		mColumnMap.put(TIMESTAMP, "TimeStamp");
		mColumnMap.put(NAV_ID, "text");
		mColumnMap.put(IS_IDX, "int");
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
