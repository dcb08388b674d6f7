/*
 * Holds one user's full profile as a mutable bean: identity, avatars, profile details, counters,
 * wallpaper settings, VIP and moderation flags, and how the current viewer relates to this user.
 * All instance state lives in private fields. Each field is read and written through one getter
 * and one setter, with no validation, conversion or cross-field checks, so calls can come in any
 * order. Defaults matter: several strings start as "", many counters start as "0", and the rest
 * start as null or 0. Any setter can overwrite a default, including with null. Serializing an
 * instance with Java serialization also serializes the feed_tag list and its elements.
 */
package cc.qzone.bean.user;

import cc.qzone.bean.feed.data.FeedTag;

import java.io.Serializable;
import java.util.List;

/**
 * 完整用户信息
 */
public class UserInfo implements Serializable {

    /**
     * Account-type values matching those listed for account_type. Nothing in this class compares
     * against them, so a check such as LOGIN_BY_QQ.equals(info.getAccount_type()) is done by
     * callers and is true only when the stored text is exactly "qq".
     */
    public final static String  LOGIN_BY_PHONE = "phone";
    public final static String  LOGIN_BY_QQ    = "qq";
    public final static String  LOGIN_BY_EMAIL = "email";

    /** 用户 ID ，唯一主键。 */
    private String uid = "";

    /** 昵称 */
    private String name;

    /** 匿名昵称 */
    private String anonymous_name = "";

    /** 头像地址（剪切后的） */
    private String avatar;

    /** 头像地址（未剪切过的） */
    private String avatar_original;

    /** 匿名头像地址 */
    private String anonymous_avatar;

    /** 性别标志 */
    private int gender = 0;

    /** 个性签名 */
    private String signature;

    /** QQ 号码 */
    private String qq;

    /** 身高 */
    private int height = 0;

    /** 体重 */
    private int weight = 0;

    /** 用户分组 id */
    private int group_id = 1;

    /** 用户等级 */
    private int level = 0;

    /** 距离下一级所需积分 */
    private int next_level_credit_count;

    /** 年龄 */
    private String age = "";

    /** 现居城市 */
    private int city = 0;

    /** 现居省份 */
    private int province = 0;

    /** 生日 */
    private String birthday = "";

    /** 感情状态 */
    private int emotion_state = 0;

    /** 血型 */
    private int blood_type = 0;

    /** 壁纸重复方式 */
    private int wallpaper_repeat = 0;

    /** 总获得赞数 */
    private String like_user_count = "0";

    /** 总获赞照片数 */
    private String like_feed_count = "0";

    /** 总修改昵称次数 */
    private String name_modify_count = "0";

    /** 上次修改昵称时间 */
    private String name_last_modify_time;

    /** 上次修改积分的时间 */
    private String credit_last_modify_time;

    /** 上次修改金币的时间 */
    private String gold_last_modify_time;

    /** 上次修改钻石的时间 */
    private String diamond_last_modify_time;

    /** 积分 */
    private int credit_count = 0;

    /** 金币 */
    private String gold_count = "0";

    /** 钻石 */
    private String diamond_count = "0";

    /** 累计登录天数 */
    private int login_count = 0;

    /** 总获得留言数 */
    private String guestbook_count = "0";

    /** 总关注人数 */
    private String follow_user_count = "0";

    /** 总关注相册标签 */
    private int follow_feed_tag_count = 0;

    /** 总被关注人数 */
    private String fans_count = "0";

    /** 总被访问人数 */
    private String visitor_count = "0";

    /** 今日访问人数 */
    private String today_user_visitor_count = "0";

    /** 好友数量 */
    private int partner_count = 0;

    /** 所有者发布照片总数 */
    private String feed_total_count = "0";

    /** 精选照片数量 */
    private String feed_featured_count = "0";

    /** 收藏照片数量 */
    private String fav_feed_count = "0";

    /** 注册来源 */
    private String register_source;

    /** 注册 IP 地址 */
    private String register_ip;

    /** 上次登录时间 */
    private String last_login_time;

    /** 上次登录 IP 地址 */
    private String last_login_ip;

    /** 是否开启壁纸满屏 */
    private int is_wallpaper_full_screen;

    /** 壁纸透明度 */
    private int wallpaper_trans;

