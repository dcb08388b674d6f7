// Stand-in for the Bytedance ad SDK (com.bytedance.sdk.openadsdk.TTAdManagerFactory): hands out
// the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManagerFactory {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdManagerFactory() {
    }

    public static TTAdManager getInstance(Context context) {
        return MANAGER;
    }
}
