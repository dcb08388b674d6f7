package cc.qzone.event;

import cc.qzone.bean.feed.Feed;

/**
 * Outcome of an action on one of the user's own feeds (key "delete_feed" or "featured_feed"):
 * whether it succeeded, the feed, and the error message when it failed.
 */
public class EditUserFeedEvent {
    private boolean suc;
    private Feed feed;
    private String msg;
    private String key;

    public EditUserFeedEvent(boolean suc, Feed feed, String msg, String key) {
        this.suc = suc;
        this.feed = feed;
        this.msg = msg;
        this.key = key;
    }

    public boolean isSuc() {
        return suc;
    }

    public Feed getFeed() {
        return feed;
    }
}
