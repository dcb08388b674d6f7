// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.IMMessage): one message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Nine getters only; the SDK's interface also declares setters.
 */
public interface IMMessage {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getStatus();

    String getContent();

    long getTime();

    MsgAttachment getAttachment();
}
