// Stand-in for the Bytedance ad SDK (com.bytedance.sdk.openadsdk.TTAdManager): takes its
// settings and serves no ads, since no ad service exists here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdManager setAppId(String appId) {
        return this;
    }

    public TTAdManager isUseTextureView(boolean useTextureView) {
        return this;
    }

    public TTAdManager setName(String name) {
        return this;
    }

    public TTAdManager setTitleBarTheme(int theme) {
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
        return this;
    }

    public TTAdManager setAge(int age) {
        return this;
    }

    public TTAdManager setGender(int gender) {
        return this;
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
