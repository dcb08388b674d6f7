/*
 * Turns a logged-in user's JSON, wrapped in MyJSONUtils, into key/value entries in the inherited
 * data map, then hands that map to the LoginUserDb singleton. The key constants match the names
 * that UserInfoEntity.parseDataLoginUserDb reads back, so this class is the write side of that
 * store.
 */
package cc.qzone.entity;

import cc.qzone.base.db.SerializableDataBase;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyJSONUtils;
import cc.qzone.db.sp.LoginUserDb;

import java.io.Serializable;

public class UserLoginInfoEntity extends SerializableDataBase implements
		Serializable {
	public static class From {
		public static final String QZONE = "qzone";
	}
	private static final long serialVersionUID = 1L;
	private static final CommonLog log = LogFactory
			.createLog("UserLoginInfoEntity");
	// 登录用户ID
	public static final String SESSION_ID = "session_id";
	public static final String USER_ID = "user_id";
	public static final String USER_NAME = "user_name";
	public static final String USER_SIGN = "user_sign";
	public static final String USER_AVATAR = "user_avatar";
	// 用户性别
	public static final String USER_GENDER = "user_gender";
	// 特权组-名称
	public static final String GROUP_NAME = "group_name";
	public static final String WALLPAPER_URL = "wallpaper_url";
	// 特权组-当前等级-ICON
	public static final String GROUP_ICON = "group_icon";
	// 特权组-下一等级-差额
	public static final String GROUP_NEXT_GRADE = "group_next_grade";
	// 特权组-当前等级
	public static final String GROUP_NOW_GRADE = "group_now_grade";
	public static final String BIRTH_DAY = "birth_day";
	public static final String BIRTH_MONTH = "birth_month";
	public static final String BIRTH_YEAR = "birth_year";
	// 用户金币
	public static final String USER_GOLD = "user_gold";
	public static final String USER_DIAMOND="user_diamond";
	/**
	 * Does nothing when entity is null. The argument must be a MyJSONUtils; any other type fails
	 * the cast with ClassCastException, which is caught and logged, so nothing reaches
	 * LoginUserDb.
	 */
	@Override
	public void parseDataByJson(Object entity) {
		if (entity != null)
			try {
				MyJSONUtils ju = (MyJSONUtils)entity;
				data.put(SESSION_ID, ju.get("user_id"));
				data.put(GROUP_NAME, ju.get("group_name"));
				data.put(USER_GENDER, ju.get("user_gender"));
				data.put(USER_SIGN, ju.get("user_sign"));
				data.put(GROUP_NEXT_GRADE, ju.get("group_next_grade"));
				data.put(GROUP_NOW_GRADE, ju.get("group_now_grade"));
				data.put(BIRTH_YEAR, ju.get("birth_year"));
				data.put(USER_NAME, ju.get("user_name"));
				data.put(USER_GOLD, ju.get("user_gold"));
				data.put(WALLPAPER_URL, ju.get("wallpaper_url"));
				data.put(GROUP_ICON, ju.get("group_icon"));
				data.put(BIRTH_DAY, ju.get("birth_day"));
				data.put(USER_ID, ju.get("user_id"));
				data.put(USER_AVATAR, ju.get("user_avatar"));
				data.put(BIRTH_MONTH, ju.get("birth_month"));
				data.put(USER_DIAMOND, ju.get("user_diamond"));
				// putAll runs only after all sixteen entries are in data. A get that throws
				// earlier stops the method before the store is touched.
				LoginUserDb.getInstance().putAll(data);
			} catch (Exception e) {
				log.e(e);
			}
	}
}
