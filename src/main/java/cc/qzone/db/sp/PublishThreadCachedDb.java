/*
 * Singleton string store over the PublishThreadCachedDB SharedPreferences file, opened through the
 * MyApplication instance on each call. put skips null values, get returns the empty string for a
 * missing key, and each write commits at once.
 */
package cc.qzone.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cc.qzone.base.MyApplication;
import cc.qzone.base.db.SPDataBase;

/**
 * 发帖缓存数据库
 * 
 * 
 */
public class PublishThreadCachedDb extends SPDataBase {
	public static PublishThreadCachedDb instance;

	public static PublishThreadCachedDb getInstance() {
		if (instance == null)
			instance = new PublishThreadCachedDb();
		return instance;
	}

	@Override
	public SharedPreferences getDb() {
		SharedPreferences db = MyApplication.getInstance().getSharedPreferences("PublishThreadCachedDB", Context.MODE_PRIVATE);
		return db;
	}

	public boolean containsKey(String key) {
		return getDb().contains(key);
	}

	public void removeKey(String key) {
		SharedPreferences.Editor editor = getDb().edit();
		editor.remove(key);
		editor.commit();
	}

	public void put(String type, String obj) {
		// A null value is ignored and does not delete the key. Use removeKey to delete it.
		if (obj != null) {
			SharedPreferences.Editor editor = getDb().edit();
			editor.putString(type, obj);
			editor.commit();
		}
	}

	public String get(String type) {
		return getDb().getString(type, "");
	}

}
