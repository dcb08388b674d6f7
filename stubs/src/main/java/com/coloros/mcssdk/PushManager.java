// Stand-in for OPPO push (com.coloros.mcssdk.PushManager): no OPPO push service exists here, so
// the device reports no support and calls record nothing; there is no register id.
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
    }

    public void unRegister() {
    }

    public void setUserAccount(String account) {
    }

    public void unsetUserAccounts(List<String> accounts) {
    }

    /** Null: no push service ever handed out a register id. */
    public String getRegisterID() {
        return null;
    }
}
