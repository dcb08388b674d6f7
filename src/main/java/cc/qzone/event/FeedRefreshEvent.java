package cc.qzone.event;

/**
 * Asks a channel's feed list to reload with another topic and sort order.
 */
public class FeedRefreshEvent {
    private String channelId;
    private String topicId;
    private String sortType;

    public FeedRefreshEvent(String channelId, String topicId, String sortType) {
        this.channelId = channelId;
        this.topicId = topicId;
        this.sortType = sortType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getSortType() {
        return sortType;
    }
}
