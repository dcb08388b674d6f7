/*
 * Describes one visitor entry for a multi-type list, holding profile text, counters and
 * relationship flags. Implementing MultiItemEntity lets a multi-item adapter ask each entry for
 * its view type, and this class always reports 3. Unset numeric fields start from declared
 * defaults (level 1, group_id 1, is_vip and is_followed 0), and every String starts null.
 */
package cc.qzone.bean.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 访客
 */
public class Visitor implements MultiItemEntity {

	private String uid;
	private String name;
	private String anonymous_name;
	private String avatar;
	private String signature;
	//经验等级，默认1
	private int level = 1;
	//该用户关注的用户数量
	private String follow_user_count;
	//该用户的粉丝
	private String fans_count;
	//是否的vip
	private int is_vip = 0;
	//人才标签
	private String is_talent;
	//备注名称
	private String note_name;
	//是否关注
	private int is_followed = 0;
	private String partner_role;
	//访问时间
	private String create_time;
	//用户身份
	private int group_id = 1;

	/**
	 * Leaves every String field null and keeps the declared numeric defaults.
	 */
	public Visitor() {
	}

	/**
	 * Fills only the four identity fields. The rest keep their defaults, for example level 1 and
	 * group_id 1, with null counts and a null create_time.
	 */
	public Visitor(String uid, String name, String avatar, String note_name) {
		this.uid = uid;
		this.name = name;
		this.avatar = avatar;
		this.note_name = note_name;
	}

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

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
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

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	@Override
	public int getItemType() {
		// The value is constant and ignores every field. A multi-item adapter uses it to pick the
		// layout, so it must match the type the adapter registers for visitor rows.
		return 3;
	}
}
