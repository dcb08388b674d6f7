// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly.crashreport): reports are logged
// locally, not sent.
package com.tencent.bugly.crashreport;

import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postCatchedException(Throwable e) {
        Log.w("CrashReport", "user " + userId, e);
    }

    public static void postException(int category, String name, String msg, String stack, Map<String, String> extra) {
        Log.w("CrashReport", category + " " + name + ": " + msg + " (user " + userId + ")");
    }
}
