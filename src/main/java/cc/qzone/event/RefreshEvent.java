/*
 * Holds a feed source type int; the only constructor always overwrites the default of 2.
 */
package cc.qzone.event;

public class RefreshEvent {
    private int feedSourceType = 2;
    public RefreshEvent(int type) {
        this.feedSourceType = type;
    }

    public int getFeedSourceType() {
        return feedSourceType;
    }

    public void setFeedSourceType(int feedSourceType) {
        this.feedSourceType = feedSourceType;
    }
}
