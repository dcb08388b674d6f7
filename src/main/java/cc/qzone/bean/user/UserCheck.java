/*
 * Holds a single continue_days value, kept as a String and null until set.
 */
package cc.qzone.bean.user;

public class UserCheck {

    private String continue_days;

    public String getContinue_days() {
        return continue_days;
    }

    public void setContinue_days(String continue_days) {
        this.continue_days = continue_days;
    }
}
