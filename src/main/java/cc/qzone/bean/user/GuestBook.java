/*
 * Models one guestbook message: sender and recipient uids and profiles, counts, reply permission,
 * pin flag, status, content and a list of replies. It serves three roles: a list item with item
 * type 0, a GuestBookBase whose generic accessors read and write the same snake-case fields, and a
 * Comparable that orders pinned entries first. Each GuestBookBase accessor aliases an existing
 * field, so a value written under either name is seen through both.
 */
package cc.qzone.bean.user;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GuestBook implements MultiItemEntity, GuestBookBase, Comparable<GuestBook> {

    // 留言 id
    private String comment_id;

    // 动态id
    private String feed_id;

    // 留言发出者
    private String from_uid;

    // 留言目标
    private String to_uid;

    // 留言目标类型
    private String target_type;

    // 回复数
    private String reply_count;

    // 点赞数
    private String like_count;

    /**
     * is_author, is_allow_reply, is_top and status are int flags, while the counts above are held
     * as Strings.
     */
    private int is_author;

    // 是否允许回复
    private int is_allow_reply;

    // 是否顶置
    private int is_top;

    // 留言Ip
    private String ip;

    // 图片数量
    private String image_count;

    // 评论时间
    private String create_time;

    // 最后修改时间
    private String last_modify_time;

    // 留言状态
    private int status;

    /**
     * Reachable only through the getContent and setContent pair from GuestBookBase.
     */
    private String content;

    // 发布留言人信息
    private UserInfo from_user_info;

    // 被留言人信息
    private UserInfo to_user_info;

    // 留言回复列表
    private List<GuestBookReply> reply_list;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public int getIs_author() {
        return is_author;
    }

    public void setIs_author(int is_author) {
        this.is_author = is_author;
    }

    public int getIs_allow_reply() {
        return is_allow_reply;
    }

    public void setIs_allow_reply(int is_allow_reply) {
        this.is_allow_reply = is_allow_reply;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getImage_count() {
        return image_count;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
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

    public UserInfo getFrom_user_info() {
        return from_user_info;
    }

    public void setFrom_user_info(UserInfo from_user_info) {
        this.from_user_info = from_user_info;
    }

    public UserInfo getTo_user_info() {
        return to_user_info;
    }

    public void setTo_user_info(UserInfo to_user_info) {
        this.to_user_info = to_user_info;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen in this object.
     */
    public List<GuestBookReply> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<GuestBookReply> reply_list) {
        this.reply_list = reply_list;
    }

    /**
     * An alias for comment_id, sharing storage with getComment_id and setComment_id.
     */
    @Override
    public void setId(String id) {
        this.comment_id = id;
    }

    @Override
    public String getId() {
        return comment_id;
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
     * setFormUser keeps the interface's spelling and fills from_user_info, the same field that
     * getFrom_user_info reads.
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
     * Returns the stored create_time string as is.
     */
    @Override
    public String getTime(String time) {
        return create_time;
    }

    /**
     * isReply maps onto is_allow_reply, not onto reply_count or reply_list.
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

    /**
     * The target id shares the to_uid field, so setTargetId also changes what getTo_uid and
     * getToUid return.
     */
    @Override
    public void setTargetId(String targetId) {
        this.to_uid = targetId;
    }

    @Override
    public String getTargetId() {
        return to_uid;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only is_top == 1 counts as pinned; any other value sorts as unpinned. A pinned entry
     * compared with an unpinned one gives -1, the reverse gives 1, and two entries of the same
     * kind give 0, so a stable sort such as Collections.sort keeps their original relative order.
     * For example, a, b and c with is_top 0, 1 and 0 sort to b, a, c.
     */
    @Override
    public int compareTo(@NonNull GuestBook o) {
        // Both branches read o.is_top, so passing null throws NullPointerException.
        if(this.is_top == 1){
            return o.is_top == 1 ? 0 : -1;
        }

        return o.is_top == 1 ? 1 : 0;
    }

    @Override
    public int getItemType() {
        // Item type 0 lets a multi-item adapter give guestbook entries their own layout, distinct
        // from FollowUser's type 2.
        return 0;
    }
}
