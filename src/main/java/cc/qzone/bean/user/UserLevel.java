/*
 * Holds one user level's rules: its credit range, login, comment and message rewards, daily
 * limits, permission flags and record metadata, all stored as Strings. The SmartTable and
 * SmartColumn annotations let that table library render a list of these objects as a table. Seven
 * annotated fields become columns headed by their names, and the remaining fields are only carried
 * for other code. Each field has a plain setter and getter with no parsing or validation, so
 * numeric and flag values stay text. For example, a credit_min of "100" is shown exactly as
 * stored.
 */
package cc.qzone.bean.user;

import android.graphics.Paint;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

/**
 * name gives the table title. count = false, together with autoCount = false on each column, keeps
 * the library from adding a totals row for these numeric-looking text columns.
 */
@SmartTable(count = false, name = "用户等级")
public class UserLevel {

    /**
     * Not annotated, so it never appears as a table column.
     */
    private String icon_url;

    /**
     * The id values 1 to 7 order the columns. This first column omits align, so it uses the
     * library's default alignment while the other six are centred.
     */
    @SmartColumn(id = 1, name = "用户等级", autoCount = false)
    private String name;

    /**
     * credit_min and credit_max are Strings, so the table shows them as given. Any range check
     * needs Integer.parseInt, which throws on null or "".
     */
    @SmartColumn(id = 2, name = "最少积分", autoCount = false, align = Paint.Align.CENTER)
    private String credit_min;

    @SmartColumn(id = 3, name = "最多积分", autoCount = false, align = Paint.Align.CENTER)
    private String credit_max;

    /**
     * The per-login credit and gold rewards form columns 4 and 5.
     */
    @SmartColumn(id = 4, name = "登录积分", autoCount = false, align = Paint.Align.CENTER)
    private String login_give_credit_count;

    @SmartColumn(id = 5, name = "登录金币", autoCount = false, align = Paint.Align.CENTER)
    private String login_give_gold_count;

    /**
     * The daily credit and gold limits form columns 6 and 7, the last columns shown.
     */
    @SmartColumn(id = 6, name = "每日总积分上限", autoCount = false, align = Paint.Align.CENTER)
    private String gain_credit_pre_day;

    @SmartColumn(id = 7, name = "每日总金币上限", autoCount = false, align = Paint.Align.CENTER)
    private String gain_gold_pre_day;

    /**
     * The fields from here on carry no SmartColumn annotation, so they are held but not rendered
     * as columns.
     */
    private String comment_give_credit_count;
    private String comment_give_gold_count;
    private String leave_msg_give_credit_count;
    private String leave_msg_give_gold_count;
    /**
     * The is_allow_* permission flags are Strings, so callers must compare them as text rather
     * than as numbers or booleans.
     */
    private String is_allow_post;
    private String comment_max_pre_day;
    private String leave_msg_max_pre_day;
    private String is_allow_comment;
    private String is_allow_send_msg;
    private String is_allow_visit;
    private String is_allow_leave_msg;
    /**
     * level is kept separately from the displayed name and is also text.
     */
    private String level;

    /**
     * Record metadata fields that are never shown in the table.
     */
    private String create_time;
    private String last_modify_time;
    private String status;

    /**
     * Every setter stores its argument as given, with no null, format or range check.
     */
    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setLeave_msg_max_pre_day(String leave_msg_max_pre_day) {
        this.leave_msg_max_pre_day = leave_msg_max_pre_day;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setIs_allow_post(String is_allow_post) {
        this.is_allow_post = is_allow_post;
    }

    public void setComment_give_gold_count(String comment_give_gold_count) {
        this.comment_give_gold_count = comment_give_gold_count;
    }

    public void setLast_modify_time(String last_modify_time) {
        this.last_modify_time = last_modify_time;
    }

    public void setIs_allow_send_msg(String is_allow_send_msg) {
        this.is_allow_send_msg = is_allow_send_msg;
    }

    public void setGain_credit_pre_day(String gain_credit_pre_day) {
        this.gain_credit_pre_day = gain_credit_pre_day;
    }

    public void setLogin_give_credit_count(String login_give_credit_count) {
        this.login_give_credit_count = login_give_credit_count;
    }

    /**
     * Nothing links this to setCredit_max, so a minimum larger than the maximum is stored without
     * complaint.
     */
    public void setCredit_min(String credit_min) {
        this.credit_min = credit_min;
    }

    public void setIs_allow_leave_msg(String is_allow_leave_msg) {
        this.is_allow_leave_msg = is_allow_leave_msg;
    }

    public void setLogin_give_gold_count(String login_give_gold_count) {
        this.login_give_gold_count = login_give_gold_count;
    }

    public void setGain_gold_pre_day(String gain_gold_pre_day) {
        this.gain_gold_pre_day = gain_gold_pre_day;
    }

    public void setComment_give_credit_count(String comment_give_credit_count) {
        this.comment_give_credit_count = comment_give_credit_count;
    }

    public void setIs_allow_visit(String is_allow_visit) {
        this.is_allow_visit = is_allow_visit;
    }

    public void setIs_allow_comment(String is_allow_comment) {
        this.is_allow_comment = is_allow_comment;
    }

    public void setComment_max_pre_day(String comment_max_pre_day) {
        this.comment_max_pre_day = comment_max_pre_day;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCredit_max(String credit_max) {
        this.credit_max = credit_max;
    }

    public void setLeave_msg_give_credit_count(String leave_msg_give_credit_count) {
        this.leave_msg_give_credit_count = leave_msg_give_credit_count;
    }

    public void setLeave_msg_give_gold_count(String leave_msg_give_gold_count) {
        this.leave_msg_give_gold_count = leave_msg_give_gold_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getLeave_msg_max_pre_day() {
        return leave_msg_max_pre_day;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLevel() {
        return level;
    }

    public String getIs_allow_post() {
        return is_allow_post;
    }

    public String getComment_give_gold_count() {
        return comment_give_gold_count;
    }

    public String getLast_modify_time() {
        return last_modify_time;
    }

    public String getIs_allow_send_msg() {
        return is_allow_send_msg;
    }

    public String getGain_credit_pre_day() {
        return gain_credit_pre_day;
    }

    public String getLogin_give_credit_count() {
        return login_give_credit_count;
    }

    /**
     * Returns the raw text, which is null until setCredit_min is called.
     */
    public String getCredit_min() {
        return credit_min;
    }

    public String getIs_allow_leave_msg() {
        return is_allow_leave_msg;
    }

    public String getLogin_give_gold_count() {
        return login_give_gold_count;
    }

    public String getGain_gold_pre_day() {
        return gain_gold_pre_day;
    }

    public String getComment_give_credit_count() {
        return comment_give_credit_count;
    }

    public String getIs_allow_visit() {
        return is_allow_visit;
    }

    public String getIs_allow_comment() {
        return is_allow_comment;
    }

    public String getComment_max_pre_day() {
        return comment_max_pre_day;
    }

    /**
     * Returns the value shown in the first column, which is null until setName is called.
     */
    public String getName() {
        return name;
    }

    public String getCredit_max() {
        return credit_max;
    }

    public String getLeave_msg_give_credit_count() {
        return leave_msg_give_credit_count;
    }

    public String getLeave_msg_give_gold_count() {
        return leave_msg_give_gold_count;
    }

    /**
     * Returns status as text, which is null until set.
     */
    public String getStatus() {
        return status;
    }
}
