/*
 * Carries the fields of one profile edit as plain strings, each set independently by the data
 * screen. Nothing here checks or converts a value, so gender, the birth date parts and the area
 * names go out exactly as they were set, and any field never set stays null.
 */
package cc.qzone.bean;

/**
 * Profile edits collected on the personal data screen and sent by ModifyUserInfoPresenter; an
 * empty field is left out of the request.
 */
public class ModifyInfo {

    private String user_name;
    /**
     * Gender is a string here, while SimpleUserBean reads user_gender as an int. It carries
     * whatever code the screen sets.
     */
    private String user_gender;
    private String user_qq;
    /**
     * The birth date is kept as three separate strings (year, month and day), so one part can
     * change alone. Nothing checks that the parts form a real date.
     */
    private String birth_year;
    private String birth_month;
    private String birth_day;
    private String user_emotion;
    private String user_sign;
    /**
     * Province and city are independent: setting one neither clears nor checks the other.
     */
    private String area_province;
    private String area_city;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_qq() {
        return user_qq;
    }

    public void setUser_qq(String user_qq) {
        this.user_qq = user_qq;
    }

    public String getBirth_year() {
        return birth_year;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public String getBirth_month() {
        return birth_month;
    }

    public void setBirth_month(String birth_month) {
        this.birth_month = birth_month;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public String getUser_emotion() {
        return user_emotion;
    }

    public void setUser_emotion(String user_emotion) {
        this.user_emotion = user_emotion;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public String getArea_province() {
        return area_province;
    }

    public void setArea_province(String area_province) {
        this.area_province = area_province;
    }

    public String getArea_city() {
        return area_city;
    }

    public void setArea_city(String area_city) {
        this.area_city = area_city;
    }
}
