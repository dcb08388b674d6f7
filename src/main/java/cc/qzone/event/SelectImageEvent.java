package cc.qzone.event;

import java.util.List;

/**
 * The paths of the pictures picked for the feed being published.
 */
public class SelectImageEvent {
    private List<String> imgs;

    public SelectImageEvent(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
