/*
 * Maps the int comment-setting codes 0, 1 and 2 to display labels, and returns one fixed label for
 * any other code.
 */
package cc.qzone.bean.user;

/**
 * PrivateCommentValue enum是用户评论设置的枚举类
 */

public enum PrivateCommentValue {
    COMMENT_TYPE_3(1, "允许所有人"),
    COMMENT_TYPE_0(0, "拒绝所有人"),
    COMMENT_TYPE_2(2, "我关注的人");

    private int type;
    private String type_name;

    PrivateCommentValue(int type, String type_name) {
        this.type = type;
        this.type_name = type_name;
    }

    /**
     * Scans the constants in declaration order and returns the label of the first whose type
     * matches. For example, 2 gives 我关注的人, while 5 matches none and falls through to 未知.
     */
    public static String getCommentType(int type) {
        PrivateCommentValue[] valuesArr = PrivateCommentValue.values();
        for (PrivateCommentValue typeEnum : valuesArr) {
            if (typeEnum.getType() == type) {
                return typeEnum.type_name;
            }
        }
        return "未知";
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are shared, so changing type here changes what getCommentType matches for
     * every caller.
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
