/*
 * Holds a share URL, an image URL and a position, read-only after construction since no setters
 * exist.
 */
package cc.qzone.event;

public class SpecialShareEvent {

    private String share_url;
    private String image_url;
    private int position;

    /**
     * Both URL strings are stored unchecked, so null or empty values pass through.
     */
    public SpecialShareEvent(String share_url, String image_url, int position) {
        this.share_url = share_url;
        this.image_url = image_url;
        this.position = position;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getPosition() {
        return position;
    }
}
