// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): no push service exists here, so
// every call is accepted and nothing is registered; there is no client id.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends PushService> serviceClass) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return false;
    }

    public void stopService(Context context) {
    }

    /** Null: no push service ever handed out a client id. */
    public String getClientid(Context context) {
        return null;
    }
}