    /** PC 壁纸地址 */
    private String pc_wallpaper_url;

    /** 手机壁纸地址 */
    private String mobile_wallpaper_url;

    /** VIP 开通时间 */
    private String vip_start_time;

    /** VIP 到期时间 */
    private String vip_end_time;

    /** 是否为 VIP 会员 */
    private int is_vip = 0;

    /** 是否在黑名单 */
    private int is_black = 0;

    /** 是否在禁言名单 */
    private int is_silence = 0;

    /** 是否是活跃用户 */
    private int is_active = 0;

    /** 是否是达人 */
    private int is_talent = 0;

    /** 创建时间 */
    private String create_time = "";

    /** 最后修改时间 */
    private String last_modify_time;

    /** 用户状态 */
    private int status;

    /** 当前省份名称 */
    private String province_name = "";

    /** 当前城市名称 */
    private String city_name = "";

    /** 星座 */
    private String star_sign = "";

    /** 相册标签 */
    private List<FeedTag> feed_tag;

    /** 当前用户对该用户的备注 */
    private String note_name;

    /** 账号类型 (email, phone, qq) */
    private String account_type = "";

    /** 是否绑定手机 */
    private int has_mobile = 0;

    /** 是否有密码 */
    private int has_password = 0;

    /** 绑定手机号 */
    private String mobile = "";

    /** 是否关注了该用户 */
    private int is_followed = 0;

    /** 是否赞了该用户 */
    private int is_like = 0;

    /** 是否在当前用户的黑名单中 */
    private int is_in_blacklist = 0;

    /** 分享地址 */
    private String share_url = "";

    /** 允许评论 */
    private int allow_comment = 1;

    /**
     * Returns "" before any setUid call, so an empty string here means no id has been stored yet.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Stores the value as given, with no null check, so setUid(null) replaces the "" default and
     * later getUid calls return null.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * name has no initializer and stays null until set, unlike anonymous_name, which starts as "".
     */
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

    /**
     * avatar, avatar_original and anonymous_avatar are separate fields, so setting one leaves the
     * others unchanged and still null if never set.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_original() {
        return avatar_original;
    }

    public void setAvatar_original(String avatar_original) {
        this.avatar_original = avatar_original;
    }

    public String getAnonymous_avatar() {
        return anonymous_avatar;
    }

    public void setAnonymous_avatar(String anonymous_avatar) {
        this.anonymous_avatar = anonymous_avatar;
    }

    /**
     * gender is a plain int code that defaults to 0. This class attaches no meaning to any value.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * height and weight default to 0, so a stored 0 cannot be told apart from a value that was
     * never set.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * level is stored independently of credit_count. After setCredit_count, getLevel and
     * getNext_level_credit_count keep their old values until they are set themselves.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * group_id starts at 1 rather than 0, so a fresh instance already reports group 1.
     */
    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    /**
     * Has no initializer, so it returns 0 until set. Nothing here computes it from credit_count or
     * level.
     */
    public int getNext_level_credit_count() {
        return next_level_credit_count;
    }

    public void setNext_level_credit_count(int next_level_credit_count) {
        this.next_level_credit_count = next_level_credit_count;
    }

    /**
     * city and province are numeric ids, both 0 by default. They are kept apart from city_name and
     * province_name, and setting an id does not update the matching name.
     */
    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    /**
     * birthday starts as "". age is a separate String field and is not derived from it, so the two
     * can disagree.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getEmotion_state() {
        return emotion_state;
    }

    public void setEmotion_state(int emotion_state) {
        this.emotion_state = emotion_state;
    }

    public int getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(int blood_type) {
        this.blood_type = blood_type;
    }

    public int getWallpaper_repeat() {
        return wallpaper_repeat;
    }

    public void setWallpaper_repeat(int wallpaper_repeat) {
        this.wallpaper_repeat = wallpaper_repeat;
    }

    /**
     * Many counters, like this one, are Strings that start as "0". Arithmetic needs
     * Integer.parseInt, which gives 0 for the default but throws NumberFormatException after
     * setLike_user_count(null) or any non-numeric text.
     */
    public String getLike_user_count() {
        return like_user_count;
    }

    public void setLike_user_count(String like_user_count) {
        this.like_user_count = like_user_count;
    }

