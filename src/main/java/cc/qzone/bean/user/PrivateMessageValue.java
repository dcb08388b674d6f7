/*
 * Maps the int private-message codes 0, 1 and 2 to display labels, and uses a separate fallback
 * label for any other code.
 */
package cc.qzone.bean.user;

/**
 * PrivateMessageValue enum是用户私信设置的枚举类
 */
public enum PrivateMessageValue {
    MESSAGE_TYPE_1(1, "允许所有人"),
    MESSAGE_TYPE_0(0, "拒绝所有人"),
    MESSAGE_TYPE_2(2, "我关注的人");

    private int type;
    private String type_name;

    PrivateMessageValue(int type, String type_name) {
        this.type = type;
        this.type_name = type_name;
    }

    /**
     * Returns the label of the first constant whose type matches. An unmatched code such as 3
     * gives 保密, a label that none of the three constants carry.
     */
    public static String getMessageType(int type) {
        PrivateMessageValue[] valuesArr = PrivateMessageValue.values();
        for (PrivateMessageValue typeEnum : valuesArr) {
            if (typeEnum.getType() == type) {
                return typeEnum.type_name;
            }
        }
        return "保密";
    }

    public int getType() {
        return type;
    }

    /**
     * Changing type on a shared constant changes what getMessageType matches everywhere.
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
