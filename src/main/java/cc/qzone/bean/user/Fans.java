/*
 * Carries one fan's profile as the server sends it, with no logic beyond accessors. Only note_name
 * and is_followed have setters, so a screen can change a fan's remark name or follow state in
 * place and redraw the row without reloading the list.
 */
package cc.qzone.bean.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user in a fans list, shown as adapter item type 1 (PersonalFansAdapter.TYPE_FANS).
 */
public class Fans implements MultiItemEntity {
    private String uid;
    private String name;
    private String note_name;
    private String avatar;
    private String signature;
    private int is_followed;
    private int group_id;
    private int level;
    private int is_vip;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getNote_name() {
        return note_name;
    }

    public void setNote_name(String note_name) {
        this.note_name = note_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_vip() {
        return is_vip;
    }

    @Override
    public int getItemType() {
        // Fixed at 1 for every instance, so an adapter that mixes item kinds picks the fan layout
        // by this number alone.
        return 1;
    }
}
