/*
 * Answers whether Wi-Fi is in use and whether networking may be used, the first through
 * NetWorkHelper.
 */
package cc.qzone.base.https;

import android.content.Context;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

public class HttpUtils {

	private static final CommonLog log = LogFactory.createLog("HttpUtils");

	/**
	 * 网络类型:WIFI,WAP
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiDataEnable(Context context) {
		// An exception from NetWorkHelper is logged and the answer falls back to not Wi-Fi.
		boolean isWifiDataEnadle = false;// 默认按非wifi网络
		try {
			isWifiDataEnadle = NetWorkHelper.isWifiDataEnable(context);
		} catch (Exception e) {
			log.e(e);
		}
		return isWifiDataEnadle;

	}

	/**
	 * 判断是否可以使用联网功能,包括wifi,WAP
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetDataEnable(Context context) {
		// No connection state is checked; the result is always true.
		boolean isNetDataEnable = true;// 现在默认为true
		return isNetDataEnable;

	}

}
