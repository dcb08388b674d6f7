package cc.qzone.utils;

import android.app.Activity;
import android.content.Context;

import cc.qzone.base.utils.StringUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.HashMap;

/**
 * 第三方登陆信息工具类
 * */
public class LoginUtils {
	/**获取微博的用户id
	 * @param context 上下文
	 * @param weibo_name 平台名称
	 * @note
	 *   如果用户保持微博登陆的状态，则会直接返回正确的用户id
	 * */
	public static String getWeiboId(Context context, String weibo_name) {
		Platform weibo = ShareSDK.getPlatform(context, weibo_name);
        String openId = weibo.getDb().getUserId();
        return openId;
	}
	
	/**获取微博的用户Token
	 * @param context 上下文
	 * @param weibo_name 平台名称
	 * @note
	 *   如果用户保持微博登陆的状态，则会直接返回正确的用户Token
	 * */
	public static String getWeiboToken(Context context, String weibo_name) {
		Platform weibo = ShareSDK.getPlatform(context, weibo_name);
		String accessToken = weibo.getDb().getToken();
        return accessToken;
	}
	
	/**获取微博的用户昵称
	 * @param context 上下文
	 * @param weibo_name 平台名称
	 * @note
	 *   如果用户保持微博登陆的状态，则会直接返回正确的用户昵称
	 * */
	public static String getWeiboNickName(Context context, String weibo_name) {
		Platform weibo = ShareSDK.getPlatform(context, weibo_name);
		String nickName = weibo.getDb().getUserName();
        return nickName;
	}
	
	/**获取微博的用户性别
	 * @param context 上下文
	 * @param weibo_name 平台名称
	 * @note
	 *   如果用户保持微博登陆的状态，则会直接返回正确的用户性别
	 * */
	public static String getWeiboGender(Context context, String weibo_name) {
		Platform weibo = ShareSDK.getPlatform(context, weibo_name);
		String gender = weibo.getDb().getUserGender();
        return gender;
	}
	
	/**获取微博的用户头像
	 * @param context 上下文
	 * @param weibo_name 平台名称
	 * @note
	 *   如果用户保持微博登陆的状态，则会直接返回正确的用户头像
	 * */
	public static String getWeiboAvatar(Context context, String weibo_name) {
		Platform weibo = ShareSDK.getPlatform(context, weibo_name);
		String avatar = weibo.getDb().getUserIcon();
        return avatar;
	}
	
	/**
	 * 将用户头像地址保存到数据库
	 * */
	public static void putInfotoDB (Context context, String weibo_name, HashMap<String, Object> infos) {
		Platform weibo = ShareSDK.getPlatform(context, weibo_name);
		if (weibo_name.equals(SinaWeibo.NAME)) {
			weibo.getDb().put("avatar", StringUtils.toString(infos.get("avatar_large")));
		} else if (weibo_name.equals(QZone.NAME)) {
			// 获取qq空间一个稍微大点的图片地址
			weibo.getDb().put("avatar", StringUtils.toString(infos.get("figureurl_qq_2")));
		}
	}
	
	
	/**
	 * QQ空间登陆同时获取用户信息
	 * @param activity 当前activity，需实现PlatformActionListener
	 * */
	public static void loginAndGetUserInfo(Activity activity, boolean isSSO) {
		Platform weibo = ShareSDK.getPlatform(activity, QZone.NAME);
		weibo.setPlatformActionListener((PlatformActionListener)activity);
		//true使用sso授权(客户端)，false网页授权
		weibo.SSOSetting(isSSO);
        weibo.showUser(null);
	}
}
