package cc.qzone.bean.user;

import android.text.TextUtils;

/**
 * Gender codes 0 to 2, each paired with its display label.
 */
public enum Gender {

    GENDER_DEF(0, "未填写"),

    GENDER_MAN(1, "男"),

    GENDER_WOMEN(2, "女");

    private int gender_type;
    private String gender_name;

    Gender(int gender_type, String gender_name) {
        this.gender_type = gender_type;
        this.gender_name = gender_name;
    }

    /**
     * Any code other than 0 to 2 returns "保密".
     */
    public static String getGenderName(int gender_type) {
        for (Gender gender : Gender.values()) {
            if (gender.getGender_type() == gender_type) {
                return gender.gender_name;
            }
        }
        return "保密";
    }

    /**
     * An unmatched name, including "保密" or null, maps back to 0 (GENDER_DEF).
     */
    public static int getGenderType(String gender_name) {
        for (Gender gender : Gender.values()) {
            if (TextUtils.equals(gender_name, gender.gender_name)) {
                return gender.gender_type;
            }
        }
        return 0;
    }

    public int getGender_type() {
        return gender_type;
    }

    /**
     * Changing a value here alters the shared constant for the whole process.
     */
    public void setGender_type(int gender_type) {
        this.gender_type = gender_type;
    }

    public String getGender_name() {
        return gender_name;
    }

    public void setGender_name(String gender_name) {
        this.gender_name = gender_name;
    }
}
