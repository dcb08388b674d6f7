package cc.qzone.bean.message;

/**
 * Unread count of one kind of notification (follow, like, at, comment, guestbook,
 * system_notification), with its latest item.
 */
public class MsgNotification {
    private String type;
    private String count;
    private Item latest_item;

    public String getType() {
        return type;
    }

    public String getCount() {
        return count;
    }

    public Item getLatest_item() {
        return latest_item;
    }

    /**
     * The latest notification of the kind.
     */
    public static class Item {
        private String message;
        private String create_time;

        public String getMessage() {
            return message;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
