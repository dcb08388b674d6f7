// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.StatusBarNotificationConfig): how new
// messages would be notified; the stand-in posts no notifications.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public String notificationSound;
}
