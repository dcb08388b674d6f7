/*
 * Base for picture elements. It turns each subclass's ImageCollection list into two parallel URL
 * lists, origin images and display images. Each getter builds both lists on its first call and
 * then keeps returning the cached ones.
 */
package cc.qzone.bean.element.base;

import cc.qzone.bean.ImageCollection;

import java.util.ArrayList;
import java.util.List;

public abstract class IPicElement implements BaseElement {
    private List<String> bigImages;
    private List<String> smallImages;

    public abstract int getImage_count();

    public abstract List<ImageCollection> getImage();

    public abstract String getTitle();

    public List<String> getBigImages() {
        // A null check alone marks the cache as unbuilt, so after setImages has run once the lists
        // are not rebuilt automatically.
        if (bigImages == null)
            setImages();
        return bigImages;
    }

    /**
     * Calls getImage again each time it needs it; a null image list gives two empty lists, not
     * null. For three collections, index i of bigImages holds collection i's getOrigin_image and
     * index i of smallImages holds its getImage_url.
     */
    public void setImages() {
        int size = 0;
        if (this.getImage() != null)
            size = this.getImage().size();
        bigImages = new ArrayList<>(size);
        smallImages = new ArrayList<>(size);
        if (this.getImage() != null) {
            for (ImageCollection collection : this.getImage()) {
                bigImages.add(collection.getOrigin_image());
                smallImages.add(collection.getImage_url());
            }
        }
    }

    public List<String> getSmallImages() {
        if (smallImages == null)
            setImages();
        return smallImages;
    }
}
