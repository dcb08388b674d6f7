/*
 * Opens ShareSDK's one-key share screen and fills it from a string-keyed map. Each optional key is
 * applied only when its value is non-null, the site name always comes from the app_name resource,
 * and show starts the share UI last.
 */
package cc.qzone.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import cc.qzone.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.Map;

public class ShareSDKUtil {
	/**
	 * 分享的函数
	 * @param itemsShare 分享参数
	 * 			title标题
	 * 			text内容
	 * 			titleUrl标题链接
	 * 			url网友点击后的网址
	 * 			imagePath本地图片路径
	 * 			imageUrl网络图片地址
	 * 			siteUrl网站地址
	 * */
	@SuppressLint("SdCardPath")
	public static void showShare(Context context, Map<String, Object> itemsShare) {
		// The SDK is initialised on every call, before the share object is built.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// title标题
		if (itemsShare.get("title") != null || itemsShare.get("text") != null) {
			if (itemsShare.get("title") != null) {
				oks.setTitle(itemsShare.get("title").toString());
			}
			if (itemsShare.get("text") != null) {
				oks.setText(itemsShare.get("text").toString());
			}
			if (itemsShare.get("titleUrl") != null) {
				oks.setTitleUrl(itemsShare.get("titleUrl").toString());
			}
		}
		
		// url网友点击后的网址
		if (itemsShare.get("url") != null) {
			oks.setUrl(itemsShare.get("url").toString());
		}
		// imagePath是本地的图片路径
		if (itemsShare.get("imagePath") != null) {
			oks.setImagePath(itemsShare.get("imagePath").toString());
		}
		// imageUrl是网络图片地址
		if (itemsShare.get("imageUrl") != null) {
			// Unlike the other keys, this value is cast rather than converted with toString, so it
			// must be a String.
			oks.setImageUrl((String)itemsShare.get("imageUrl"));
		}
		// site是分享此内容的网站名称
		oks.setSite(context.getResources().getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		if (itemsShare.get("siteUrl") != null) {
			oks.setSiteUrl(itemsShare.get("siteUrl").toString());
		}
		// 启动分享GUI
		oks.show(context);
	}
}
