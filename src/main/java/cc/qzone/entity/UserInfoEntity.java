/*
 * Holds one user's profile as plain string fields and fills them from one of two sources: the
 * login-user store through parseDataLoginUserDb, or a JSON object through parseData.
 * UserListEntity builds one instance per list element through parseData. UserLoginInfoEntity
 * writes the login-user store under the same key names that parseDataLoginUserDb reads back. Both
 * fill methods only assign fields and send any exception to the log, so a caller gets a partly
 * filled object rather than an error.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyJSONUtils;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final CommonLog log = LogFactory
			.createLog("UserInfoEntity");
	/**
	 * Every profile field is a String, including numeric-looking ones such as counts, gold and the
	 * birth parts, and stays null until a fill method sets it.
	 */
	public String user_id = null;
	public String user_name = null;
	public String user_gender = null;
	public String user_avatar = null;
	public String group_icon = null;
	public String user_sign = null;
	public String wallpaper_url = null;
	public String group_now_grade = null;
	public String group_next_grade = null;
	public String user_gold = null;
	public String birth_year = null;
	public String birth_month = null;
	public String birth_day = null;
	public String email = null;
	public String user_qq = null;
	public String user_credit = null;
	public String count_follow = null;
	public String count_fans = null;
	public String count_fav = null;
	public String count_like = null;
	public String publish_total = null;
	public String user_blood = null;
	public String user_height = null;
	public String user_weight = null;
	public String user_emotion = null;
	public String user_region = null;
	public String user_constellation = null;
	public String group_name = null;
	public String user_relation = null;
	/**
	 * Defaults to NO_RELATION; the JSON's relation value goes into the user_relation string
	 * instead.
	 */
	public Constants.UserRelationEnum relation = Constants.UserRelationEnum.NO_RELATION;
	public String area_province = null;
	public String area_city = null;
	public String user_diamond=null;

	/**
	 * Copies fourteen fields from the login-user store, one get per key; email, the counts and the
	 * other profile fields keep whatever they held. If a get throws, the fields after it keep
	 * their old values and the exception is only logged.
	 */
	public void parseDataLoginUserDb(LoginUserDb ldb) {
		try {
			user_id = ldb.get("user_id");
			user_name = ldb.get("user_name");
			user_gender = ldb.get("user_gender");
			user_avatar = ldb.get("user_avatar");
			group_icon = ldb.get("group_icon");
			user_sign = ldb.get("user_sign");
			wallpaper_url = ldb.get("wallpaper_url");
			group_now_grade = ldb.get("group_now_grade");
			group_next_grade = ldb.get("group_next_grade");
			user_gold = ldb.get("user_gold");
			user_diamond = ldb.get("user_diamond");
			birth_year = ldb.get("birth_year");
			birth_month = ldb.get("birth_month");
			birth_day = ldb.get("birth_day");
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * Overwrites a field only when its key is present, so a partial object updates just those
	 * fields. For example, given {"user_id":"7","user_name":"a"}, only user_id and user_name
	 * change, and every other field keeps its prior value, which is null on a fresh instance. A
	 * null jsonObject throws no later than the first has call and is logged, leaving every field
	 * unchanged.
	 */
	public void parseData(JSONObject jsonObject) {
		try {
			// Presence is checked on the raw JSONObject, while values are read through
			// MyJSONUtils.getString.
			MyJSONUtils jUtils = new MyJSONUtils(jsonObject);
			if (jsonObject.has("user_id")) {
				user_id = jUtils.getString("user_id");
			}
			if (jsonObject.has("user_name")) {
				user_name = jUtils.getString("user_name");
			}
			if (jsonObject.has("user_gender")) {
				user_gender = jUtils.getString("user_gender");
			}
			if (jsonObject.has("user_diamond")) {
				user_diamond = jUtils.getString("user_diamond");
			}
			if (jsonObject.has("user_avatar")) {
				user_avatar = jUtils.getString("user_avatar");
			}
			if (jsonObject.has("group_icon")) {
				group_icon = jUtils.getString("group_icon");
			}
			if (jsonObject.has("user_sign")) {
				user_sign = jUtils.getString("user_sign");
			}
			if (jsonObject.has("wallpaper_url")) {
				wallpaper_url = jUtils.getString("wallpaper_url");
			}
			if (jsonObject.has("group_now_grade")) {
				group_now_grade = jUtils.getString("group_now_grade");
			}
			if (jsonObject.has("group_next_grade")) {
				group_next_grade = jUtils.getString("group_next_grade");
			}
			if (jsonObject.has("user_gold")) {
				user_gold = jUtils.getString("user_gold");
			}
			if (jsonObject.has("user_diamond")) {
				user_diamond = jUtils.getString("user_diamond");
			}
			if (jsonObject.has("birth_year")) {
				birth_year = jUtils.getString("birth_year");
			}
			if (jsonObject.has("birth_month")) {
				birth_month = jUtils.getString("birth_month");
			}
			if (jsonObject.has("birth_day")) {
				birth_day = jUtils.getString("birth_day");
			}
			if (jsonObject.has("email")) {
				email = jUtils.getString("email");
			}
			if (jsonObject.has("user_qq")) {
				user_qq = jUtils.getString("user_qq");
			}
			if (jsonObject.has("user_credit")) {
				user_credit = jUtils.getString("user_credit");
			}
			if (jsonObject.has("count_follow")) {
				count_follow = jUtils.getString("count_follow");
			}
			if (jsonObject.has("count_fans")) {
				count_fans = jUtils.getString("count_fans");
			}
			if (jsonObject.has("count_fav")) {
				count_fav = jUtils.getString("count_fav");
			}
			if (jsonObject.has("count_like")) {
				count_like = jUtils.getString("count_like");
			}
			if (jsonObject.has("publish_total")) {
				publish_total = jUtils.getString("publish_total");
			}
			if (jsonObject.has("user_blood")) {
				user_blood = jUtils.getString("user_blood");
			}
			if (jsonObject.has("user_height")) {
				user_height = jUtils.getString("user_height");
			}
			if (jsonObject.has("user_weight")) {
				user_weight = jUtils.getString("user_weight");
			}
			if (jsonObject.has("user_emotion")) {
				user_emotion = jUtils.getString("user_emotion");
			}
			if (jsonObject.has("user_region")) {
				user_region = jUtils.getString("user_region");
			}
			if (jsonObject.has("user_constellation")) {
				user_constellation = jUtils.getString("user_constellation");
			}
			if (jsonObject.has("group_name")) {
				group_name = jUtils.getString("group_name");
			}
			if (jsonObject.has("user_relation")) {
				user_relation = jUtils.getString("user_relation");
			}
			if (jsonObject.has("area_city")) {
				area_city = jUtils.getString("area_city");
			}
			if (jsonObject.has("area_province")) {
				area_province = jUtils.getString("area_province");
			}
		} catch (Exception e) {
			// A failure on one key stops the remaining assignments; fields set before it stay set.
			log.e(e);
		}
	}
}
