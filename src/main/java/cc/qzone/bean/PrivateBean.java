/*
 * Holds a user's privacy settings as fourteen int fields: two that decide who may leave guestbook
 * entries or send private messages, and twelve display flags for profile items such as gender, QQ
 * number, birthday and signature. Each getter and setter copies the int straight through with no
 * range check, so any value a caller or deserializer supplies is kept as given. The class declares
 * no constructor, so a new instance starts with every field at 0.
 */
package cc.qzone.bean;

/**
 * 隐私设置
 */
public class PrivateBean {

    /**
     * 谁可以留言
     */
    private int allow_guestbook;
    /**
     * 谁可以发私信
     */
    private int allow_message;
    /**
     * 性别
     */
    private int display_user_gender;
    /**
     * qq
     */
    private int display_user_qq;
    /**
     * 生日
     */
    private int display_user_birthday;
    /**
     * 年龄
     */
    private int display_user_age;
    /**
     * 星座
     */
    private int display_user_constellation;
    /**
     * 血型
     */
    private int display_user_blood;
    /**
     * 身高
     */
    private int display_user_height;
    /**
     * 体重
     */
    private int display_user_weight;
    /**
     * 地区
     */
    private int display_user_area;
    /**
     * 情感
     */
    private int display_user_emotion;
    /**
     * 标签
     */
    private int display_user_tag;
    /**
     * 签名
     */
    private int display_user_sign;

    /**
     * Returns the stored code unchanged; this class does not define what each number means.
     */
    public int getAllow_guestbook() {
        return allow_guestbook;
    }

    /**
     * Accepts any int, including negatives, and overwrites the previous value without notifying
     * any other object.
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

    /**
     * A display flag like the others around it; it stays 0 until a setter or deserializer assigns
     * it.
     */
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

    /**
     * Accessor names mirror the underscored field names exactly, e.g. display_user_sign pairs with
     * getDisplay_user_sign, so renaming a field means renaming both of its methods.
     */
    public void setDisplay_user_sign(int display_user_sign) {
        this.display_user_sign = display_user_sign;
    }
}
