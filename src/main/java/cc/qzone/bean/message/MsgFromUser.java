package cc.qzone.bean.message;

/**
 * The user a notification comes from: id, name and avatar, the note name the current user gave
 * them, the VIP mark and whether the current user follows them (1) or not (0).
 */
public class MsgFromUser {
    private String uid;
    private String name;
    private String avatar;
    private String user_note_name;
    private int is_vip;
    private int is_followed;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_note_name() {
        return user_note_name;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }
}
