package cc.qzone.event;

import cc.qzone.bean.ImageData;

import java.util.List;

/**
 * Result of uploading the cover of a feed tag being created (OssUtil type 5):
 * on success the uploaded images, on failure a code and a message.
 */
public class UploadFeedTagImageEvent {
    private boolean sc;
    private List<ImageData> images;
    private int code;
    private String msg;

    public UploadFeedTagImageEvent(boolean sc, List<ImageData> images, int code, String msg) {
        this.sc = sc;
        this.images = images;
        this.code = code;
        this.msg = msg;
    }

    public boolean isSc() {
        return sc;
    }

    public List<ImageData> getImages() {
        return images;
    }
}
