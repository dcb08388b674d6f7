package cc.qzone.bean;

/**
 * The newest system notice of one type (the message tab keys them by type).
 */
public class SysMsg {
    private String type;

    public String getType() {
        return type;
    }
}
