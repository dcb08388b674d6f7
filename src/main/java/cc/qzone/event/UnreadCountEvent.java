package cc.qzone.event;

/**
 * New unread message count for the message tab's badge.
 */
public class UnreadCountEvent {
    public int unreadCount;

    public UnreadCountEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
