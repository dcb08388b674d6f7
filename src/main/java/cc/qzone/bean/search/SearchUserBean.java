/*
 * Carries a search page that holds only users: the matching user profiles, their total count, the
 * page number and len. As in SearchFeedTagBean, len is held as a String.
 */
package cc.qzone.bean.search;

import cc.qzone.bean.user.UserInfo;

import java.util.List;

public class SearchUserBean {

    private int user_profile_total;

    private int page;

    private String len;

    /**
     * Stays null until set, so readers must check it before iterating.
     */
    private List<UserInfo> user_profile_list;

    public int getUser_profile_total() {
        return user_profile_total;
    }

    public void setUser_profile_total(int user_profile_total) {
        this.user_profile_total = user_profile_total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public List<UserInfo> getUser_profile_list() {
        return user_profile_list;
    }

    public void setUser_profile_list(List<UserInfo> user_profile_list) {
        this.user_profile_list = user_profile_list;
    }
}
