/*
 * Holds one special and passes it between Android components through Parcel. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, and CREATOR ties
 * the two together for the framework. Most fields have only getters, so their values come from
 * unmarshalling or from whatever fills the fields directly. Only the cover and share address can
 * be changed afterwards.
 */
package cc.qzone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A special (a themed collection of elements of one nav type): title, intro, cover, author and
 * its like and drop tallies. Travels between screens as a Parcelable.
 */
public class Special implements Parcelable {
    private String id;
    private String title;
    private String intro;
    private String image_url;
    private String nav_type;
    private String author;
    private String add_time;
    private String share_url;
    private int like_count;
    private int drop_count;
    private SimpleUserBean author_user_info;

    public Special() {
    }

    /**
     * Reads the eight strings, then the two counts, then the author, in the exact order
     * writeToParcel writes them. Reordering either side alone makes every later field read the
     * wrong bytes.
     */
    protected Special(Parcel in) {
        id = in.readString();
        title = in.readString();
        intro = in.readString();
        image_url = in.readString();
        nav_type = in.readString();
        author = in.readString();
        add_time = in.readString();
        share_url = in.readString();
        like_count = in.readInt();
        drop_count = in.readInt();
        // Needs SimpleUserBean's class loader so the nested Parcelable can be found when
        // unmarshalling. A null author written by writeParcelable reads back as null.
        author_user_info = in.readParcelable(SimpleUserBean.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * One of only two fields settable after construction, so a screen can swap the cover without
     * rebuilding the special.
     */
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getNav_type() {
        return nav_type;
    }

    public String getAuthor() {
        return author;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getDrop_count() {
        return drop_count;
    }

    public SimpleUserBean getAuthor_user_info() {
        return author_user_info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. Appending a field means appending it at
        // the same position in both places.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(intro);
        dest.writeString(image_url);
        dest.writeString(nav_type);
        dest.writeString(author);
        dest.writeString(add_time);
        dest.writeString(share_url);
        dest.writeInt(like_count);
        dest.writeInt(drop_count);
        dest.writeParcelable(author_user_info, flags);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR. Without it the framework cannot rebuild a Special
     * from a Bundle or Intent.
     */
    public static final Creator<Special> CREATOR = new Creator<Special>() {
        @Override
        public Special createFromParcel(Parcel in) {
            return new Special(in);
        }

        @Override
        public Special[] newArray(int size) {
            return new Special[size];
        }
    };
}
