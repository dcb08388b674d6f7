package cc.qzone.event;

/**
 * Result of uploading the recording of a feed being published (OssUtil type 3): the uploaded
 * audio's id; an empty id means the upload failed.
 */
public class UploadAudioEvent {
    private String audioId;

    public UploadAudioEvent(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioId() {
        return audioId;
    }
}
