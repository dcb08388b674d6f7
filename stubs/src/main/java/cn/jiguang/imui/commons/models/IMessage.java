// Stand-in for the jiguang IMUI chat list (cn.jiguang.imui), not served: a message that MsgListAdapter shows; getType()
// is the ordinal of its MessageType.
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

public interface IMessage {
    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    String getProgress();

    HashMap<String, String> getExtras();

    enum MessageType {
        SEND_TEXT,
        RECEIVE_TEXT
    }

    enum MessageStatus {
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED,
        RECEIVE_SUCCEED
    }
}
