// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.media.picker.model.PhotoInfo): a picked
// photo.
package com.netease.nim.uikit.common.media.picker.model;

/**
 * Only the file path can be read back in this stub; the kit's class also has getters for the other
 * fields.
 */
public class PhotoInfo {
    private int imageId;
    private String filePath;
    private String absolutePath;
    private long size;

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
