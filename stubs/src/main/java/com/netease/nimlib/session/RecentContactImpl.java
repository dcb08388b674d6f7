// Stand-in for the NetEase IM SDK (its recent-contact model, com.netease.nimlib.session): one session
// in the in-process recent list, summing up its last message and its unread count.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private String recentMessageId;
    private MsgTypeEnum msgType;
    private MsgStatusEnum msgStatus;
    private String content;
    private long time;
    private MsgAttachment attachment;
    private int unreadCount;
    private long tag;
    private Map<String, Object> extension;

    public RecentContactImpl(String contactId, SessionTypeEnum sessionType, long time) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.time = time;
    }

    /** Makes the message the session's last one. */
    public void update(IMMessage message) {
        fromAccount = message.getFromAccount();
        recentMessageId = message.getUuid();
        msgType = message.getMsgType();
        msgStatus = message.getStatus();
        content = message.getContent();
        time = message.getTime();
        attachment = message.getAttachment();
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        // Always null here, unlike the SDK, which gives the nickname of the sender of the
        // session's last message.
        return null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        this.msgStatus = status;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
