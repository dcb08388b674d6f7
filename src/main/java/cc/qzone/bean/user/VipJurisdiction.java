package cc.qzone.bean.user;

/**
 * One VIP privilege: its type (which icon), name and description.
 */
public class VipJurisdiction {
    private int type;
    private String name;
    private String des;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }
}
