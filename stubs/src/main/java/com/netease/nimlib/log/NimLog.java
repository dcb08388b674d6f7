// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.log.NimLog): the SDK's log.
package com.netease.nimlib.log;

import android.util.Log;

public final class NimLog {
    private NimLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
