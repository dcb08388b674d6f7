/*
 * Wraps the app-wide IndexDB SharedPreferences file as a lazily created singleton, keyed by the
 * string constants below. Each accessor reopens the file through getDb, and every write builds its
 * own editor and commits right away. Values are stored as strings, ints or booleans. getJSONArray
 * and getJSONObject parse a stored string back and return null when the text is missing or not
 * valid JSON.
 */
package cc.qzone.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cc.qzone.base.AppManager;
import cc.qzone.base.db.SPDataBase;
import cc.qzone.base.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序基础变量数据库，保存除用户信息以外的数据
 * 
 * 
 */
public class IndexDb extends SPDataBase {
	private IndexDb() {
	}

	public static IndexDb instance;

	/**
	 * The instance is built on the first call, and the same one is returned after that.
	 */
	public static IndexDb getInstance() {
		if (instance == null)
			instance = new IndexDb();
		return instance;
	}

	public static final String CAT_LIST = "CAT_LIST"; // 服装分类列表
	public static final String TAG_LIST = "TAG_LIST"; // 标签列表

	public static final String ADBOX = "ADBOX"; // 首页的广告数据

	public static final String BANNER = "BANNER"; // 首页广告条

	public static final String APP_GUIDE = "APP_GUIDE"; // 新版本引导

	public static final String ALL_GROUP = "ALL_GROUP"; // 全部贴吧

	public static final String BBS_INDEX = "BBS_INDEX"; // （论坛）首页信息

	public static final String PRODUCT_INDEX = "PRODUCT_INDEX"; // 商城首页

	public static final String CARTOON_BANNER = "CARTOON_BANNER"; // 漫画首页Banner图

	public static final String MY_BBS_INDEX = "MY_BBS_INDEX"; // 我的贴吧

	public static final String MY_BBS_GROUP = "MY_BBS_GROUP"; // 我的贴吧列表

	public static final String BBSBANNER = "BBSBANNER";

	public static final String AD_DIALOG_MD5 = "AD_DIALOG_ID"; // 广告弹框MD5

	public static final String SHOW_AD_DIALOG = "SHOW_AD_DIALOG"; // 是否展示广告弹框

	// 品牌
	public static final String BRAND_DATA = "BRAND_DATA"; // 品牌活动前期导入数据整理

	public static final String BRAND_COUNT = "BRAND_COUNT"; // 品牌活动前期导入数据整理

	public static final String BRAND_RELATION = "BRAND_RELATION"; // 品牌关系

	public static final String BRAND_TREE = "BRAND_TREE"; // 品牌和分类

	public static final String BRAND = "BRAND"; // 品牌

	public static final String IS_ALL_GROUP_CACHED = "IS_ALL_GROUP_CACHED"; // 是否缓存贴吧缓存（爬楼加载贴吧数据）

	public static final String IS_CAT_AND_BRAND_CACHED = "IS_CAT_AND_BRAND_CACHED"; // 是否缓存品牌和分类缓存（可能不需要更新）

	public static final String TOPIC_CATLIST = "TOPIC_CATLIST"; // 剧大小事:订阅分类

	public static final String TOPIC_CATE = "TOPIC_CATE"; // 随便看看

	public static final String USER_CENTER_LIST = "USER_CENTER_LIST"; // 个人中心的缓存

	public static final String ALARM_VIBRATE_OPEN = "VIBRATE_OPEN"; // 是否震动

	public static final String ALARM_MASK_VIBRATE_OPEN = "MASK_VIBRATE_OPEN"; // 摇一摇是否震动

	public static final String ALARM_MASK_RING_OPEN = "MASK_RING_OPEN"; // 摇一摇是否开启声音

	public static final String ALARM_DIDA_OPEN = "DIDA_OPEN"; // 剧小事是否嘀嘀提醒

	public static final String ALARM_HELP_AUTO_OPEN = "ALARM_HELP_AUTO_OPEN"; // 帮助中心回复更新

	public static final String TOPIC_THREADCATE_LIST = "TOPIC_THREADCAT_LIST"; // 我的订制分类列表

	@Override
	public SharedPreferences getDb() {
		// Android caches SharedPreferences per file name, so reopening the file on every call
		// returns the same object.
		SharedPreferences db = AppManager.getInstance().getSharedPreferences(
				"IndexDB", Context.MODE_PRIVATE);
		return db;
	}

	public boolean containsKey(String key) {
		return getDb().contains(key);
	}

	public void put(String type, Object obj) {
		// A null obj writes nothing and leaves any earlier value in place. Any other value is
		// turned into text by StringUtils.toString before it is stored.
		if (obj != null) {
			SharedPreferences.Editor editor = getDb().edit();
			editor.putString(type, StringUtils.toString(obj));
			editor.commit();
		}
	}

	public void putInt(String type, int value) {
		SharedPreferences.Editor editor = getDb().edit();
		editor.putInt(type, value);
		editor.commit();
	}

	public int getInt(String type) {
		// A missing key reads as 0, so a stored 0 and an absent entry look the same. Use
		// containsKey to tell them apart.
		return getDb().getInt(type, 0);
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getDb().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key) {
		// This one-argument form treats a missing key as true, so a switch that was never written
		// reads as on.
		return getBoolean(key, true);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return getDb().getBoolean(key, defaultValue);
	}

	public JSONArray getJSONArray(String type) {
		// A missing key, or text that is not a JSON array, makes the parse throw. The exception is
		// only printed and null is returned, so callers must check for null.
		String ja_str = getDb().getString(type, "");

		JSONArray ja = null;
		try {
			ja = new JSONArray(ja_str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ja;
	}

	public JSONObject getJSONObject(String type) {
		String jo_str = getDb().getString(type, "");

		JSONObject jo = null;
		try {
			// Behaves like getJSONArray. Stored array text such as "[1]" is rejected here and ends
			// as null.
			jo = new JSONObject(jo_str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	public String get(String type) {
		// Read each key with the getter that matches how it was written: getString on an int or
		// boolean entry throws ClassCastException.
		return getDb().getString(type, "");
	}

	/**
	 * 删除
	 * 
	 * @param key
	 */
	public void remove(String key) {
		SharedPreferences.Editor editor = getDb().edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 清空
	 */
	@Override
	public void clear() {
		SharedPreferences.Editor editor = getDb().edit();
		// Removes every key in IndexDB, the switch settings as well as the cached data.
		editor.clear();
		editor.commit();
	}

}
