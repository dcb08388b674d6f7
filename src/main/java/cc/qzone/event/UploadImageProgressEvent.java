package cc.qzone.event;

/**
 * Progress of an upload of several files: count files are being uploaded and the progress text
 * (e.g. "2/5") says how far it got.
 */
public class UploadImageProgressEvent {
    public int count;
    private String progress;

    public UploadImageProgressEvent(int count, String progress) {
        this.count = count;
        this.progress = progress;
    }

    public String getProgress() {
        return progress;
    }
}
