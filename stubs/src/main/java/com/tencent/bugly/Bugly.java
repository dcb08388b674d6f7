// Stand-in for Tencent Bugly (com.tencent.bugly), a crash-report and app-update service: the served
// crashreport_upgrade AAR does not load on Java 17 under Robolectric (VerifyError), so this plain
// stand-in registers without error and reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
