/*
 * Keeps the logged-in user's data as strings in the UserDB SharedPreferences file, through a
 * lazily created singleton. Login state comes from the stored session_id. getUserInfo builds a
 * UserInfoEntity from this store once while logged in and caches it in memory. logout removes
 * linked share-platform accounts, calls clear and drops that cached entity. The putAll overloads
 * write many keys in one commit.
 */
package cc.qzone.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cc.qzone.base.AppManager;
import cc.qzone.base.db.SPDataBase;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.entity.UserInfoEntity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Iterator;
import java.util.Map;

/**
 * 用户基础信息数据库
 * 
 */
public class LoginUserDb extends SPDataBase {
	private static final CommonLog log = LogFactory.createLog("LoginUserDb");

	private static LoginUserDb instance;

	public static LoginUserDb getInstance() {
		if (instance == null)
			instance = new LoginUserDb();
		return instance;
	}

	/**
	 * Filled by getUserInfo. It is null before that and again after logout.
	 */
	private UserInfoEntity userInfo = null;

	@Override
	public SharedPreferences getDb() {
		// The file is opened through AppManager.currentActivity() rather than a fixed context. Any
		// Context of the app reaches the same file by this name and mode.
		SharedPreferences db = AppManager.getInstance().currentActivity().getSharedPreferences("UserDB", Context.MODE_PRIVATE);
		return db;
	}