    public String getLike_feed_count() {
        return like_feed_count;
    }

    public void setLike_feed_count(String like_feed_count) {
        this.like_feed_count = like_feed_count;
    }

    public String getName_modify_count() {
        return name_modify_count;
    }

    public void setName_modify_count(String name_modify_count) {
        this.name_modify_count = name_modify_count;
    }

    public String getName_last_modify_time() {
        return name_last_modify_time;
    }

    public void setName_last_modify_time(String name_last_modify_time) {
        this.name_last_modify_time = name_last_modify_time;
    }

    public String getCredit_last_modify_time() {
        return credit_last_modify_time;
    }

    public void setCredit_last_modify_time(String credit_last_modify_time) {
        this.credit_last_modify_time = credit_last_modify_time;
    }

    public String getGold_last_modify_time() {
        return gold_last_modify_time;
    }

    public void setGold_last_modify_time(String gold_last_modify_time) {
        this.gold_last_modify_time = gold_last_modify_time;
    }

    public String getDiamond_last_modify_time() {
        return diamond_last_modify_time;
    }

    public void setDiamond_last_modify_time(String diamond_last_modify_time) {
        this.diamond_last_modify_time = diamond_last_modify_time;
    }

    /**
     * credit_count is an int, unlike gold_count and diamond_count, which are Strings. Credit can
     * be used in arithmetic directly, while gold and diamonds must be parsed first.
     */
    public int getCredit_count() {
        return credit_count;
    }

    public void setCredit_count(int credit_count) {
        this.credit_count = credit_count;
    }

    /**
     * Returns "0" until set. The value is text, so a caller adding a reward must parse it, add,
     * and store the result back as a String.
     */
    public String getGold_count() {
        return gold_count;
    }

    public void setGold_count(String gold_count) {
        this.gold_count = gold_count;
    }

    public String getDiamond_count() {
        return diamond_count;
    }

    public void setDiamond_count(String diamond_count) {
        this.diamond_count = diamond_count;
    }

    /**
     * login_count is an int counter starting at 0, so it needs no parsing, unlike the String
     * counters such as guestbook_count.
     */
    public int getLogin_count() {
        return login_count;
    }

    public void setLogin_count(int login_count) {
        this.login_count = login_count;
    }

    public String getGuestbook_count() {
        return guestbook_count;
    }

    public void setGuestbook_count(String guestbook_count) {
        this.guestbook_count = guestbook_count;
    }

    public String getFollow_user_count() {
        return follow_user_count;
    }

    public void setFollow_user_count(String follow_user_count) {
        this.follow_user_count = follow_user_count;
    }

    /**
     * follow_feed_tag_count is an int, while follow_user_count and fans_count are Strings starting
     * at "0". The mixed types must be handled differently by callers.
     */
    public int getFollow_feed_tag_count() {
        return follow_feed_tag_count;
    }

