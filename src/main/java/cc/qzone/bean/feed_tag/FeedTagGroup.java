/*
 * Represents one row of a sectioned tag list. A row is either a header, built from a flag and
 * header text and optionally a group id, or an item wrapping one FeedTag. Group id, group name and
 * the group's tag list are separate fields set through setters, apart from the three-argument
 * constructor, which also sets the id.
 */
package cc.qzone.bean.feed_tag;

import cc.qzone.bean.feed.data.FeedTag;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class FeedTagGroup extends SectionEntity<FeedTag> {
    private int feed_tag_group_id;
    private String feed_tag_group_name;
    private List<FeedTag> feed_tag;

    public FeedTagGroup(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FeedTagGroup(boolean isHeader, String header, int feed_tag_group_id) {
        super(isHeader, header);
        setFeed_tag_group_id(feed_tag_group_id);
    }

    /**
     * Here the group id stays 0, and the group name and list stay null.
     */
    public FeedTagGroup(FeedTag tag) {
        super(tag);
    }

    public void setFeed_tag_group_id(int feed_tag_group_id) {
        this.feed_tag_group_id = feed_tag_group_id;
    }

    public void setFeed_tag_group_name(String feed_tag_group_name) {
        this.feed_tag_group_name = feed_tag_group_name;
    }

    public void setFeed_tag(List<FeedTag> feed_tag) {
        this.feed_tag = feed_tag;
    }

    public int getFeed_tag_group_id() {
        return feed_tag_group_id;
    }

    public String getFeed_tag_group_name() {
        return feed_tag_group_name;
    }

    public List<FeedTag> getFeed_tag() {
        return feed_tag;
    }
}