	/**
	 * Unlike IndexDb.put, null is not filtered out here. SharedPreferences treats putString with
	 * null as removing the key.
	 */
	public void put(String key, String value) {
		SharedPreferences.Editor editor = getDb().edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String get(String key) {
		return getDb().getString(key, "");
	}

	/**
	 * 获取用户信息的整理数据库
	 *
	 * @return
	 */
	public UserInfoEntity getUserInfo() {
		// Built once per login, and only while logged in. Until then it returns null. Neither put nor
		// putAll in this class resets the cached entity, so later writes to the file do not show
		// up in it.
		if (userInfo == null && getInstance().isLogin()) {
			userInfo = new UserInfoEntity();
			userInfo.parseDataLoginUserDb(getInstance());
		}
		return userInfo;
	}

	/**
	 * 删除
	 * 
	 * @param key
	 */
	public void remove(String key) {
		try {
			SharedPreferences.Editor editor = getDb().edit();
			editor.remove(key);
			editor.commit();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 获得用户id
	 * 
	 * @return
	 */
	public String getUserId() {
		return getDb().getString("user_id", "0");
	}

	/**
	 * 获得SID
	 * 
	 * @return
	 */
	public String getSessionId() {
		// A missing session id reads as "0", which isLogin counts as logged out.
		return getDb().getString("session_id", "0");
	}

	/**
	 * 获取token值
	 * 
	 * @return
	 */
	public String getToken() {
		return get("token");
	}

	/**
	 * 用户信息是否完善
	 * 
	 * @return
	 */
	public boolean isUserInfoCompleted() {
		try {
			// A missing user_name reads as empty, so this returns false. Any exception while
			// reading is logged, and the info is then counted as complete.
			if (get("user_name").equals(""))
				return false;
			else
				return true;
		} catch (Exception ex) {
			log.e(ex);
			return true;
		}
	}

	/**
	 * 是否已登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		try {
			// Each getSessionId call reads the store. Examples: a stored "0", an empty value or no
			// entry gives false, and "abc" gives true. A failure while reading gives false.
			return !getSessionId().equals("")
					&& !getSessionId().equals("0");
		} catch (Exception ex) {
			log.e(ex);
			return false;
		}
	}

	/**
	 * 注销，清除用户的所有信息
	 */
	public void logout() {
		try {
			// Each platform with a valid stored authorization has its account removed before local
			// data goes. All steps sit in one try, so an exception here skips both clear and the
			// userInfo reset below.
			Platform platform_qq = ShareSDK.getPlatform(AppManager.getInstance(), QZone.NAME);
			Platform platform_sina = ShareSDK.getPlatform(AppManager.getInstance(), SinaWeibo.NAME);
			if (platform_qq.isValid()) {
				platform_qq.removeAccount();
			}
			if (platform_sina.isValid())
				platform_sina.removeAccount();

			Platform platform_wechat = ShareSDK.getPlatform(AppManager.getInstance(), Wechat.NAME);
			Platform platform_wechatMoment = ShareSDK.getPlatform(AppManager.getInstance(), WechatMoments.NAME);
			if (platform_wechat.isValid()) {
				platform_wechat.removeAccount();
			}
			if (platform_wechatMoment.isValid())
				platform_wechatMoment.removeAccount();

			// clear comes from the SPDataBase base class. Setting userInfo to null afterwards
			// makes getUserInfo build a fresh entity on its next call while logged in.
			clear();
			userInfo = null;
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Every value becomes a string through StringUtils.toString, so entries must be read back with
	 * get, not with typed getters. All entries share one commit. A null map throws, and the
	 * exception is only logged.
	 */
	public void putAll(Map<String, Object> map) {
		try {
			SharedPreferences.Editor editor = getDb().edit();
			Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> e = iterator.next();
				editor.putString(e.getKey(), StringUtils.toString(e.getValue()));
			}
			editor.commit();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 写入所有用户信息
	 * 
	 * @param entity
	 */
	public void putAll(UserInfoEntity entity) {
		// Only non-null fields are written, so a null field keeps its earlier stored value. For
		// example, an entity with only user_name set changes just that key. A null entity throws
		// on the first field read, and the exception is only logged.
		try {
			SharedPreferences.Editor editor = getDb().edit();
			if (entity.user_id != null) {
				editor.putString("user_id", entity.user_id);
			}
			if (entity.user_name != null) {
				editor.putString("user_name", entity.user_name);
			}
			if (entity.user_gender != null) {
				editor.putString("user_gender", entity.user_gender);
			}
			if (entity.user_avatar != null) {
				editor.putString("user_avatar", entity.user_avatar);
			}
			if (entity.group_icon != null) {
				editor.putString("group_icon", entity.group_icon);
			}
			if (entity.user_sign != null) {
				editor.putString("user_sign", entity.user_sign);
			}
			if (entity.wallpaper_url != null) {
				editor.putString("wallpaper_url", entity.wallpaper_url);
			}
			if (entity.group_now_grade != null) {
				editor.putString("group_now_grade", entity.group_now_grade);
			}
			if (entity.group_next_grade != null) {
				editor.putString("group_next_grade", entity.group_next_grade);
			}
			if (entity.user_gold != null) {
				editor.putString("user_gold", entity.user_gold);
			}
			if (entity.birth_year != null) {
				editor.putString("birth_year", entity.birth_year);
			}
			if (entity.birth_month != null) {
				editor.putString("birth_month", entity.birth_month);
			}
			if (entity.birth_day != null) {
				editor.putString("birth_day", entity.birth_day);
			}

			if (entity.email != null) {
				editor.putString("email", entity.email);
			}
			if (entity.user_qq != null) {
				editor.putString("user_qq", entity.user_qq);
			}
			if (entity.user_credit != null) {
				editor.putString("user_credit", entity.user_credit);
			}
			if (entity.count_follow != null) {
				editor.putString("count_follow", entity.count_follow);
			}
			if (entity.count_fans != null) {
				editor.putString("count_fans", entity.count_fans);
			}
			if (entity.count_like != null) {
				editor.putString("count_like", entity.count_like);
			}
			if (entity.publish_total != null) {
				editor.putString("publish_total", entity.publish_total);
			}
			if (entity.user_blood != null) {
				editor.putString("user_blood", entity.user_blood);
			}
			if (entity.user_height != null) {
				editor.putString("user_height", entity.user_height);
			}
			if (entity.user_weight != null) {
				editor.putString("user_weight", entity.user_weight);
			}

			if (entity.user_emotion != null) {
				editor.putString("user_emotion", entity.user_emotion);
			}
			if (entity.user_region != null) {
				editor.putString("user_region", entity.user_region);
			}
			if (entity.user_constellation != null) {
				editor.putString("user_constellation",
						entity.user_constellation);
			}
			if (entity.group_name != null) {
				editor.putString("group_name", entity.group_name);
			}

			if (entity.user_relation != null) {
				editor.putString("user_relation", entity.user_relation);
			}
			if (entity.area_province != null) {
				editor.putString("area_province", entity.area_province);
			}
			if (entity.area_city != null) {
				editor.putString("area_city", entity.area_city);
			}
			if (entity.user_diamond != null) {
				editor.putString("user_diamond", entity.user_diamond);
			}

			editor.commit();
		} catch (Exception ex) {
			log.e(ex);
		}
	}
}
