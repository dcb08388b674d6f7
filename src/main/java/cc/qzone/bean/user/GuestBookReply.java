/*
 * Holds one guest-book reply and exposes it twice: through snake_case getters and through the
 * GuestBookBase accessors, so code written against that interface can handle replies alongside
 * entries. Both sets read and write the same fields, so a value changed through one is seen
 * through the other.
 */
package cc.qzone.bean.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A reply to a guest-book entry, shown as adapter item type 1 under its entry. comment_id is the
 * entry replied under; target_type ("comment" or "reply") and target_id name what it answers.
 * Its own id is reply_id.
 */
public class GuestBookReply implements MultiItemEntity, GuestBookBase {
    private String reply_id;
    private String comment_id;
    private String target_type;
    private String target_id;
    private String from_uid;
    private String to_uid;
    private String content;
    private String create_time;
    private int is_allow_reply;
    private int is_top;
    private UserInfo from_user_info;
    private UserInfo to_user_info;
    /**
     * Set on the last reply of an entry; not part of the reply's data.
     */
    private transient boolean last;

    public String getReply_id() {
        return reply_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public UserInfo getFrom_user_info() {
        return from_user_info;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * Writes reply_id, so getId and getReply_id always return the same value.
     */
    @Override
    public void setId(String id) {
        this.reply_id = id;
    }

    @Override
    public String getId() {
        return reply_id;
    }

    @Override
    public void setFromUid(String uid) {
        this.from_uid = uid;
    }

    @Override
    public String getFromUid() {
        return from_uid;
    }

    @Override
    public void setToUid(String uid) {
        this.to_uid = uid;
    }

    @Override
    public String getToUid() {
        return to_uid;
    }

    /**
     * Spelled setFormUser as the interface declares it; it stores into from_user_info, the field
     * that getFrom_user_info and getFromUser both return.
     */
    @Override
    public void setFormUser(UserInfo user) {
        this.from_user_info = user;
    }

    @Override
    public UserInfo getFromUser() {
        return from_user_info;
    }

    @Override
    public void setToUser(UserInfo user) {
        this.to_user_info = user;
    }

    @Override
    public UserInfo getToUser() {
        return to_user_info;
    }

    @Override
    public void setTime(String time) {
        this.create_time = time;
    }

    /**
     * The format argument is not used: the create_time string is returned exactly as stored.
     */
    @Override
    public String getTime(String format) {
        return create_time;
    }

    /**
     * isReply is stored in is_allow_reply, and getIsReply reads it back unchanged.
     */
    @Override
    public void setIsReply(int isReply) {
        this.is_allow_reply = isReply;
    }

    @Override
    public int getIsReply() {
        return is_allow_reply;
    }

    @Override
    public void setIsTop(int isTop) {
        this.is_top = isTop;
    }

    @Override
    public int getIsTop() {
        return is_top;
    }

    @Override
    public void setTargetType(String targetType) {
        this.target_type = targetType;
    }

    @Override
    public String getTargetType() {
        return target_type;
    }

    @Override
    public void setTargetId(String targetId) {
        this.target_id = targetId;
    }

    @Override
    public String getTargetId() {
        return target_id;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
