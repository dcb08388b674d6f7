/*
 * Holds one reply under a feed comment, as the server sends it, and exposes it through
 * BaseComment's shared accessors. Those accessors map onto the snake_case fields: getId onto
 * reply_id, getLike onto is_like, and the from-user methods onto from_user_info and from_uid. The
 * name accessors go through from_user_info, while from_uid is a separate field that nothing keeps
 * in step with it. The transient last mark is set locally and is left out of Java serialization.
 * getItemType fixes the list row type, so this class cannot be used as a top-level comment.
 */
package cc.qzone.bean.feed;

import cc.qzone.bean.ImageData;
import cc.qzone.bean.user.UserInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论的回复: one reply under a feed comment, shown as a row of type 2 in the comment list.
 */
public class FeedCommentReply implements MultiItemEntity, BaseComment, Serializable {
    private String reply_id;// 回复id
    private String comment_id;// 所属评论id
    private String from_uid;// 回复者uid
    private String target_id;// 回复对象id(评论或回复)
    private String target_type;// comment:回复评论; reply:回复回复
    private String content;// 回复内容
    /**
     * Defaults to 0 (not liked) when the reply carries no like flag.
     */
    private int is_like = 0;// 当前用户是否点赞
    /**
     * Starts as "" rather than null, so a reply without a count shows blank text instead of
     * failing on null.
     */
    private String like_count = "";// 点赞数
    /**
     * 0 by default; the shown code never reads it as a boolean.
     */
    private int is_author = 0;// 是否是动态作者的回复
    private String create_time;
    private List<ImageData> image_list;// 图片
    private UserInfo from_user_info;
    /**
     * The user being replied to. It has a getter but no setter, so it comes only from the loaded
     * data.
     */
    private UserInfo to_user_info;
    /**
     * Marks the last reply shown under its comment (the row then shows "more replies"); not sent
     * by the server.
     */
    private transient boolean last;

    public String getReply_id() {
        return reply_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getContent() {
        return content;
    }

    public String getLike_count() {
        return like_count;
    }

    /**
     * Lets a like toggle write the new count text straight back into the row's data.
     */
    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public int getIs_author() {
        return is_author;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<ImageData> getImage_list() {
        return image_list;
    }

    public UserInfo getFrom_user_info() {
        return from_user_info;
    }

    public UserInfo getTo_user_info() {
        return to_user_info;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * Alias of reply_id.
     */
    @Override
    public String getId() {
        return reply_id;
    }

    @Override
    public void setId(String id) {
        this.reply_id = id;
    }

    @Override
    public String getFromName() {
        // Returns "" when the reply has no sender profile, so callers get no null here.
        return from_user_info != null ? from_user_info.getName() : "";
    }

    @Override
    public void setFromName(String fromName) {
        // Does nothing when there is no sender profile. The name is stored only inside
        // from_user_info, so it cannot be set without one.
        if (from_user_info != null) {
            from_user_info.setName(fromName);
        }
    }

    @Override
    public UserInfo getFromUser() {
        return from_user_info;
    }

    @Override
    public void setFromUser(UserInfo fromUser) {
        // Replacing the profile also changes what getFromName returns, but it does not update
        // from_uid.
        this.from_user_info = fromUser;
    }

    @Override
    public String getFromUid() {
        return from_uid;
    }

    @Override
    public void setFromUid(String fromUid) {
        // Changes only from_uid; from_user_info keeps its own user.
        this.from_uid = fromUid;
    }

    /**
     * Alias of is_like: 1 liked, 0 not.
     */
    @Override
    public int getLike() {
        return is_like;
    }

    @Override
    public void setLike(int like) {
        this.is_like = like;
    }

    @Override
    public String getTargetId() {
        return target_id;
    }

    @Override
    public void setTargetId(String targetId) {
        // Together with setTargetType, this points the reply at a comment or at another reply.
        this.target_id = targetId;
    }

    @Override
    public String getTargetType() {
        return target_type;
    }

    @Override
    public void setTargetType(String targetType) {
        this.target_type = targetType;
    }

    /**
     * Row type 2 (FeedCommentAdapter.COMMENT_TYPE_REPLY).
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
