package cc.qzone.bean.user;

/**
 * A province or a city of the region lists: c_id is the city's id, p_id the province's.
 */
public class City {
    private String c_id;
    private String p_id;
    private String name;

    public City(String c_id, String p_id, String name) {
        this.c_id = c_id;
        this.p_id = p_id;
        this.name = name;
    }

    public String getC_id() {
        return c_id;
    }

    public String getP_id() {
        return p_id;
    }

    public String getName() {
        return name;
    }
}
