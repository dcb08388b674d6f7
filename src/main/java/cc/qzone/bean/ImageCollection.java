/*
 * Pairs an image URL with an origin-image URL and parcels both as strings. The Parcel constructor
 * reads them back in the same order, image_url first, and CREATOR delegates to that constructor.
 */
package cc.qzone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageCollection implements Parcelable {
    private String image_url;
    private String origin_image;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getOrigin_image() {
        return origin_image;
    }

    public void setOrigin_image(String origin_image) {
        this.origin_image = origin_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match the Parcel constructor, or the two URLs come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image_url);
        dest.writeString(this.origin_image);
    }

    public ImageCollection() {
    }

    /**
     * Either field may be null; Parcel's string methods carry null through unchanged.
     */
    protected ImageCollection(Parcel in) {
        this.image_url = in.readString();
        this.origin_image = in.readString();
    }

    public static final Parcelable.Creator<ImageCollection> CREATOR = new Parcelable.Creator<ImageCollection>() {
        @Override
        public ImageCollection createFromParcel(Parcel source) {
            return new ImageCollection(source);
        }

        @Override
        public ImageCollection[] newArray(int size) {
            return new ImageCollection[size];
        }
    };
}
