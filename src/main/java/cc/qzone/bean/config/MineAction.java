package cc.qzone.bean.config;

/**
 * One row of the mine page's action list: its type (which icon and which screen), name and the
 * detail text on the right.
 */
public class MineAction {
    private int type;
    private String name;
    private String detail;

    public MineAction(int type, String name, String detail) {
        this.type = type;
        this.name = name;
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
