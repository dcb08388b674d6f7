// Stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure): analytics are not sent
// anywhere here; init only hands the context to the Umeng stand-ins.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        ContextUtil.setContext(context);
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
