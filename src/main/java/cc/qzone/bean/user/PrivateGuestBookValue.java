/*
 * Maps the int guestbook-setting codes 0, 1 and 2 to display labels, with a default label for
 * codes that match none.
 */
package cc.qzone.bean.user;

/**
 * PrivateGuestBookValue enum是用户留言板设置的枚举类
 */

public enum PrivateGuestBookValue {
    GUESTBOOK_TYPE_1(1, "允许所有人"),
    GUESTBOOK_TYPE_0(0, "拒绝所有人"),
    GUESTBOOK_TYPE_2(2, "我关注的人");

    private int type;
    private String type_name;

    PrivateGuestBookValue(int type, String type_name) {
        this.type = type;
        this.type_name = type_name;
    }

    /**
     * Returns the label of the first constant whose type matches. The fallback is the same text as
     * GUESTBOOK_TYPE_1, so an unknown code such as 7 reads exactly like code 1.
     */
    public static String getGuestBookType(int type) {
        PrivateGuestBookValue[] valuesArr = PrivateGuestBookValue.values();
        for (PrivateGuestBookValue typeEnum : valuesArr) {
            if (typeEnum.getType() == type) {
                return typeEnum.type_name;
            }
        }
        return "允许所有人";
    }

    public int getType() {
        return type;
    }

    /**
     * The constant is shared, so a changed type alters getGuestBookType results for all callers.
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
