/*
 * Models one comment on a feed post as parsed from JSON: its author and target users, images, like
 * state and a nested reply list. The snake-case accessors and the BaseComment-style ones, such as
 * getId, getTargetId, getFromUid and getLike, work on the same fields, so a comment's id is
 * comment_id and its target id is feed_id. getItemType returns 1, which sets these rows apart from
 * FeedCommentLable headers, which return 0, in the same multi-item list.
 */
package cc.qzone.bean.feed;

import cc.qzone.bean.ImageData;
import cc.qzone.bean.user.UserInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 动态评论列表文件
 */

public class FeedComment implements MultiItemEntity, BaseComment, Serializable {
    /**
     * Also read and written through getId and setId.
     */
    private String comment_id;// 评论sid
    /**
     * Also the target id seen through getTargetId and setTargetId.
     */
    private String feed_id;// 动态sid
    private String from_uid;// 出评uid
    private String to_uid;// 接评uid
    private String target_type;// follower:动态粉丝; comment:动态评论
    /**
     * Parsed as an int, unlike like_count, which stays a string; defaults to 0.
     */
    private int reply_count = 0;// 动态评论回复数默认0
    private String content;// 评论内容
    private int is_like = 0;// 当前用户评论是否是否点赞(1:是; 0:否，默认0)
    /**
     * Starts as an empty string rather than null.
     */
    private String like_count = "";// 点赞数
    private int is_author = 0;// 是否是动态作者发表的评论 1:是 0:不是
    private String is_allow_reply;// 所有人都可以回复("other"); 只有我自己可以回复 默认是("self"),
    private String is_top;// 是否置顶(0:不置顶, 1:置顶)
    private String ip;// 用于发表评论者的iP
    private int image_count;// 评论图片数量
    private String create_time;// 创建时间
    private String last_modify_time;// 评论上次修改时间，更新点赞、回复、点赞时间
    private String status;// 评论状态(1:正常; 2:被屏蔽; 3:被删除; 4:被编辑; 5:删除状态，不显示)
    private List<ImageData> image_list;// 图片地址数据
    private UserInfo from_user_info;// 出评用户信息
    private UserInfo to_user_info;// 接评用户信息
    /**
     * Nested replies. reply_count is a separate server value and is not kept in step with this
     * list's size.
     */
    private List<FeedCommentReply> reply_list;// 回复列表数据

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

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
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

    public String getIs_allow_reply() {
        return is_allow_reply;
    }

    public void setIs_allow_reply(String is_allow_reply) {
        this.is_allow_reply = is_allow_reply;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getImage_count() {
        return image_count;
    }

    public void setImage_count(int image_count) {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ImageData> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<ImageData> image_list) {
        this.image_list = image_list;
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

    public List<FeedCommentReply> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<FeedCommentReply> reply_list) {
        this.reply_list = reply_list;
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
    public void setFromUser(UserInfo user) {
        this.from_user_info = user;
    }

    @Override
    public UserInfo getFromUser() {
        return from_user_info;
    }

    /**
     * Renames the attached author object in place. When no from_user_info is attached the call
     * does nothing, so the user must be set first.
     */
    @Override
    public void setFromName(String name) {
        if (from_user_info != null){
            from_user_info.setName(name);;
        }
    }

    /**
     * Returns "" rather than null when no author object is attached, so callers can display the
     * result directly.
     */
    @Override
    public String getFromName() {
        if (from_user_info != null){
            return from_user_info.getName();
        }
        return "";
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
     * The target id and feed_id are one field, so setting either one replaces the other.
     */
    @Override
    public void setTargetId(String targetId) {
        this.feed_id = targetId;
    }

    @Override
    public String getTargetId() {
        return feed_id;
    }


    @Override
    public void setId(String id) {
        this.comment_id = id;
    }

    @Override
    public String getId() {
        return comment_id;
    }

    /**
     * Same field as setIs_like: 1 for liked, 0 for not.
     */
    @Override
    public void setLike(int like) {
        this.is_like = like;
    }

    @Override
    public int getLike() {
        return is_like;
    }


    /**
     * The fixed type 1 marks comment rows; group headers use 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
