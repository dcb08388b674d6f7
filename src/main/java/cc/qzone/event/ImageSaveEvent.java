package cc.qzone.event;

public class ImageSaveEvent {
    public String path = "";

    /**
     * The empty-string default is replaced even when path is null.
     */
    public ImageSaveEvent(String path){
        this.path = path;
    }
}
