package cc.qzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Holds one ranking user: id, name, avatar, a relation string, and like, view, fan and gold values
 * kept as strings. Its row type for the multi-item adapter is not derived from the data:
 * setItemType stores it and getItemType returns it unchanged.
 */
public class RankUser implements MultiItemEntity{
    private String user_id;
    private String user_name;
    private String user_avatar;
    /**
     * These counts are strings, so any numeric sort or comparison has to parse them first; this
     * class does no parsing.
     */
    private String count_like;
    private String count_view;
    private String count_fans;
    private String user_gold;
    private String user_relation;

    /**
     * Stays 0 until setItemType is called, so unset rows all share type 0.
     */
    private int itemType;
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getCount_like() {
        return count_like;
    }

    public void setCount_like(String count_like) {
        this.count_like = count_like;
    }

    public String getCount_view() {
        return count_view;
    }

    public void setCount_view(String count_view) {
        this.count_view = count_view;
    }

    public String getCount_fans() {
        return count_fans;
    }

    public void setCount_fans(String count_fans) {
        this.count_fans = count_fans;
    }

    public String getUser_gold() {
        return user_gold;
    }

    public void setUser_gold(String user_gold) {
        this.user_gold = user_gold;
    }

    public String getUser_relation() {
        return user_relation;
    }

    public void setUser_relation(String user_relation) {
        this.user_relation = user_relation;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
