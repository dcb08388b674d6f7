package cc.qzone.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cc.qzone.db.column.CateCacheColumn;
import cc.qzone.db.column.TagCacheColumn;

/**
 * The older screens' SQLite database: the request cache (request_cache) and the category and tag
 * caches (cateCache, tagCache).
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "qzone_old.db";
	private static final int DB_VERSION = 1;

	private static DBHelper instance;

	private DBHelper(Context context) {
		super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS request_cache (_id integer primary key autoincrement,"
				+ " url text, source_type text, content_type text, timestamp TimeStamp, etag text)");
		db.execSQL(new CateCacheColumn().getTableCreateSql());
		db.execSQL(new TagCacheColumn().getTableCreateSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor rawQuery(String sql, String[] args) {
		return getReadableDatabase().rawQuery(sql, args);
	}

	public void ExecSQL(String sql) {
		getWritableDatabase().execSQL(sql);
	}
}
