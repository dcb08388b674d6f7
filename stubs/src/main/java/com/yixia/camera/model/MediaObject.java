// Stand-in for the yixia camera recorder (com.yixia.camera.model.MediaObject): a recording made of parts, and
// where its output goes.
package com.yixia.camera.model;

import java.io.File;
import java.util.LinkedList;

public class MediaObject {
    private final LinkedList<MediaPart> mediaParts = new LinkedList<>();
    private final String outputDirectory;
    private final String key;
    private int maxDuration;

    public MediaObject(String key, String outputDirectory) {
        this.key = key;
        this.outputDirectory = outputDirectory;
    }

    public LinkedList<MediaPart> getMediaParts() {
        return mediaParts;
    }

    public MediaPart getPart(int index) {
        return index >= 0 && index < mediaParts.size() ? mediaParts.get(index) : null;
    }

    /** Drops the part and, when asked, its file. */
    public void removePart(MediaPart part, boolean deleteFile) {
        mediaParts.remove(part);
        if (deleteFile && part != null && part.mediaPath != null) {
            new File(part.mediaPath).delete();
        }
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getOutputVideoPath() {
        return outputDirectory + File.separator + key + ".mp4";
    }

    public String getOutputVideoThumbPath() {
        return outputDirectory + File.separator + key + ".jpg";
    }

    /** Forgets the parts recorded. */
    public void cleanTheme() {
        mediaParts.clear();
    }

    public static class MediaPart {
        public String mediaPath;
    }
}
