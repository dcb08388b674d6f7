/*
 * Carries a user profile, as a server reply maps it, through Java serialization. Plain fields hold
 * identity, display assets, balances, counters and wallpaper settings. isFollow and setFollow turn
 * the 0/1 follow flag into a boolean. Only the follow flag and the two like fields can be changed
 * after loading; everything else is read-only.
 */
package cc.qzone.bean;

import java.io.Serializable;

/**
 * A user's profile as the element and search APIs send it (user_id, user_name, user_avatar...).
 */
public class UserInfo implements Serializable {
    private String user_id;
    private String user_name;
    private String user_avatar;
    private String group_icon;
    /**
     * An int flag rather than a boolean. The shown code never interprets it, so callers decide
     * what counts as VIP.
     */
    private int is_vip;
    // the personal page (cc.qzone.ui.PersonalActivity)
    private String user_avatar_original;
    private String user_sign;
    /**
     * Gold and diamond balances are kept as strings and shown as received, with no parsing here.
     */
    private String user_gold;
    private String user_diamond;
    /**
     * Missing counts stay 0, because an int field defaults to 0.
     */
    private int count_follow;
    private int count_fans;
    private int count_visit;
    private int count_wall;
    private int is_followed;// 当前用户是否关注(1:是; 0:否)
    private int user_is_like;
    private int user_like;
    private String wallpaper_url;
    private int wallpaper_full_screen;
    private int wallpaper_trans;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getGroup_icon() {
        return group_icon;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getUser_avatar_original() {
        return user_avatar_original;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public String getUser_gold() {
        return user_gold;
    }

    public String getUser_diamond() {
        return user_diamond;
    }

    public int getCount_follow() {
        return count_follow;
    }

    public int getCount_fans() {
        return count_fans;
    }

    public int getCount_visit() {
        return count_visit;
    }

    public int getCount_wall() {
        return count_wall;
    }

    /**
     * Only the value 1 counts as followed, so 0 or any other value reads as not followed.
     */
    public boolean isFollow() {
        return is_followed == 1;
    }

    public void setFollow(boolean follow) {
        // Stores true as 1 and false as 0, the same encoding isFollow reads back.
        this.is_followed = follow ? 1 : 0;
    }

    public int getUser_is_like() {
        return user_is_like;
    }

    /**
     * Settable so a like toggle can update the flag and the count in place without refetching the
     * profile.
     */
    public void setUser_is_like(int user_is_like) {
        this.user_is_like = user_is_like;
    }

    public int getUser_like() {
        return user_like;
    }

    public void setUser_like(int user_like) {
        this.user_like = user_like;
    }

    public String getWallpaper_url() {
        return wallpaper_url;
    }

    public int getWallpaper_full_screen() {
        return wallpaper_full_screen;
    }

    /**
     * The wallpaper's opacity in percent.
     */
    public int getWallpaper_trans() {
        return wallpaper_trans;
    }
}
