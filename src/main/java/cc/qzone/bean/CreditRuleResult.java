/*
 * Holds three lists as one result: user levels, post credit descriptions and other credit
 * descriptions. Each getter returns exactly the list reference its setter stored, and any list
 * never set reads as null.
 */
package cc.qzone.bean;

import cc.qzone.bean.user.CreditDesc;
import cc.qzone.bean.user.UserLevel;

import java.util.List;

public class CreditRuleResult {
    private List<UserLevel> user_level;
    private List<CreditDesc> post_credit;
    private List<CreditDesc> other_get_credit;

    public void setUser_level(List<UserLevel> user_level) {
        this.user_level = user_level;
    }

    public void setPost_credit(List<CreditDesc> post_credit) {
        this.post_credit = post_credit;
    }

    public void setOther_get_credit(List<CreditDesc> other_get_credit) {
        this.other_get_credit = other_get_credit;
    }

    public List<UserLevel> getUser_level() {
        return user_level;
    }

    public List<CreditDesc> getPost_credit() {
        return post_credit;
    }

    public List<CreditDesc> getOther_get_credit() {
        return other_get_credit;
    }
}
