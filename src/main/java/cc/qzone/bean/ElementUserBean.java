package cc.qzone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a user's id, name, avatar, group name and four int values (group icon, relation, VIP
 * flag, gender) and passes them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the eight fields in the same order, four strings then four ints, and
 * CREATOR rebuilds instances through that constructor.
 */
public class ElementUserBean implements Parcelable {
    private String user_id;
    private String user_name;
    private String user_avatar;
    private String group_name;
    private int group_icon;
    private int user_relation;
    private int is_vip;
    private int user_gender;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getGroup_icon() {
        return group_icon;
    }

    public void setGroup_icon(int group_icon) {
        this.group_icon = group_icon;
    }

    public int getUser_relation() {
        return user_relation;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setUser_relation(int user_relation) {
        this.user_relation = user_relation;
    }

    public int getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(int user_gender) {
        this.user_gender = user_gender;
    }


    /**
     * Returns 0 because only strings and ints are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor's read order exactly. A new field has to go at
     * the same position in both methods, or every later read shifts and picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.user_avatar);
        dest.writeString(this.group_name);
        dest.writeInt(this.group_icon);
        dest.writeInt(this.user_relation);
        dest.writeInt(this.is_vip);
        dest.writeInt(this.user_gender);
    }

    /**
     * Leaves the strings null and the ints 0 until the setters run.
     */
    public ElementUserBean() {
    }

    /**
     * Reads back in writeToParcel's order; a null string written there comes back as null here.
     */
    protected ElementUserBean(Parcel in) {
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.user_avatar = in.readString();
        this.group_name = in.readString();
        this.group_icon = in.readInt();
        this.user_relation = in.readInt();
        this.is_vip = in.readInt();
        this.user_gender = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ElementUserBean> CREATOR = new Creator<ElementUserBean>() {
        @Override
        public ElementUserBean createFromParcel(Parcel source) {
            return new ElementUserBean(source);
        }

        @Override
        public ElementUserBean[] newArray(int size) {
            return new ElementUserBean[size];
        }
    };
}
