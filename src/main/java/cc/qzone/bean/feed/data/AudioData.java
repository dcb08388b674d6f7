/*
 * Holds one audio item attached to a feed and is Serializable, so the play mark travels with it.
 * The id, title, description, audio address, query address, type and play mark all have setters.
 * feed_id, image_url and link have only getters, so they come only from the loaded data.
 */
package cc.qzone.bean.feed.data;

import java.io.Serializable;

/**
 * Audio attached to a feed; play marks the one the player is on (local, not from the API).
 */
public class AudioData implements Serializable {
    private String feed_audio_id;
    private String feed_id;
    private String title;
    private String description;
    private String image_url;
    private String audio_url;
    /**
     * The field name qury_url is also its JSON key, so renaming the field changes which value gets
     * mapped.
     */
    private String qury_url;
    private String link;
    /**
     * The shown code never interprets this int, so callers decide what each value means.
     */
    private int type;
    /**
     * Starts as false, so a freshly loaded item is not playing until setPlay(true) is called.
     */
    private boolean play;

    public String getFeed_audio_id() {
        return feed_audio_id;
    }

    public void setFeed_audio_id(String feed_audio_id) {
        this.feed_audio_id = feed_audio_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getQury_url() {
        return qury_url;
    }

    public void setQury_url(String qury_url) {
        this.qury_url = qury_url;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        // Only flips this one item's mark. Clearing the mark on other items is the caller's job.
        this.play = play;
    }
}
