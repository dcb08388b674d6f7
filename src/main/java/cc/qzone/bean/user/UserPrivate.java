/*
 * Holds one user's privacy and permission settings as plain mutable state, with a String uid, a
 * run of int flags, two String timestamps and an int status. Every field has a matching getter and
 * setter that copy the value straight through with no checks, conversion or defaults beyond Java's
 * own. No method reads another field, so the setters can be called in any order.
 */
package cc.qzone.bean.user;

public class UserPrivate {

	/**
	 * The uid is a String, not a number, so compare ids with equals rather than ==.
	 */
	private String uid;
	/**
	 * The three allow_* settings are ints, not booleans. The class never checks their range, so
	 * any int stored by a setter is returned unchanged.
	 */
	private int allow_send_msg;
	private int allow_leave_msg;
	private int allow_comment;
	/**
	 * A field that is never set reads as 0, since that is the int default. Code cannot tell
	 * "explicitly set to 0" apart from "never filled in".
	 */
	private int is_allow_display_gender;
	private int is_allow_display_qq;
	private int is_allow_display_birthday;
	private int is_allow_display_age;
	private int is_allow_display_constellation;
	/**
	 * This field and its getter and setter all use the identical spelling "dispay". Renaming one
	 * without the others breaks the pairing.
	 */
	private int is_allow_dispay_blood;
	private int is_allow_display_height;
	private int is_allow_display_weight;
	private int is_allow_display_area;
	private int is_allow_display_emotion;
	private int is_allow_display_tag;
	private int is_allow_display_sign;
	private int is_allow_display_partner;
	/**
	 * The push notification flag follows the same int convention as the display flags and is
	 * likewise stored without validation.
	 */
	private int is_allow_push_notification;
	/**
	 * Both timestamps are kept as raw text and never parsed. Nothing orders create_time before
	 * last_modify_time, and either is null until its setter runs.
	 */
	private String create_time;
	private String last_modify_time;
	/**
	 * A status that was never set reads as 0; the class attaches no meaning to any particular
	 * value.
	 */
	private int status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getAllow_send_msg() {
		return allow_send_msg;
	}

	public void setAllow_send_msg(int allow_send_msg) {
		this.allow_send_msg = allow_send_msg;
	}

	public int getAllow_leave_msg() {
		return allow_leave_msg;
	}

	public void setAllow_leave_msg(int allow_leave_msg) {
		this.allow_leave_msg = allow_leave_msg;
	}

	public int getAllow_comment() {
		return allow_comment;
	}

	public void setAllow_comment(int allow_comment) {
		this.allow_comment = allow_comment;
	}

	public int getIs_allow_display_gender() {
		return is_allow_display_gender;
	}

	public void setIs_allow_display_gender(int is_allow_display_gender) {
		this.is_allow_display_gender = is_allow_display_gender;
	}

	public int getIs_allow_display_qq() {
		return is_allow_display_qq;
	}

	public void setIs_allow_display_qq(int is_allow_display_qq) {
		this.is_allow_display_qq = is_allow_display_qq;
	}

	public int getIs_allow_display_birthday() {
		return is_allow_display_birthday;
	}

	public void setIs_allow_display_birthday(int is_allow_display_birthday) {
		this.is_allow_display_birthday = is_allow_display_birthday;
	}

	public int getIs_allow_display_age() {
		return is_allow_display_age;
	}

	public void setIs_allow_display_age(int is_allow_display_age) {
		this.is_allow_display_age = is_allow_display_age;
	}

	public int getIs_allow_display_constellation() {
		return is_allow_display_constellation;
	}

	public void setIs_allow_display_constellation(int is_allow_display_constellation) {
		this.is_allow_display_constellation = is_allow_display_constellation;
	}

	/**
	 * The accessor names copy the snake_case field names exactly, including the is_ prefix. Any
	 * code that matches properties by accessor name depends on that spelling staying the same.
	 */
	public int getIs_allow_dispay_blood() {
		return is_allow_dispay_blood;
	}

	public void setIs_allow_dispay_blood(int is_allow_dispay_blood) {
		this.is_allow_dispay_blood = is_allow_dispay_blood;
	}

	public int getIs_allow_display_height() {
		return is_allow_display_height;
	}

	public void setIs_allow_display_height(int is_allow_display_height) {
		this.is_allow_display_height = is_allow_display_height;
	}

	public int getIs_allow_display_weight() {
		return is_allow_display_weight;
	}

	public void setIs_allow_display_weight(int is_allow_display_weight) {
		this.is_allow_display_weight = is_allow_display_weight;
	}

	public int getIs_allow_display_area() {
		return is_allow_display_area;
	}

	public void setIs_allow_display_area(int is_allow_display_area) {
		this.is_allow_display_area = is_allow_display_area;
	}

	public int getIs_allow_display_emotion() {
		return is_allow_display_emotion;
	}

	public void setIs_allow_display_emotion(int is_allow_display_emotion) {
		this.is_allow_display_emotion = is_allow_display_emotion;
	}

	public int getIs_allow_display_tag() {
		return is_allow_display_tag;
	}

	public void setIs_allow_display_tag(int is_allow_display_tag) {
		this.is_allow_display_tag = is_allow_display_tag;
	}

	public int getIs_allow_display_sign() {
		return is_allow_display_sign;
	}

	public void setIs_allow_display_sign(int is_allow_display_sign) {
		this.is_allow_display_sign = is_allow_display_sign;
	}

	public int getIs_allow_display_partner() {
		return is_allow_display_partner;
	}

	public void setIs_allow_display_partner(int is_allow_display_partner) {
		this.is_allow_display_partner = is_allow_display_partner;
	}

	public int getIs_allow_push_notification() {
		return is_allow_push_notification;
	}

	public void setIs_allow_push_notification(int is_allow_push_notification) {
		this.is_allow_push_notification = is_allow_push_notification;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
