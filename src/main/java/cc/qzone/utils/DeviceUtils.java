package cc.qzone.utils;

import android.content.Context;

import cc.qzone.base.utils.ScreenUtils;

/**
 * Screen sizes for the title bar (the older screens' ScreenUtils).
 */
public class DeviceUtils {

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }
}
