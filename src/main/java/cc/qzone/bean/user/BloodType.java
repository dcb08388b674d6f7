/*
 * Maps the numeric blood-type codes 0 to 4 to their display labels, with code 0 meaning not filled
 * in.
 */
package cc.qzone.bean.user;

public enum BloodType {

    BLOOD_TYPE_0(0, "未填写"),

    BLOOD_TYPE_1(1, "A型"),

    BLOOD_TYPE_2(2, "B型"),

    BLOOD_TYPE_3(3, "AB型"),

    BLOOD_TYPE_4(4, "O型");

    private int type;

    private String type_name;

    BloodType(int type, String type_name) {
        this.type = type;
        this.type_name = type_name;
    }

    /**
     * Scans the constants in order and matches by code. For example, 3 gives "AB型", while an
     * unknown code such as 7 falls through to "保密".
     */
    public static String getBloodType(int type) {
        for (BloodType bloodType : BloodType.values()) {
            if (bloodType.getType() == type) {
                return bloodType.type_name;
            }
        }
        return "保密";
    }

    public int getType() {
        return type;
    }

    /**
     * Changing a constant's code or name changes it for every user of the enum, including the
     * lookup in getBloodType.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
