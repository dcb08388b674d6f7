package cc.qzone.event;

import cc.qzone.bean.ImageData;

import java.util.List;

/**
 * Result of uploading the pictures of a reply to a comment (OssUtil type 7):
 * on success the uploaded images, on failure a code and a message.
 */
public class UploadImageTypeReplyEvent {
    private boolean sc;
    private List<ImageData> images;
    private int code;
    private String msg;

    public UploadImageTypeReplyEvent(boolean sc, List<ImageData> images, int code, String msg) {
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

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
