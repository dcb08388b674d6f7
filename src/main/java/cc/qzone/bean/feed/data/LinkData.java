/*
 * Carries one link attached to a feed (ids, title, description, image, URL and a type of text,
 * music or video) and moves it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor mirror each other field by field, and CREATOR connects the framework to that
 * constructor.
 */
package cc.qzone.bean.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Link attached to a feed. The string fields start as "", and type starts as LINK_TYPE_TEXT.
 */
public class LinkData implements Parcelable, Serializable {

    public static final int LINK_TYPE_TEXT = 0;
    public static final int LINK_TYPE_MUSIC = 1;
    public static final int LINK_TYPE_VIDEO = 2;

    private String feed_link_id = "";
    private String feed_id = "";
    private String title = "";
    private String description = "";
    private String image_url = "";
    private String link_url = "";
    private int type = LINK_TYPE_TEXT;

    public LinkData() {
    }

    /**
     * Takes type first and link_url second; feed_link_id, feed_id and image_url keep their ""
     * defaults.
     */
    public LinkData(int type, String link_url, String title, String description) {
        this.link_url = link_url;
        this.type = type;
        this.description = description;
        this.title = title;
    }

    /**
     * Reads six strings and then an int, in exactly the order writeToParcel writes them.
     * Reordering either side without the other shifts every value into the wrong field.
     */
    protected LinkData(Parcel in) {
        feed_link_id = in.readString();
        feed_id = in.readString();
        title = in.readString();
        description = in.readString();
        image_url = in.readString();
        link_url = in.readString();
        type = in.readInt();
    }

    public String getFeed_link_id() {
        return feed_link_id;
    }

    public void setFeed_link_id(String feed_link_id) {
        this.feed_link_id = feed_link_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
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

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as null and read back as null, so once a field is set to null,
        // its "" default does not come back after a round trip.
        dest.writeString(feed_link_id);
        dest.writeString(feed_id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image_url);
        dest.writeString(link_url);
        dest.writeInt(type);
    }

    public static final Creator<LinkData> CREATOR = new Creator<LinkData>() {
        @Override
        public LinkData createFromParcel(Parcel in) {
            return new LinkData(in);
        }

        @Override
        public LinkData[] newArray(int size) {
            return new LinkData[size];
        }
    };
}
