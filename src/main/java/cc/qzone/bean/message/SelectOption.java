package cc.qzone.bean.message;

/**
 * One answer of a partner invitation: its label, its value (0 refuse, 1 agree) and the link that
 * sends it.
 */
public class SelectOption {
    private String name;
    private int value;
    private String link;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getLink() {
        return link;
    }
}
