package cc.qzone.bean;

import java.io.Serializable;

/**
 * What a share sends: the link, title, picture and text; for a shared item (shareType 1 for a
 * feed) the item itself, so the screens can count the share on it.
 */
public class ShareBean implements Serializable {
    public static final int SHARE_TYPE_LINK = 0;
    public static final int SHARE_TYPE_FEED = 1;

    private String url;
    private String title;
    private String imageUrl;
    private String description;
    private int shareType = SHARE_TYPE_LINK;
    private Object shareBean;

    public ShareBean(String url, String title, String imageUrl, String description) {
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    public ShareBean(String url, String title, String imageUrl, String description, int shareType, Object shareBean) {
        this(url, title, imageUrl, description);
        this.shareType = shareType;
        this.shareBean = shareBean;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getShareType() {
        return shareType;
    }

    public Object getShareBean() {
        return shareBean;
    }

    /**
     * The image URL, as the share card reads it.
     */
    public String getImgUrl() {
        return getImageUrl();
    }
}
