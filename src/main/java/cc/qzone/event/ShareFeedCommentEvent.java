/*
 * Pairs a BaseFeed with a FeedComment in public fields set by the constructor.
 */
package cc.qzone.event;

import cc.qzone.bean.feed.BaseFeed;
import cc.qzone.bean.feed.FeedComment;

public class ShareFeedCommentEvent {
    public BaseFeed feed;
    public FeedComment comment;

    public ShareFeedCommentEvent(BaseFeed feed, FeedComment comment) {
        this.feed = feed;
        this.comment=comment;
    }
}
