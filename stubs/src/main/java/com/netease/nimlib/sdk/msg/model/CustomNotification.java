// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.CustomNotification): a command
// sent to a session outside its messages.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class CustomNotification {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String content;

    public CustomNotification(String sessionId, SessionTypeEnum sessionType, String content) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }
}
