package cc.qzone.bean.channel;

import java.util.List;

/**
 * Feed tags of a channel for the topic picker: the channels to pick from, the channel's topics
 * (each with its tags) and, for the hot view, the hot grouping.
 */
public class FeedTagInfo {
    private List<Channel> channel;
    private List<Topic> topic;
    private Hot hot;

    public List<Channel> getChannel() {
        return channel;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public Hot getHot() {
        return hot;
    }
}
