/*
 * Models one user entry in a follow list as an element of a multi-item list: identity, names,
 * avatar, follow state, partner role, fan and follow counts, talent flag, note name, signature,
 * group, level and vip flag. It can be filled field by field through the setters, or partly
 * through the eight-argument constructor.
 */
package cc.qzone.bean.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FollowUser implements MultiItemEntity {
    // 用户Id
    private String uid;
    // 昵称
    private String name;

    private String anonymous_name;

    // 头像
    private String avatar;

    /**
     * is_followed is an int flag, while fans_count, follow_user_count and is_talent are Strings,
     * so numeric use of those needs parsing.
     */
    private int is_followed;

    private String partner_role;

    private String fans_count;

    private String follow_user_count;

    private String is_talent;

    private String note_name;

    /**
     * Leaves every reference field null and every int field at 0.
     */
    public FollowUser(){}

    /**
     * The parameters map onto differently named fields: iconUrl to avatar, noteName to note_name,
     * sign to signature and groupId to group_id.
     */
    public FollowUser(String uid, String name, String iconUrl, String noteName, String sign, int groupId, int level, int is_vip){
        // Field initializers declared below, such as group_id = 0, run before this body, so the
        // passed values are the ones kept. Fields the constructor does not set, like is_followed
        // and fans_count, stay at their defaults.
        this.uid = uid;
        this.name = name;
        this.avatar = iconUrl;
        this.note_name = noteName;
        this.signature = sign;
        this.group_id = groupId;
        this.level = level;
        this.is_vip = is_vip;
    }

    // 个性签名
    private String signature;

    // 用户分组
    private int group_id = 0;

    // 等级
    private int level = 0;

    // vip
    private int is_vip = 0;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnonymous_name() {
        return anonymous_name;
    }

    public void setAnonymous_name(String anonymous_name) {
        this.anonymous_name = anonymous_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getFollow_user_count() {
        return follow_user_count;
    }

    public void setFollow_user_count(String follow_user_count) {
        this.follow_user_count = follow_user_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getIs_talent() {
        return is_talent;
    }

    public void setIs_talent(String is_talent) {
        this.is_talent = is_talent;
    }

    public String getNote_name() {
        return note_name;
    }

    public void setNote_name(String note_name) {
        this.note_name = note_name;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public String getPartner_role() {
        return partner_role;
    }

    public void setPartner_role(String partner_role) {
        this.partner_role = partner_role;
    }

    @Override
    public int getItemType() {
        // Type 2 is the tag a multi-item adapter reads to choose this row's layout. GuestBook
        // returns 0, so the two codes must stay distinct wherever both appear in one list.
        return 2;
    }
}
