package cc.qzone.bean.feed.data;

import java.io.Serializable;

/**
 * 动态视频: the video's address, cover and title, and the local file while publishing.
 */
public class VideoData implements Serializable {
    private String video_id;
    private String video_url;// 视频地址
    private String image_url;// 封面地址
    private String title;
    private String duration;
    private String width;
    private String height;
    private String path;// 本地视频路径(发布时)
    private String thumb_path;// 本地封面路径(发布时)

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }
}
