package cc.qzone.bean;

/**
 * The newest system notice of one type (the message tab keys them by type).
 */
public class SysMsg {
    private String type;
    private String title;
    private String message;
    private String add_time;
    private int count;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getCount() {
        return count;
    }
}
