package cc.qzone.event;

/**
 * Asks a feed tag's list to show another tag, with the given sort order.
 */
public class FeedTagRefreshEvent {
    public String feedTagId;
    public String feedType;

    public FeedTagRefreshEvent(String feedTagId, String feedType) {
        this.feedTagId = feedTagId;
        this.feedType = feedType;
    }
}
