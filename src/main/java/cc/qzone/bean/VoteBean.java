package cc.qzone.bean;

/**
 * Reply of a like, favourite or follow: the target's new count.
 */
public class VoteBean {
    private int count;
    /** The kind of vote the server recorded ("like" when a special's vote was taken). */
    private String code;

    public int getCount() {
        return count;
    }

    public String getCode() {
        return code;
    }
}
