/*
 * Holds a feed's video as three strings and is Serializable. The address and cover can be
 * replaced, while the title is read-only after loading.
 */
package cc.qzone.bean.feed.data;

import java.io.Serializable;

/**
 * 动态视频: the video's address, cover and title.
 */
public class VideoData implements Serializable {
    private String video_url;// 视频地址
    private String image_url;// 封面地址
    private String title;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }
}
