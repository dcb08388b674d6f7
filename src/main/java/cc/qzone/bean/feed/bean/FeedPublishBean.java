package cc.qzone.bean.feed.bean;

/**
 * Reply to publishing a feed: the new feed's id.
 */
public class FeedPublishBean {
    private String feed_id;

    public String getFeed_id() {
        return feed_id;
    }
}
