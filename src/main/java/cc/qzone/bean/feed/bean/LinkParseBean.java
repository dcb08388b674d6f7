package cc.qzone.bean.feed.bean;

/**
 * A link parsed for publishing: its kind ("webpage", "audio" or "video"), title and picture, and
 * the ids the server gave the parsed page, audio or video.
 */
public class LinkParseBean {
    private String quote_url;
    private String type = "";
    private String title;
    private String image_url;
    private String feed_webpage_id;
    private String feed_audio_id;
    private String feed_video_id;

    public String getQuote_url() {
        return quote_url;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getFeed_webpage_id() {
        return feed_webpage_id;
    }

    public String getFeed_audio_id() {
        return feed_audio_id;
    }

    public String getFeed_video_id() {
        return feed_video_id;
    }
}
