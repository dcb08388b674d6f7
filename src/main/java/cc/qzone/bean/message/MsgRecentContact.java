/*
 * Implements the NetEase IM SDK recent-contact interface with fixed results. Every getter returns
 * null, or 0 for time, unread count and tag, and each setter discards its argument.
 */
package cc.qzone.bean.message;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * 最近的会话联系人（及最近消息的摘要），需要和{@link RecentContact}中定义的方法和变量保持一致
 */
public class MsgRecentContact implements RecentContact {
    /**
     * Nothing is stored, so a caller reading contact id, session type or message type gets null
     * and must handle it before dereferencing.
     */
    @Override
    public String getContactId() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return null;
    }

    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return null;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    /**
     * Values passed to setExtension, setTag and setMsgStatus are dropped, so the matching getters
     * still return null or 0 afterwards.
     */
    @Override
    public void setExtension(Map<String, Object> map) {

    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long l) {

    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatusEnum) {

    }
}
