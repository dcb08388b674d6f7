// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.Logger): the stand-in writes no log files.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class Logger {
    private Logger() {
    }

    public static void disablePushFileLog(Context context) {
    }
}
