// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.MiPushClient): no MiPush service exists here,
// so registration and account calls are accepted and record nothing; there is no reg id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    /** Null: no push service ever handed out a registration id. */
    public static String getRegId(Context context) {
        return null;
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }
}
