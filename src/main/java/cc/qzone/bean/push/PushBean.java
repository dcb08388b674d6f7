package cc.qzone.bean.push;

/**
 * Payload of a push: nav and type say where opening it leads, id what it opens.
 */
public class PushBean {
    private String id;
    private String nav;
    private String type;

    public String getId() {
        return id;
    }

    public String getNav() {
        return nav;
    }

    public String getType() {
        return type;
    }
}
