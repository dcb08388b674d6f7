// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTNotificationMessage): a notification
// and its text.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String content;

    public GTNotificationMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
