/*
 * Holds one inspiration tag's data: identity, naming, cover, counters, flags, placeholder texts
 * for the post and comment inputs, a list of related tags and a share link, mostly as strings with
 * plain getters and setters. It can be built empty, from an id and name, or from a Parcel that
 * fills only four fields. Equality rests on name and id alone, and isContains uses that equality
 * to look a tag up in a list. As a list entity it always reports item type 1.
 */
package cc.qzone.bean.feed.data;

import android.os.Parcel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class FeedTag implements MultiItemEntity, Serializable {
    /**
     * Together with name, this is the only field equals compares, so the other fields have no
     * effect on equality or on isContains.
     */
    private String feed_tag_id;
    // 灵感创始人的用户 id
    private String founder_uid;
    // 灵感名
    private String name;
    // 灵感简介
    private String intro;
    // 灵感封面图
    private String image_url;
    // 灵感活跃贴总数
    private String feed_active_total_count;
    // 灵感精选贴总数
    private String feed_featured_total_count;
    // 灵感已关注的总数
    private String followed_total_count = "0";
    // 是否允许匿名
    private String is_allow_anonymous;
    // 是否是官方灵感
    private String is_official;
    // 是否是推荐的灵感
    private String is_recommend;
    // 用于灵感发帖界面 input 框的默认占位文案
    private String input_default_placeholder_text;
    // 用于帖子评论界面 input 框的默认占位文案
    private String comment_default_placeholder_text;
    /**
     * Times are kept as the raw strings assigned; nothing here parses or compares them.
     */
    private String create_time;
    private String last_modify_time;
    // 灵感状态
    private String status;
    // 该 tag 是否显示精选 tab
    private int is_show_featured_tab;
    // 用户是否已关注该 tag
    private int is_followed;
    // 当前用户发帖数量(是指发帖到 Tag 灵感)
    private String user_send_feed_total_count = "0";
    // 推荐 feed tag
    private List<FeedTag> feed_tag_relative;
    // feed tag 的分享链接
    private String share_url = "";

    /**
     * Empty constructor: the strings stay null except followed_total_count and
     * user_send_feed_total_count, which start as "0", and share_url, which starts as ""; the two
     * int flags start at 0.
     */
    public FeedTag() {
    }

    /**
     * Reads exactly four strings in this order: id, name, image url, anonymous flag. The parcel
     * must have been written in that same order, and all other fields keep their declared
     * defaults.
     */
    public FeedTag(Parcel in) {
        feed_tag_id = in.readString();
        name = in.readString();
        image_url = in.readString();
        is_allow_anonymous = in.readString();
    }

    /**
     * Sets only the two fields that equals uses, so the result can serve as a lookup key for
     * isContains.
     */
    public FeedTag(String feed_tag_id, String name) {
        this.feed_tag_id = feed_tag_id;
        this.name = name;
    }

    public String getFeed_tag_id() {
        return feed_tag_id;
    }

    public void setFeed_tag_id(String feed_tag_id) {
        this.feed_tag_id = feed_tag_id;
    }

    public String getFounder_uid() {
        return founder_uid;
    }

    public void setFounder_uid(String founder_uid) {
        this.founder_uid = founder_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getFeed_active_total_count() {
        return feed_active_total_count;
    }

    public void setFeed_active_total_count(String feed_active_total_count) {
        this.feed_active_total_count = feed_active_total_count;
    }

    public String getFeed_featured_total_count() {
        return feed_featured_total_count;
    }

    public void setFeed_featured_total_count(String feed_featured_total_count) {
        this.feed_featured_total_count = feed_featured_total_count;
    }

    public String getFollowed_total_count() {
        return followed_total_count;
    }

    public void setFollowed_total_count(String followed_total_count) {
        this.followed_total_count = followed_total_count;
    }

    public String getIs_allow_anonymous() {
        return is_allow_anonymous;
    }

    public void setIs_allow_anonymous(String is_allow_anonymous) {
        this.is_allow_anonymous = is_allow_anonymous;
    }

    public String getIs_official() {
        return is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getInput_default_placeholder_text() {
        return input_default_placeholder_text;
    }

    public void setInput_default_placeholder_text(String input_default_placeholder_text) {
        this.input_default_placeholder_text = input_default_placeholder_text;
    }

    public String getComment_default_placeholder_text() {
        return comment_default_placeholder_text;
    }

    public void setComment_default_placeholder_text(String comment_default_placeholder_text) {
        this.comment_default_placeholder_text = comment_default_placeholder_text;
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

    public int getIs_show_featured_tab() {
        return is_show_featured_tab;
    }

    public void setIs_show_featured_tab(int is_show_featured_tab) {
        this.is_show_featured_tab = is_show_featured_tab;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public String getUser_send_feed_total_count() {
        return user_send_feed_total_count;
    }

    public void setUser_send_feed_total_count(String user_send_feed_total_count) {
        this.user_send_feed_total_count = user_send_feed_total_count;
    }

    /**
     * The recommended-tag getter and setter read and write the field feed_tag_relative; the
     * accessor names and the field name differ.
     */
    public List<FeedTag> getRecommend_feed_tag() {
        return feed_tag_relative;
    }

    public void setRecommend_feed_tag(List<FeedTag> recommend_feed_tag) {
        this.feed_tag_relative = recommend_feed_tag;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        FeedTag feedTag = (FeedTag) obj;

        // Fast path: returns true when both name and id are the same references, which includes
        // both being null.
        if (this.getName() == feedTag.getName() && this.getFeed_tag_id() == feedTag.getFeed_tag_id()) {
            return true;
        }
        // Null-safe name check: differing references pass only if this name is non-null and equals
        // the other. For example, names "a" and a separate "a" pass, while null and "a" fail.
        if (this.getName() != feedTag.getName() && (this.getName() == null || !this.getName().equals(feedTag.getName()))) return false;
        // Same null-safe check for the id; reaching the end means both name and id match by value.
        if (this.getFeed_tag_id() != feedTag.getFeed_tag_id() && (this.getFeed_tag_id() == null || !this.getFeed_tag_id().equals(feedTag.getFeed_tag_id()))) return false;
        return true;
    }


    /**
     * Linear scan using equals, so a tag matches by name and id even when it is a different
     * object. An empty list gives false, a null feedTag_ch gives false, and a null list throws
     * NullPointerException.
     */
    public static boolean isContains(List<FeedTag> feedTags, FeedTag feedTag_ch) {
        for (FeedTag feedTag_in_list : feedTags) {
            if (feedTag_in_list.equals(feedTag_ch)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemType() {
        // Constant type 1 for multi-type list adapters; every FeedTag reports the same type.
        return 1;
    }
}
