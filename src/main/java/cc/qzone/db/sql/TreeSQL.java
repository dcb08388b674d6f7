/*
 * Reads and writes two local cache tables, tagCache and cateCache, through the DBHelper instance
 * obtained from the given Activity. Count queries return 0 when the query throws or yields no row.
 * List queries return an open Cursor that the caller must close, or null if the query threw.
 * Inserts build SQL text by concatenation and pass each string value through escape. Every method
 * catches any Exception and logs it rather than passing it on.
 */
package cc.qzone.db.sql;

import android.app.Activity;
import android.database.Cursor;

import cc.qzone.base.db.DBHelper;
import cc.qzone.base.db.sql.BaseSQL;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.entity.CateEntity;
import cc.qzone.entity.TagEntity;

public class TreeSQL extends BaseSQL {
	private static final CommonLog log = LogFactory.createLog("TreeSQL");
	
	//转义单引号，避免拼接SQL时被注入
	private static String escape(Object value){
		// Doubling a quote keeps it inside the SQL literal, e.g. O'Neil becomes O''Neil and SQLite
		// stores O'Neil; String.valueOf turns a null value into the text null.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 获取本地分类数量
	 * @param activity
	 * @return
	 */
	public static int getCountFromCateDB(Activity activity){
		int ret = 0;
		try{
			Cursor cursor = DBHelper.getInstance(activity).rawQuery("SELECT COUNT(*) FROM cateCache", null);
			// COUNT(*) returns one row, so ret stays 0 only if the query gave no row at all.
			if(cursor.moveToNext()) 
				ret = cursor.getInt(0);
			// The cursor is closed here because it never leaves this method.
			cursor.close();
			
		}catch (Exception e) {
			log.e(e);
		}
		return ret;
	}
	/**
	 * 通过数据库获取tag数量
	 * @param activity
	 * @return
	 */
	public static int getCountFromTagDB(Activity activity){
		int ret = 0;
		try{
			Cursor cursor = DBHelper.getInstance(activity).rawQuery("SELECT COUNT(*) FROM tagCache", null);
			if(cursor.moveToNext()) 
				ret = cursor.getInt(0);
			cursor.close();
			
		}catch (Exception e) {
			log.e(e);
		}
		return ret;
	}
	/**
	 * 通过数据库 获得导航下的标签
	 * @param activity
	 * @param nav_id
	 * @param is_idx
	 * @return
	 */
	public static Cursor getListFromTagDB(Activity activity,String nav_id,int is_idx){
		DBHelper dbHelper = null;
		Cursor cursor = null;
		try{
			dbHelper =DBHelper.getInstance(activity);
			// nav_id is quoted and escaped, while is_idx is an int and goes in unquoted. The
			// cursor is left open for the caller.
			cursor = dbHelper.rawQuery("SELECT * FROM tagCache" +
					"\tWHERE nav_id='" + escape(nav_id) + "' AND is_idx=" + is_idx, null);
		}catch (Exception e) {
			log.e(e);
		}
		// Null when getInstance or rawQuery threw, so callers must check it before use.
		return cursor;
	}
	/**
	 * 通过分类获取标签
	 * @param cate_id 分类id
	 * @return
	 */
	public static Cursor getListFromTagDB(Activity activity,String cate_id){
		DBHelper dbHelper = null;
		Cursor cursor = null;
		try{
			dbHelper =DBHelper.getInstance(activity);
			// The cate_id argument is matched against the cat_id column.
			cursor = dbHelper.rawQuery("SELECT * FROM tagCache" +
					"\tWHERE cat_id='" + escape(cate_id)+ "'", null);
		}catch (Exception e) {
			log.e(e);
		}
		return cursor;
	}
	/**
	 * 通过数据库获取分类数据
	 * @param activity
	 * @param nav_id
	 * @return
	 */
	public static Cursor getListFromCateDB(Activity activity,String nav_id){
		DBHelper dbHelper = null;
		Cursor cursor = null;
		try{
			dbHelper =DBHelper.getInstance(activity);
			cursor = dbHelper.rawQuery("SELECT * FROM cateCache" +
					"\tWHERE nav_id='" + escape(nav_id)+ "'", null);
		}catch (Exception e) {
			log.e(e);
		}
		return cursor;
	}
	
	/**
	 * 清空标签的数据
	 * @param activity
	 */
	public static void truncateTagDB(Activity activity){
		try{
			DBHelper dbHelper =DBHelper.getInstance(activity);
			// A DELETE with no WHERE clause removes every row.
			String SQL = " DELETE FROM   tagCache";
			dbHelper.ExecSQL(SQL);
		}catch (Exception e) {
			log.e(e);
		}
		
	}
	/**
	 * 清空分类的数据
	 * @param activity
	 */
	public static void truncateCateDB(Activity activity){
		try{
			DBHelper dbHelper =DBHelper.getInstance(activity);
			String SQL = " DELETE FROM  cateCache";
			dbHelper.ExecSQL(SQL);
		}catch (Exception e) {
			log.e(e);
		}
		
	}
	
	/**
	 * 插入标签数据到tagCache
	 * @param activity
	 * @param entity
	 */
	public static void insertTagDB(Activity activity,TagEntity entity){
		try{
			DBHelper dbHelper =DBHelper.getInstance(activity);
			// The value order must match the column list tag_id, tag_name, cat_id, nav_id, is_idx;
			// only is_idx is numeric and unquoted.
			String SQL = "insert into tagCache(tag_id,tag_name,cat_id,nav_id,is_idx) values('"+escape(entity.tag_id)+"'," +
					"'"+escape(entity.tag_name)+"','"+escape(entity.cat_id)+"','"+escape(entity.nav_id)+"',"+entity.is_idx+")";
			dbHelper.ExecSQL(SQL);
		}catch (Exception e) {
			log.e(e);
		}
		
	}
	/**
	 * 提交数据到cate
	 * @param activity
	 * @param entity
	 */
	public static void insertCateDB(Activity activity,CateEntity entity){
		try{
			DBHelper dbHelper =DBHelper.getInstance(activity);
			// The column order here is nav_id, cat_name, cat_id, which differs from the tag
			// insert.
			String SQL = "insert into cateCache(nav_id,cat_name,cat_id) values('"
					+escape(entity.nav_id)+"','"
					+escape(entity.cat_name)+"','"
					+escape(entity.cat_id)+"')";
			dbHelper.ExecSQL(SQL);
		}catch (Exception e) {
			log.e(e);
		}
		
	}
}
