/*
 * Describes one section of the tag index screen for a multi-type list; getItemType reports the
 * item type chosen at construction, one of the five constants. The object holds five lists
 * (founder, today's top, followed and recommended tags, plus tag groups), each with its own setter
 * and getter and each null until set. Nothing ties the item type to which lists are filled, so
 * keeping them consistent is left to whoever builds the object.
 */
package cc.qzone.bean.feed_tag;

import cc.qzone.bean.feed.data.FeedTag;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FeedTagIndex implements MultiItemEntity {
    public static final int TODAY_TOP_FEED_TAG = 1;
    public static final int FOUNDER_FEED_TAG = 2;
    public static final int USER_FOLLOWED_FEED_TAG = 3;
    public static final int RECOMMENDED_FEED_TAG = 4;
    public static final int FEED_TAG_GROUP = 5;

    private List<FeedTag> founder_feed_tag;
    private List<FeedTag> today_top_feed_tag;
    /**
     * Unlike the other lists, this one holds FeedTagGroup section rows rather than FeedTag items.
     */
    private List<FeedTagGroup> feed_tag_group;
    private List<FeedTag> user_followed_feed_tag;
    private List<FeedTag> recommended_feed_tag;

    private int itemType;

    /**
     * itemType is fixed here; there is no setter for it.
     */
    public FeedTagIndex(int itemType) {
        this.itemType = itemType;
    }

    public void setFounder_feed_tag(List<FeedTag> founder_feed_tag) {
        this.founder_feed_tag = founder_feed_tag;
    }

    public void setToday_top_feed_tag(List<FeedTag> today_top_feed_tag) {
        this.today_top_feed_tag = today_top_feed_tag;
    }

    public void setFeed_tag_group(List<FeedTagGroup> feed_tag_group) {
        this.feed_tag_group = feed_tag_group;
    }

    public void setUser_followed_feed_tag(List<FeedTag> user_followed_feed_tag) {
        this.user_followed_feed_tag = user_followed_feed_tag;
    }

    public void setRecommended_feed_tag(List<FeedTag> recommended_feed_tag) {
        this.recommended_feed_tag = recommended_feed_tag;
    }

    public List<FeedTag> getFounder_feed_tag() {
        return founder_feed_tag;
    }

    public List<FeedTag> getToday_top_feed_tag() {
        return today_top_feed_tag;
    }

    public List<FeedTagGroup> getFeed_tag_group() {
        return feed_tag_group;
    }

    public List<FeedTag> getUser_followed_feed_tag() {
        return user_followed_feed_tag;
    }

    public List<FeedTag> getRecommended_feed_tag() {
        return recommended_feed_tag;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
