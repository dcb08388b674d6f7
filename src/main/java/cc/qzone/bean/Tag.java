/*
 * Models one tag that a picker list can show and toggle. It is both Serializable and Parcelable,
 * so the tag id, name and selected mark travel with it either way. getItemType gives every tag the
 * same row type.
 */
package cc.qzone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * An element tag (tag_id, tag_name) under a category, with the picker's selected mark.
 */
public class Tag implements MultiItemEntity, Serializable, Parcelable {
    private int tag_id;
    private String tag_name;
    private boolean select;

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        // Never returns null: a missing name reads as "", so callers can display it or compare it
        // directly.
        return tag_name == null ? "" : tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        // Every tag is row type 0, so a multi-type adapter lays all tags out the same way.
        return 0;
    }

    public Tag() {
    }

    /**
     * Handed between screens (the upload screen and its tag picker) with the selected mark.
     */
    protected Tag(Parcel in) {
        // Reads in the same order writeToParcel writes: id, name, then the mark.
        tag_id = in.readInt();
        tag_name = in.readString();
        // The mark travels as a byte, and any nonzero byte reads back as selected.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tag_id);
        dest.writeString(tag_name);
        // The boolean is written as 1 or 0, and the constructor turns it back into a boolean.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