    public void setFollow_feed_tag_count(int follow_feed_tag_count) {
        this.follow_feed_tag_count = follow_feed_tag_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getVisitor_count() {
        return visitor_count;
    }

    public void setVisitor_count(String visitor_count) {
        this.visitor_count = visitor_count;
    }

    public String getToday_user_visitor_count() {
        return today_user_visitor_count;
    }

    public void setToday_user_visitor_count(String today_user_visitor_count) {
        this.today_user_visitor_count = today_user_visitor_count;
    }

    /**
     * partner_count is an int that starts at 0.
     */
    public int getPartner_count() {
        return partner_count;
    }

    public void setPartner_count(int partner_count) {
        this.partner_count = partner_count;
    }

    public String getFeed_total_count() {
        return feed_total_count;
    }

    public void setFeed_total_count(String feed_total_count) {
        this.feed_total_count = feed_total_count;
    }

    public String getFeed_featured_count() {
        return feed_featured_count;
    }

    public void setFeed_featured_count(String feed_featured_count) {
        this.feed_featured_count = feed_featured_count;
    }

    public String getFav_feed_count() {
        return fav_feed_count;
    }

    public void setFav_feed_count(String fav_feed_count) {
        this.fav_feed_count = fav_feed_count;
    }

    public String getRegister_source() {
        return register_source;
    }

    public void setRegister_source(String register_source) {
        this.register_source = register_source;
    }

    public String getRegister_ip() {
        return register_ip;
    }

    public void setRegister_ip(String register_ip) {
        this.register_ip = register_ip;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    /**
     * This flag has no initializer, so it is 0 until set, as is wallpaper_trans.
     */
    public int getIs_wallpaper_full_screen() {
        return is_wallpaper_full_screen;
    }

    public void setIs_wallpaper_full_screen(int is_wallpaper_full_screen) {
        this.is_wallpaper_full_screen = is_wallpaper_full_screen;
    }

    public int getWallpaper_trans() {
        return wallpaper_trans;
    }

    public void setWallpaper_trans(int wallpaper_trans) {
        this.wallpaper_trans = wallpaper_trans;
    }

    public String getPc_wallpaper_url() {
        return pc_wallpaper_url;
    }

    public void setPc_wallpaper_url(String pc_wallpaper_url) {
        this.pc_wallpaper_url = pc_wallpaper_url;
    }

    public String getMobile_wallpaper_url() {
        return mobile_wallpaper_url;
    }

    public void setMobile_wallpaper_url(String mobile_wallpaper_url) {
        this.mobile_wallpaper_url = mobile_wallpaper_url;
    }

    /**
     * The VIP start and end times are null until set. Nothing here compares them with is_vip, so
     * the flag and the dates can disagree.
     */
    public String getVip_start_time() {
        return vip_start_time;
    }

    public void setVip_start_time(String vip_start_time) {
        this.vip_start_time = vip_start_time;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    /**
     * Flag fields such as is_vip, is_black, is_silence, is_active and is_talent are ints that
     * start at 0. This class treats every value alike and enforces no 0/1 range.
     */
    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getIs_silence() {
        return is_silence;
    }

    public void setIs_silence(int is_silence) {
        this.is_silence = is_silence;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getIs_talent() {
        return is_talent;
    }

    public void setIs_talent(int is_talent) {
        this.is_talent = is_talent;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLast_modify_time() {
        return last_modify_time;
    }

    public void setLast_modify_time(String last_modify_time) {
        this.last_modify_time = last_modify_time;
    }

    /**
     * status has no initializer, so it returns 0 until set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getStar_sign() {
        return star_sign;
    }

    public void setStar_sign(String star_sign) {
        this.star_sign = star_sign;
    }

    /**
     * Returns the stored list itself, which is null until set, so changes made through the
     * returned list also change this object.
     */
    public List<FeedTag> getFeed_tag() {
        return feed_tag;
    }

    /**
     * Keeps the given list reference rather than a copy, so the caller and this object share one
     * list afterwards.
     */
    public void setFeed_tag(List<FeedTag> feed_tag) {
        this.feed_tag = feed_tag;
    }

    public String getNote_name() {
        return note_name;
    }

    public void setNote_name(String note_name) {
        this.note_name = note_name;
    }

    /**
     * account_type starts as "". Its expected values are the LOGIN_BY_* constants, but the setter
     * accepts any text.
     */
    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public int getHas_mobile() {
        return has_mobile;
    }

    public void setHas_mobile(int has_mobile) {
        this.has_mobile = has_mobile;
    }

    public int getHas_password() {
        return has_password;
    }

    public void setHas_password(int has_password) {
        this.has_password = has_password;
    }

    /**
     * Reads and writes the field named mobile, though the accessor pair is named mobile_phone, so
     * code matching accessor names to field names will not pair them. The field starts as "".
     */
    public String getMobile_phone() {
        return mobile;
    }

    public void setMobile_phone(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Viewer-relation flags such as is_followed, is_like and is_in_blacklist start at 0. They
     * describe the current viewer's relation to this user, not the user alone.
     */
    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * share_url starts as "" rather than null.
     */
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getIs_in_blacklist() {
        return is_in_blacklist;
    }

    public void setIs_in_blacklist(int is_in_blacklist) {
        this.is_in_blacklist = is_in_blacklist;
    }

    /**
     * allow_comment starts at 1, unlike the other int flags that start at 0, so a fresh instance
     * reports comments as allowed until set otherwise.
     */
    public int getAllow_comment() {
        return allow_comment;
    }

    public void setAllow_comment(int allow_comment) {
        this.allow_comment = allow_comment;
    }
}
