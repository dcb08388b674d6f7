package cc.qzone.event;

/**
 * Result of uploading the video of a feed being published (OssUtil type 2): the uploaded video's id
 * and its cover image's URL; an empty id means the upload failed.
 */
public class UploadVideoEvent {
    private String videoId;
    private String imageUrl;

    public UploadVideoEvent(String videoId, String imageUrl) {
        this.videoId = videoId;
        this.imageUrl = imageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
