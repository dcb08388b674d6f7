// Stand-in for vivo push (com.vivo.push.PushClient): no vivo push service exists here, so the
// device reports no support and each action reports failure to its listener.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** State handed to listeners: the push service is not on this device. */
    public static final int STATE_NOT_SUPPORTED = -1;
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void checkManifest() throws VivoPushException {
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        report(listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        report(listener);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        report(listener);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        report(listener);
    }

    public void setTopic(String topic, IPushActionListener listener) {
        report(listener);
    }

    public void delTopic(String topic, IPushActionListener listener) {
        report(listener);
    }

    /** Null: no alias was ever bound. */
    public String getAlias() {
        return null;
    }

    /** Null: no push service ever handed out a registration id. */
    public String getRegId() {
        return null;
    }

    private static void report(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }
}
