/*
 * Lists user group constants, each with an int group id, a display name, a visibility flag and an
 * icId. It offers two static lookups by group id, isVisible and getIconId, which both scan the
 * constants and return a fixed result when no id matches.
 */
package cc.qzone.bean.user;

/**
 * UserGroup枚举类是用户等级的枚举类
 */

public enum UserGroup {

    /**
     * Constants are not in group_id order, and ids 3, 10 to 13 and 18 are absent. Lookups scan
     * every constant, so order only matters if two constants share an id.
     */
    GROUP_TYPE_1(1, "初级达人", 0, 1),
    GROUP_TYPE_2(2, "中级达人", 0, 6),
    GROUP_TYPE_4(4, "黄金达人", 0, 11),
    GROUP_TYPE_5(5, "紫金达人", 0, 16),
    GROUP_TYPE_6(6, "晶钻达人", 0, 21),
    GROUP_TYPE_7(7, "璀钻达人", 0, 26),
    GROUP_TYPE_8(8, "至尊达人", 0, 31),
    GROUP_TYPE_9(9, "巅峰达人", 0, 36),
    GROUP_TYPE_14(14, "Q友乐园官方团队", 1, 101),
    GROUP_TYPE_15(15, "该用户已被屏蔽", 1, 403),
    GROUP_TYPE_16(16, "荣耀达人", 0, 41),
    GROUP_TYPE_17(17, "超级达人", 0, 46),
    GROUP_TYPE_19(19, "超凡达人", 0, 51),
    GROUP_TYPE_20(20, "皇冠达人", 0, 56),
    GROUP_TYPE_21(21, "原创达人", 1, 200),
    GROUP_TYPE_22(22, "专题小编", 1, 201),
    GROUP_TYPE_23(23, "小组长", 1, 102),
    GROUP_TYPE_24(24, "小队长", 1, 103),
    GROUP_TYPE_25(25, "永恒达人", 0, 61);
    /**
     * These initial values never survive, because every constant goes through the constructor,
     * which overwrites all four fields.
     */
    private int group_id = 1;
    private String name = "";
    private int is_visible = 0;
    private int icId = 101;

    UserGroup(int group_id, String name, int is_visible, int icId) {
        this.group_id = group_id;
        this.name = name;
        this.is_visible = is_visible;
        this.icId = icId;
    }

    /**
     * Takes the first constant with a matching group_id; flag 1 gives true and 0 gives false, so
     * 14 gives true and 9 gives false. An id with no constant, such as 3, gives false. A flag set
     * to any other value lets the scan continue past that constant.
     */
    public static boolean isVisible(int id) {
        UserGroup[] groupList = UserGroup.values();
        for (UserGroup group : groupList) {
            if (id == group.group_id) {
                if (group.getIs_visible() == 1) {//显示
                    return true;
                } else if (group.getIs_visible() == 0) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns the icId of the first constant with a matching group_id, so 9 gives 36. An unknown
     * id such as 3 gives 1, the same result as group 1.
     */
    public static int getIconId(int id) {
        UserGroup[] groupList = UserGroup.values();
        for (UserGroup group : groupList)
            if (id == group.group_id) {
                return group.getIcId();
            }
        return 1;
    }

    public int getGroup_id() {
        return group_id;
    }

    /**
     * Changes a shared constant, so both lookups see the new id for the rest of the process.
     */
    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_visible() {
        return is_visible;
    }

    public void setIs_visible(int is_visible) {
        this.is_visible = is_visible;
    }

    public int getIcId() {
        return icId;
    }

    public void setIcId(int icId) {
        this.icId = icId;
    }

}
