package cc.qzone.bean.channel.bean;

import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.feed.Feed;

import java.util.List;

/**
 * A channel's page of feeds, with the channel's topics.
 */
public class ChannelBean {
    private List<Topic> topic;
    private List<Feed> feed;

    public List<Topic> getTopic() {
        return topic;
    }

    public List<Feed> getFeed() {
        return feed;
    }
}
