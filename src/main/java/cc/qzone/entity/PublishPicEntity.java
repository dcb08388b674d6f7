package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;
import cc.qzone.base.utils.StringUtils;

/**
 * A picture in a publish flow, local or uploaded. Matching between pictures rests on their URIs,
 * not on imageId.
 */
public class PublishPicEntity extends BaseStruct {

    private static final long serialVersionUID = 1L;

    /**
     * id assigned by the server, empty for local images
     */
    private String imageId = "";

    /**
     * server picture uri
     */
    private String remoteUri = "";

    /**
     * mobile local picture uri
     */
    private String localUri = "";

    /**
     * cover image uri
     */
    private String coverUri = "";

    /**
     * this picture is cover
     */
    private boolean isCover = false;

    /**
     * Nothing is parsed. Fields are set only through the constructor and setters.
     */
    @Override
    public void parseDataByJson(Object obj) {

    }

    public PublishPicEntity(String imageId, String localUri, String remoteUri) {
        super();
        this.imageId = imageId;
        this.localUri = localUri;
        this.remoteUri = remoteUri;
    }

    public void setPublishPicEntity(String imageId, String localUri, String remoteUri) {
        this.imageId = imageId;
        this.localUri = localUri;
        this.remoteUri = remoteUri;
    }

    /**
     * This overloads rather than overrides equals(Object), so collections do not call it. Pictures
     * match on the same non-empty remoteUri, or else the same non-empty localUri. A null entity
     * throws.
     */
    public boolean equals(PublishPicEntity entity) {
        if ((remoteUri != null && entity.getRemoteUri() != null && remoteUri.length() > 0 && remoteUri
                .equals(entity.remoteUri))
                || (localUri != null && entity.getLocalUri() != null && localUri.length() > 0 && localUri
                        .equals(entity.localUri))) {
            return true;
        }
        return false;
    }

    /**
     * @return the imageId
     */
    public String getImageId() {
        return imageId;
    }

    /**
     * @param imageId the imageId to set
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * @return the remoteUri
     */
    public String getRemoteUri() {
        return remoteUri;
    }

    /**
     * @param remoteUri the remoteUri to set
     */
    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    /**
     * @return the localUri
     */
    public String getLocalUri() {
        return localUri;
    }

    /**
     * @param localUri the localUri to set
     */
    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    /**
     * @param coverSrcImage the image whose uri becomes the coverUri
     */
    public void setCoverUri(PublishPicEntity coverSrcImage) {
        // A non-empty local URI wins and sets isCover. A remote URI is used only without a local
        // one and leaves isCover as it was. With neither, coverUri is kept and isCover becomes
        // false. A null argument changes nothing.
        if (coverSrcImage == null) {
        } else if (coverSrcImage.getLocalUri() != null && coverSrcImage.getLocalUri().length() > 0) {
            this.coverUri = coverSrcImage.getLocalUri();
            isCover = true;
        } else if (coverSrcImage.getRemoteUri() != null && coverSrcImage.getRemoteUri().length() > 0) {
            this.coverUri = coverSrcImage.getRemoteUri();
        } else {
            isCover = false;
        }
    }

    /**
     * @return the isCover
     */
    public boolean isCover() {
        return isCover;
    }

    /**
     * @return the coverUri
     */
    public String getCoverUri() {
        return coverUri;
    }

    /**
     * @return whether the cover uri of coverImageInfo points to this image
     */
    public boolean isCoverSrcImage(PublishPicEntity coverImageInfo) {
        // The cover URI may equal either this image's remote or local URI. A null or empty cover
        // URI never matches, and coverImageInfo must not be null.
        return coverImageInfo.getCoverUri() != null
                && coverImageInfo.getCoverUri().length() > 0
                && (coverImageInfo.getCoverUri().equals(remoteUri) 
                        || coverImageInfo.getCoverUri().equals(localUri));
    }

    /**
     * An image counts as local while it has no server-assigned imageId.
     */
    public boolean isLocalImage() {
        return StringUtils.isEmpty(imageId);
    }

}
