// Stand-in for Baidu's update check (com.baidu.kirin.StatUpdateAgent): no update server is
// reached here, so the check reports that it could not check.
package com.baidu.kirin;

import android.content.Context;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

public final class StatUpdateAgent {
    private StatUpdateAgent() {
    }

    public static void checkUpdate(Context context, boolean isSilence, CheckUpdateListener listener) {
        if (listener != null) {
            listener.checkUpdateResponse(KirinCheckState.ERROR_CHECK_VERSION, new HashMap<String, String>());
        }
    }
}
