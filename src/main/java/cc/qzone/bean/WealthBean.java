/*
 * Carries one entry of a wealth ranking: a user id, the previous and current rank, the current
 * value, and a nested RankUser object. Every rank and value field is kept as a string, so callers
 * must parse it before comparing or doing arithmetic, and any unset field is null.
 */
package cc.qzone.bean;

public class WealthBean {

    private String user_id;
    private String last_rank;
    private String now_rank;
    private String now_value;
    private RankUser user_info;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLast_rank() {
        return last_rank;
    }

    public void setLast_rank(String last_rank) {
        this.last_rank = last_rank;
    }

    public String getNow_rank() {
        return now_rank;
    }

    public void setNow_rank(String now_rank) {
        this.now_rank = now_rank;
    }

    public String getNow_value() {
        return now_value;
    }

    public void setNow_value(String now_value) {
        this.now_value = now_value;
    }

    public RankUser getUser_info() {
        return user_info;
    }

    public void setUser_info(RankUser user_info) {
        this.user_info = user_info;
    }
}
