/*
 * Holds one category for picker lists and carries it between screens through a Parcel.
 * writeToParcel and CREATOR must keep the same order: id as an int, then the name as a string,
 * then select as a byte. Every instance reports list row type 0.
 */
package cc.qzone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A category of elements or forum threads (cat_id, cat_name), with the picker's selected mark.
 * Pickers hand it back to the upload screens as a Parcelable ("category").
 */
public class Category implements MultiItemEntity, Parcelable {
    private int cat_id;
    private String cat_name;
    private boolean select;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        // Never null: a missing name reads as an empty string, although the field itself and the
        // parcel may still hold null.
        return cat_name == null ? "" : cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public boolean isSelect() {
        return select;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cat_id);
        dest.writeString(cat_name);
        // The selected mark is written as byte 1 or 0 and is read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            Category category = new Category();
            category.cat_id = in.readInt();
            category.cat_name = in.readString();
            category.select = in.readByte() != 0;
            return category;
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
