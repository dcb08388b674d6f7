/*
 * Pairs one user's profile with a list of Partner entries; both stay null until set.
 */
package cc.qzone.bean.user;

import java.util.List;

public class PersonalBean {
    private UserInfo user_info;
    private List<Partner> user_partner;

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public List<Partner> getUser_partner() {
        return user_partner;
    }

    public void setUser_partner(List<Partner> user_partner) {
        this.user_partner = user_partner;
    }
}
