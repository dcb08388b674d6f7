/*
 * Holds a user's privacy and display settings as fourteen independent int fields, each with a
 * plain getter and setter. Nothing here checks or converts the values, so whatever int is set is
 * returned as is, and every field reads 0 until something sets it.
 */
package cc.qzone.bean.user;

/**
 * PrivateBean class是用户个人设置的实体类
 */

public class PrivateBean {
    /**
     * An int code stored as given; like every field in this bean it starts at the Java default of
     * 0, and the class places no limit on its range.
     */
    private int allow_guestbook;
    /**
     * Kept separately from allow_guestbook, so the two can hold different codes; neither setter
     * touches the other field.
     */
    private int allow_message;
    /**
     * The twelve display_user_* fields, from this one through display_user_sign, are unrelated int
     * codes; setting one never changes another.
     */
    private int display_user_gender;
    private int display_user_qq;
    private int display_user_birthday;
    private int display_user_age;
    private int display_user_constellation;
    private int display_user_blood;
    private int display_user_height;
    private int display_user_weight;
    private int display_user_area;
    private int display_user_emotion;
    private int display_user_tag;
    private int display_user_sign;

    /**
     * Getters return the stored int directly; an unset field reads 0, so a caller cannot tell a
     * value that was never set from an explicit 0.
     */
    public int getAllow_guestbook() {
        return allow_guestbook;
    }

    /**
     * Setters overwrite without any check, so a code such as -1 or 99 is kept and handed back
     * unchanged by the matching getter.
     */
    public void setAllow_guestbook(int allow_guestbook) {
        this.allow_guestbook = allow_guestbook;
    }

    public int getAllow_message() {
        return allow_message;
    }

    public void setAllow_message(int allow_message) {
        this.allow_message = allow_message;
    }

    public int getDisplay_user_gender() {
        return display_user_gender;
    }

    public void setDisplay_user_gender(int display_user_gender) {
        this.display_user_gender = display_user_gender;
    }

    public int getDisplay_user_qq() {
        return display_user_qq;
    }

    public void setDisplay_user_qq(int display_user_qq) {
        this.display_user_qq = display_user_qq;
    }

    public int getDisplay_user_birthday() {
        return display_user_birthday;
    }

    public void setDisplay_user_birthday(int display_user_birthday) {
        this.display_user_birthday = display_user_birthday;
    }

    /**
     * Stored as its own int and not derived from display_user_birthday; the two are set and read
     * independently.
     */
    public int getDisplay_user_age() {
        return display_user_age;
    }

    public void setDisplay_user_age(int display_user_age) {
        this.display_user_age = display_user_age;
    }

    public int getDisplay_user_constellation() {
        return display_user_constellation;
    }

    public void setDisplay_user_constellation(int display_user_constellation) {
        this.display_user_constellation = display_user_constellation;
    }

    public int getDisplay_user_blood() {
        return display_user_blood;
    }

    public void setDisplay_user_blood(int display_user_blood) {
        this.display_user_blood = display_user_blood;
    }

    public int getDisplay_user_height() {
        return display_user_height;
    }

    public void setDisplay_user_height(int display_user_height) {
        this.display_user_height = display_user_height;
    }

    public int getDisplay_user_weight() {
        return display_user_weight;
    }

    public void setDisplay_user_weight(int display_user_weight) {
        this.display_user_weight = display_user_weight;
    }

    public int getDisplay_user_area() {
        return display_user_area;
    }

    public void setDisplay_user_area(int display_user_area) {
        this.display_user_area = display_user_area;
    }

    public int getDisplay_user_emotion() {
        return display_user_emotion;
    }

    public void setDisplay_user_emotion(int display_user_emotion) {
        this.display_user_emotion = display_user_emotion;
    }

    public int getDisplay_user_tag() {
        return display_user_tag;
    }

    public void setDisplay_user_tag(int display_user_tag) {
        this.display_user_tag = display_user_tag;
    }

    public int getDisplay_user_sign() {
        return display_user_sign;
    }

    public void setDisplay_user_sign(int display_user_sign) {
        this.display_user_sign = display_user_sign;
    }
}
