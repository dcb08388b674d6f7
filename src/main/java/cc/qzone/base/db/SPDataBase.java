/*
 * Gives subclasses a clear operation over whatever SharedPreferences store they return, committing
 * the removal synchronously.
 */
package cc.qzone.base.db;

import android.content.SharedPreferences;

public abstract class SPDataBase {

	/**
	 * 获取数据库
	 */
	public abstract SharedPreferences getDb();

	/**
	 * 清空数据表所有数据
	 */
	public void clear() {
		SharedPreferences.Editor editor = getDb().edit();
		editor.clear();
		editor.commit();
	}

}
