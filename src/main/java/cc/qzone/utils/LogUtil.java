package cc.qzone.utils;

import android.util.Log;

/**
 * Debug logging of the older screens, under their tag.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
