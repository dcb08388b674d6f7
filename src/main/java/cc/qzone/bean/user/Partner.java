/*
 * Describes a partner with the same profile fields a user list shows, plus the role key; it only
 * carries data.
 */
package cc.qzone.bean.user;

/**
 * A user's partner as the profile lists it: the partner's own profile fields plus partner_role,
 * a PartnerRelation type key.
 */
public class Partner {
    private String uid;
    private String name;
    private String avatar;
    private String note_name;
    private String signature;
    /**
     * The counts are kept as strings and are never parsed here.
     */
    private String follow_user_count;
    private String fans_count;
    private String partner_role;
    private int level;
    private int is_vip;

    /**
     * Sets only uid, name and avatar. The other strings stay null, and level and is_vip stay 0, so
     * a Partner built this way reads as a non-VIP at level 0.
     */
    public Partner(String uid, String name, String avatar) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNote_name() {
        return note_name;
    }

    public String getSignature() {
        return signature;
    }

    public String getFollow_user_count() {
        return follow_user_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getPartner_role() {
        return partner_role;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_vip() {
        return is_vip;
    }
}
