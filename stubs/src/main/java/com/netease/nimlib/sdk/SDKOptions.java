// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.SDKOptions): the options the app hands to
// NIMClient.init; the stand-in uses the user-info provider.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public boolean disableAwake;
    public UserInfoProvider userInfoProvider;
    public boolean animatedImageThumbnailEnabled;
    public boolean sessionReadAck;
}
