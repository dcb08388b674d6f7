// Stand-in for Huawei's HMS agent (com.huawei.android.hms.agent.HMSAgent): no HMS core exists
// here, so connecting and asking for a push token both report that it is not available.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** Result code handed to the handlers: HMS core is not on this device. */
    public static final int HMS_NOT_AVAILABLE = -1000;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            handler.onConnect(HMS_NOT_AVAILABLE);
        }
    }

    public static void destroy() {
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(HMS_NOT_AVAILABLE);
            }
        }
    }
}
