/*
 * Groups three sets of FeedTag objects: one default tag, a list of recommended tags and a list of
 * recently attended tags. The getters hand out the lists themselves, so changing a returned list
 * changes this object. Any field never set stays null.
 */
package cc.qzone.bean.channel;

import cc.qzone.bean.feed.data.FeedTag;

import java.util.List;

public class Hot {

    private FeedTag default_feed_tag;
    private List<FeedTag> recommended_feed_tag;
    private List<FeedTag> recent_attend_feed_tag;

    public FeedTag getDefault_feed_tag() {
        return default_feed_tag;
    }

    public void setDefault_feed_tag(FeedTag default_feed_tag) {
        this.default_feed_tag = default_feed_tag;
    }

    public List<FeedTag> getRecommended_feed_tag() {
        return recommended_feed_tag;
    }

    public void setRecommended_feed_tag(List<FeedTag> recommended_feed_tag) {
        this.recommended_feed_tag = recommended_feed_tag;
    }

    public List<FeedTag> getRecent_attend_feed_tag() {
        return recent_attend_feed_tag;
    }

    public void setRecent_attend_feed_tag(List<FeedTag> recent_attend_feed_tag) {
        this.recent_attend_feed_tag = recent_attend_feed_tag;
    }
}
