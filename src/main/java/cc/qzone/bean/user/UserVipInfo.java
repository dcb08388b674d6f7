/*
 * Both times are plain strings; nothing in this class parses, checks or compares them.
 */
package cc.qzone.bean.user;

/**
 * The user's VIP period.
 */
public class UserVipInfo {
    private String vip_start_time;
    private String vip_end_time;

    public String getVip_start_time() {
        return vip_start_time;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }
}
