/*
 * Holds a channel id and a topic id; the fields are public and also have getters and setters.
 */
package cc.qzone.event;

public class TopicChangeEvent {

    public String topicid = "";
    public String channelId = "";

    /**
     * Takes channelId before the topic id; both are Strings, so swapped arguments compile.
     */
    public TopicChangeEvent(String channelId, String tid) {
        this.channelId = channelId;
        this.topicid = tid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }
}
