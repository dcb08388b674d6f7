/*
 * Maps the visibility codes 1, 2 and 3 to display labels through one static lookup.
 */
package cc.qzone.bean.user;

/**
 * PrivateVisibleValue Enum是用户可见度设置的枚举类
 */

public enum PrivateVisibleValue {
    VISIBLE_TYPE_1(1, "仅自己可见"),
    VISIBLE_TYPE_2(2, "仅关注的人可见"),
    VISIBLE_TYPE_3(3, "完全可见");

    private int type;
    private String type_name;

    PrivateVisibleValue(int type, String type_name) {
        this.type = type;
        this.type_name = type_name;
    }

    /**
     * Returns the label of the first constant whose type equals the argument. Any other code,
     * including 0, gives 完全可见, the same label as VISIBLE_TYPE_3.
     */
    public static String getBloodType(int type) {
        PrivateVisibleValue[] valuesArr = PrivateVisibleValue.values();
        for (PrivateVisibleValue typeEnum : valuesArr) {
            if (typeEnum.getType() == type) {
                return typeEnum.type_name;
            }
        }
        return "完全可见";
    }

    public int getType() {
        return type;
    }

    /**
     * The constant is shared, so a new type here changes getBloodType results for every caller.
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
