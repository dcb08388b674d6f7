// Stand-in for the NetEase IM SDK (its message model, com.netease.nimlib.session): a message as the
// in-process stand-in keeps it; a custom attachment is kept as the JSON it was sent as.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class IMMessageImpl implements IMMessage {
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType = MsgTypeEnum.undef;
    private MsgStatusEnum status = MsgStatusEnum.draft;
    private String content;
    private long time;
    private MsgAttachment attachment;
    private String attachJson;

    public IMMessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.time = time;
    }

    /** A copy for another reader, with the attachment given (parsed anew from the JSON). */
    public IMMessageImpl copy(String sessionId, MsgAttachment parsed) {
        IMMessageImpl copy = new IMMessageImpl(sessionId, sessionType, msgType, time);
        copy.uuid = uuid;
        copy.fromAccount = fromAccount;
        copy.status = status;
        copy.content = content;
        copy.attachJson = attachJson;
        copy.attachment = parsed;
        return copy;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    public String getAttachJson() {
        return attachJson;
    }

    public void setAttachJson(String attachJson) {
        this.attachJson = attachJson;
    }
}
