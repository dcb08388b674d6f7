// Stand-in for vivo push (com.vivo.push.model.UPSNotificationMessage): a notification's text and
// the content its click carries.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final String content;
    private final String skipContent;

    public UPSNotificationMessage(String content, String skipContent) {
        this.content = content;
        this.skipContent = skipContent;
    }

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
