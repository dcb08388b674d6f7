/*
 * Identifies a topic either by Channel and Topic objects or by their id strings.
 */
package cc.qzone.event;

import cc.qzone.bean.channel.Channel;
import cc.qzone.bean.channel.Topic;

public class SelectTopicEvent {
    public Channel channel;
    public Topic topic;

    public String channelId;
    public String topicId;

    /**
     * Leaves channelId and topicId null, just as the other constructor leaves channel and topic
     * null.
     */
    public SelectTopicEvent(Channel channel, Topic topic) {
        this.channel = channel;
        this.topic = topic;
    }

    public SelectTopicEvent(String channelId, String topicId) {
        this.channelId = channelId;
        this.topicId = topicId;
    }
}
