// Stand-in for Umeng socialize (com.umeng.socialize.utils.ContextUtil): the application context
// that UMConfigure.init or UMShareAPI.get handed in.
package com.umeng.socialize.utils;

import android.content.Context;

public final class ContextUtil {
    private static Context context;

    private ContextUtil() {
    }

    public static void setContext(Context value) {
        if (value != null) {
            context = value.getApplicationContext() != null ? value.getApplicationContext() : value;
        }
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }
}
