/*
 * Represents a user for lists, chat rows and screen hand-offs. The chat UI reads it through IUser
 * (display name and avatar), the list adapter uses it as row type 0, and it crosses screens
 * through Parcelable or Serializable. writeToParcel and CREATOR must keep the same nine values in
 * the same order. Follow state is stored as the server's 0/1 integer and exposed as a boolean.
 */
package cc.qzone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.imui.commons.models.IUser;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A user as lists show one: id, name, avatar, VIP and group marks, and whether the current user
 * follows them.
 */
public class SimpleUserBean implements Serializable, Parcelable, IUser, MultiItemEntity {
    private String id;
    private String user_id;
    private String user_name;
    private String user_avatar;
    private int user_gender;
    private int is_vip;
    private String group_icon;
    private String add_time;
    private int is_followed;// 当前用户是否关注(1:是; 0:否)

    public SimpleUserBean() {
    }

    /**
     * Sets both id and user_id to the same value, so getId returns the user id for users built
     * locally.
     */
    public SimpleUserBean(String user_id, String user_name, String user_avatar) {
        this.id = user_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_avatar = user_avatar;
    }

    /**
     * The record id; the user id when the record carries none.
     */
    public String getId() {
        // For example, an id of null or "" with user_id "42" gives "42". If both are missing, the
        // result is user_id, which may be null.
        return id == null || id.isEmpty() ? user_id : id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getUser_gender() {
        return user_gender;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getGroup_icon() {
        return group_icon;
    }

    public String getAdd_time() {
        return add_time;
    }

    public boolean isFollow() {
        // Any value other than 1, including a missing field that defaults to 0, reads as not
        // followed.
        return is_followed == 1;
    }

    public void setFollow(boolean follow) {
        this.is_followed = follow ? 1 : 0;
    }

    /**
     * The name a chat row shows.
     */
    @Override
    public String getDisplayName() {
        return user_name;
    }

    @Override
    public String getAvatarFilePath() {
        // The avatar URL is returned as the file path; this method does no local download.
        return user_avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(user_avatar);
        dest.writeInt(user_gender);
        dest.writeInt(is_vip);
        dest.writeString(group_icon);
        dest.writeString(add_time);
        dest.writeInt(is_followed);
    }

    public static final Creator<SimpleUserBean> CREATOR = new Creator<SimpleUserBean>() {
        @Override
        public SimpleUserBean createFromParcel(Parcel in) {
            // Fields are assigned directly rather than through the constructors, so getId's
            // fallback still applies to restored values whose id was null or empty.
            SimpleUserBean bean = new SimpleUserBean();
            bean.id = in.readString();
            bean.user_id = in.readString();
            bean.user_name = in.readString();
            bean.user_avatar = in.readString();
            bean.user_gender = in.readInt();
            bean.is_vip = in.readInt();
            bean.group_icon = in.readString();
            bean.add_time = in.readString();
            bean.is_followed = in.readInt();
            return bean;
        }

        @Override
        public SimpleUserBean[] newArray(int size) {
            return new SimpleUserBean[size];
        }
    };

    /**
     * A user row (type 0) of a mixed list.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
