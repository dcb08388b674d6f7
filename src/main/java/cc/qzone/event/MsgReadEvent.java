package cc.qzone.event;

/**
 * The notifications of msgType (like, follow, at, comment, guestbook, system_notification) were
 * read; count is how many were unread.
 */
public class MsgReadEvent {
    private final String msgType;
    private final int count;

    public MsgReadEvent(String msgType, int count) {
        this.msgType = msgType;
        this.count = count;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getCount() {
        return count;
    }
}
