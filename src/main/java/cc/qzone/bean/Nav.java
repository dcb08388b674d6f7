package cc.qzone.bean;

/**
 * Navigation entry: its id for a nav type (avatar, pic, mimi...).
 */
public class Nav {
    private String nav_id;
    private String nav_type;
    private String nav_name;

    public String getNav_id() {
        return nav_id;
    }

    public String getNav_type() {
        return nav_type;
    }

    public String getNav_name() {
        return nav_name;
    }
}
