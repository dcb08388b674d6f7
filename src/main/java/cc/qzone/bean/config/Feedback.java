/*
 * Holds a feedback tag's id and name, both plain strings read and written through getters and
 * setters with no checks.
 */
package cc.qzone.bean.config;

public class Feedback {
    private String feed_tag_id;
    private String name;

    public String getFeed_tag_id() {
        return feed_tag_id;
    }

    public void setFeed_tag_id(String feed_tag_id) {
        this.feed_tag_id = feed_tag_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
