/*
 * Holds one chat text message and adapts it to the chat UI library's IMessage interface, so the
 * message list can read id, sender, time, text and status from it. The setters fill the fields,
 * and the interface getters return them. getType works out the direction by comparing the sender
 * with the logged-in user held by UserManager.
 */
package cc.qzone.bean.chat;

import cc.qzone.app.UserManager;
import cc.qzone.bean.SimpleUserBean;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import java.util.HashMap;

public class ChatMessage implements IMessage {
    private String message_id;
    private int type;
    private SimpleUserBean from_user_info;
    private SimpleUserBean to_user_info;
    private String add_time;
    private String message;
    private long time;
    /**
     * New instances report a successful send until setmMsgStatus replaces the status.
     */
    private MessageStatus mMsgStatus= MessageStatus.SEND_SUCCEED;

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }

    @Override
    public String getMsgId() {
        return message_id;
    }

    @Override
    public IUser getFromUser() {
        return from_user_info;
    }

    @Override
    public String getTimeString() {
        // getTimeString and getAdd_time both return the same add_time string unchanged.
        return add_time;
    }

    // Messages sent by the logged-in user are shown as outgoing, all others as incoming.
    @Override
    public int getType() {
        // from_user_info and its user id must be set before this runs, because equals is called on
        // the sender id and a null there throws. The enum's ordinal is returned, not the enum
        // itself.
        return (from_user_info.getUser_id().equals(UserManager.getInstance().getUid())?
                MessageType.SEND_TEXT:MessageType.RECEIVE_TEXT).ordinal();
    }

    @Override
    public MessageStatus getMessageStatus() {
        return mMsgStatus;
    }

    @Override
    public String getMediaFilePath() {
        return "";
    }

    @Override
    public String getText() {
        return message;
    }

    @Override
    public long getDuration() {
        // Scales the stored time by 1000, so a time of 5 is reported as 5000.
        return time*1000;
    }

    @Override
    public String getProgress() {
        return "";
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setmMsgStatus(MessageStatus mMsgStatus) {
        this.mMsgStatus = mMsgStatus;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public MessageStatus getmMsgStatus() {
        return mMsgStatus;
    }



    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public SimpleUserBean getFrom_user_info() {
        return from_user_info;
    }

    public void setFrom_user_info(SimpleUserBean from_user_info) {
        this.from_user_info = from_user_info;
    }

    public SimpleUserBean getTo_user_info() {
        return to_user_info;
    }

    public void setTo_user_info(SimpleUserBean to_user_info) {
        this.to_user_info = to_user_info;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
