/*
 * Describes a photo-browsing request: display and original URL lists, an on-screen rectangle per
 * view, the selected index and a start position, passed between Android components as a
 * Parcelable. The create overloads fill in defaults, reusing photoUrls as the original list and 0
 * as firstStartPosition. They then funnel into the private constructor, which copies each list
 * into a new ArrayList. isValided needs non-empty URLs and rectangles and a position other than
 * -1.
 */
package cc.qzone.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import cc.qzone.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowseInfo implements Parcelable {

    private List<String> photoUrls;
    private List<String> photoOriginalUrls;
    private List<Rect> viewLocalRects;
    /**
     * -1 marks no selection, and isValided rejects it.
     */
    private int currentPhotoPosition = -1;

    /**
     * Set to 0 by the create overloads that omit it.
     */
    private int firstStartPosition;



    /**
     * Reads in writeToParcel's order: two string lists, the Rect list through Rect.CREATOR, then
     * the two ints.
     */
    protected PhotoBrowseInfo(Parcel in) {
        photoUrls = in.createStringArrayList();
        photoOriginalUrls = in.createStringArrayList();
        viewLocalRects = in.createTypedArrayList(Rect.CREATOR);
        currentPhotoPosition = in.readInt();
        firstStartPosition = in.readInt();
    }

    /**
     * Copies each list, so later changes to the caller's lists do not reach this object. A null
     * list argument makes the ArrayList constructor throw NullPointerException.
     */
    private PhotoBrowseInfo(List<String> photoUrls, List<String> photoOriginalUrls, List<Rect> viewLocalRects,
                            int currentPhotoPosition, int firstStartPosition) {
        this.photoUrls = new ArrayList<>(photoUrls);
        this.photoOriginalUrls = new ArrayList<>(photoOriginalUrls);
        this.viewLocalRects = new ArrayList<>(viewLocalRects);
        this.currentPhotoPosition = currentPhotoPosition;
        this.firstStartPosition = firstStartPosition;
    }

    @Override
    public String toString() {
        return "PhotoBrowseInfo{" +
                "photoUrls=" + photoUrls +
                ", photoOriginalUrls=" + photoOriginalUrls +
                ", viewLocalRects=" + viewLocalRects +
                ", currentPhotoPosition=" + currentPhotoPosition +
                ", firstStartPosition=" + firstStartPosition +
                '}';
    }

    /**
     * Passes photoUrls as the original list too, so both lists start with the same entries, each
     * in its own copy.
     */
    public static PhotoBrowseInfo create(List<String> photoUrls, List<Rect> viewLocalRects,
                                         int currentPhotoPosition) {
        return create(photoUrls, photoUrls, viewLocalRects, currentPhotoPosition);
    }

    public static PhotoBrowseInfo create(List<String> photoUrls, List<String> photoOriginalUrls, List<Rect> viewLocalRects,
                                         int currentPhotoPosition) {

        return new PhotoBrowseInfo(photoUrls, photoOriginalUrls, viewLocalRects, currentPhotoPosition, 0);
    }

    /**
     * Same defaulting as the overload above, but keeps the given firstStartPosition.
     */
    public static PhotoBrowseInfo create(List<String> photoUrls, List<Rect> viewLocalRects,
                                         int currentPhotoPosition, int firstStartPosition) {
        return create(photoUrls, photoUrls, viewLocalRects, currentPhotoPosition, firstStartPosition);
    }

    public static PhotoBrowseInfo create(List<String> photoUrls, List<String> photoOriginalUrls, List<Rect> viewLocalRects,
                                         int currentPhotoPosition, int firstStartPosition) {

        return new PhotoBrowseInfo(photoUrls, photoOriginalUrls, viewLocalRects, currentPhotoPosition, firstStartPosition);
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    /**
     * Unlike the constructor, these setters store the list passed in without copying it.
     */
    public void setPhotoOriginalUrls(List<String> photoOriginalUrls) {
        this.photoOriginalUrls = photoOriginalUrls;
    }

    public List<String> getPhotoOriginalUrls() {
        return photoOriginalUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public List<Rect> getViewLocalRects() {
        return viewLocalRects;
    }

    public void setViewLocalRects(List<Rect> viewLocalRects) {
        this.viewLocalRects = viewLocalRects;
    }

    public int getCurrentPhotoPosition() {
        return currentPhotoPosition;
    }

    public void setCurrentPhotoPosition(int currentPhotoPosition) {
        this.currentPhotoPosition = currentPhotoPosition;
    }

    /**
     * Returns 0 when ToolUtil.isListEmpty reports photoUrls empty, otherwise its size.
     */
    public int getPhotosCount() {
        if (ToolUtil.isListEmpty(photoUrls)) return 0;
        return photoUrls.size();
    }

    /**
     * Example: one URL, one Rect and position 0 give true, while position -1 gives false. List
     * lengths are not compared, and the position is not range-checked.
     */
    public boolean isValided() {

        return !ToolUtil.isListEmpty(photoUrls)
                && !ToolUtil.isListEmpty(viewLocalRects)
                && currentPhotoPosition != -1;
    }

    public int getFirstStartPosition() {
        return firstStartPosition;
    }

    public void setFirstStartPosition(int firstStartPosition) {
        this.firstStartPosition = firstStartPosition;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor; the Rect list is written as a typed list so
     * Rect.CREATOR can rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.photoUrls);
        dest.writeStringList(this.photoOriginalUrls);
        dest.writeTypedList(this.viewLocalRects);
        dest.writeInt(this.currentPhotoPosition);
        dest.writeInt(this.firstStartPosition);
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class.
     */
    public static final Parcelable.Creator<PhotoBrowseInfo> CREATOR = new Parcelable.Creator<PhotoBrowseInfo>() {
        @Override
        public PhotoBrowseInfo createFromParcel(Parcel source) {
            return new PhotoBrowseInfo(source);
        }

        @Override
        public PhotoBrowseInfo[] newArray(int size) {
            return new PhotoBrowseInfo[size];
        }
    };
}
