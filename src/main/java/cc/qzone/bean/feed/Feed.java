/*
 * Holds one feed post as Gson fills it from JSON: the author, tags, media attachments, counters,
 * the current user's like and favourite flags, and its comments. The snake-case accessors and the
 * interface-style ones, such as getLikeCount or getCommentCount, read and write the same fields,
 * so a change made through either is seen by both. The string field type drives getFeedType and
 * getItemType, which turn it into a FEED_TYPE code for list adapters. writeToParcel and the Parcel
 * constructor copy every field in one fixed order, so the two must always be edited together.
 */
package cc.qzone.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.feed.data.LinkData;
import cc.qzone.bean.feed.data.VideoData;
import cc.qzone.bean.user.UserInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情文件
 */

public class Feed implements BaseFeed,Serializable,Parcelable {

    /**
     * Post id, reached through getFeedId and setFeedId rather than snake-case accessors; it is the
     * first value in the parcel layout.
     */
    private String feed_id;
    private String uid;
    private String feed_tag_ids;
    /**
     * Image count kept as the server's string, held apart from the image list; nothing here keeps
     * the two in step.
     */
    private String image_count;
    private String visible_status;
    private String source;
    private String source_alias;
    private String latitude;
    private String longitude;
    /**
     * Also the value behind getLocation and setLocation.
     */
    private String location_name;
    private String location_address;
    /**
     * Creation time as text; getTime returns this field.
     */
    private String create_time;
    private String last_modify_time;
    private String status;
    /**
     * Any value outside the four media names, including null or empty, is read as plain text by
     * getFeedType and getItemType.
     */
    private String type;// 动态类型(text:纯文本; video:视频; image:图片; audio:音频; webpage:链接)
    /**
     * Also returned by getTitle.
     */
    private String text;// 动态文本内容
    private String quote_url;// 转发地址
    /**
     * The Feed(DetailComment) constructor leaves this as an empty string rather than null; the
     * parcel constructor replaces it with whatever string was written.
     */
    private String share_url = "";// 分享地址
    /**
     * Exposed as getLink and setLink. It is the only field parcelled as a Parcelable, so LinkData
     * must stay Parcelable.
     */
    private LinkData webpage;// 动态链接内容
    /**
     * Parcelled with writeSerializable, as audio is, so both types must stay Serializable.
     */
    private VideoData video;// 动态视频

    private AudioData audio;// 动态音频
    /**
     * May be null after JSON parsing; after a parcel round trip it is an ArrayList, because the
     * reader creates one before filling it.
     */
    private List<ImageData> image;// 动态图片地址
    /**
     * These flags are ints, 1 for yes and 0 for no, and cross the parcel with writeInt; the
     * default 0 means not set.
     */
    private int is_fav = 0;// 当前用户动态是否收藏(1:是; 0:否，默认0)
    private int is_like = 0;// 当前用户动态是否点赞(1:是; 0:否，默认0)
    private int is_featured = 0;// 动态是否被置顶标识(1:是; 0:否)
    private int is_anonymous = 0;// 动态是否匿名(1:是; 0:否)
    /**
     * Counters stay strings as the server sent them, so callers must parse them before doing
     * arithmetic; like_count is the field shared with getLikeCount and setLikeCount.
     */
    private String like_count;// 点赞数
    private String drop_count;// 踩赞数
    private String share_count;// 分享数
    private String fav_count;// 收藏数
    /**
     * Backs getCommentCount and setCommentCount as well as the snake-case accessors.
     */
    private String comment_reply_total_count;// 动态评论或回复数量
    private String comment_status;// 动态评览是否可评论(1:是; 0:否，默认0)
    private String view_count;// 动态详情浏览数

    /**
     * Returned by both getUser_info and getUserInfo.
     */
    private UserInfo user_info;// 用户信息
    /**
     * Returned by both getFeed_tag and getFeedTags.
     */
    private List<FeedTag> feed_tag;// 动态标签

    /**
     * Filled from the JSON key "comment"; this flat list is kept apart from the hot list inside
     * detailComment.
     */
    @SerializedName("comment")
    private List<FeedComment> hotComment;// 热门评论
    /**
     * Filled from the JSON key "detail_comment" and returned by getComment.
     */
    @SerializedName("detail_comment")
    private DetailComment detailComment;// 评论详情(热门与最新)

    /**
     * Sets only the comment block; every other field keeps its declared default, which is null, 0,
     * or "" for share_url.
     */
    public Feed(DetailComment detailComment) {
        this.detailComment = detailComment;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with string values in single quotes; nested
        // objects and lists print through their own toString.
        return "Feed{" +
                "feed_id='" + feed_id + '\'' +
                ", uid='" + uid + '\'' +
                ", feed_tag_ids='" + feed_tag_ids + '\'' +
                ", image_count='" + image_count + '\'' +
                ", visible_status='" + visible_status + '\'' +
                ", source='" + source + '\'' +
                ", source_alias='" + source_alias + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", location_name='" + location_name + '\'' +
                ", location_address='" + location_address + '\'' +
                ", create_time='" + create_time + '\'' +
                ", last_modify_time='" + last_modify_time + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", quote_url='" + quote_url + '\'' +
                ", share_url='" + share_url + '\'' +
                ", webpage=" + webpage +
                ", video=" + video +
                ", audio=" + audio +
                ", image=" + image +
                ", is_fav=" + is_fav +
                ", is_like=" + is_like +
                ", is_featured=" + is_featured +
                ", is_anonymous=" + is_anonymous +
                ", like_count='" + like_count + '\'' +
                ", drop_count='" + drop_count + '\'' +
                ", share_count='" + share_count + '\'' +
                ", fav_count='" + fav_count + '\'' +
                ", comment_reply_total_count='" + comment_reply_total_count + '\'' +
                ", comment_status='" + comment_status + '\'' +
                ", view_count='" + view_count + '\'' +
                ", user_info=" + user_info +
                ", feed_tag=" + feed_tag +
                ", hotComment=" + hotComment +
                ", detailComment=" + detailComment +
                '}';
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFeed_tag_ids() {
        return feed_tag_ids;
    }

    public void setFeed_tag_ids(String feed_tag_ids) {
        this.feed_tag_ids = feed_tag_ids;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage_count() {
        return image_count;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }

    public String getQuote_url() {
        return quote_url;
    }

    public void setQuote_url(String quote_url) {
        this.quote_url = quote_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getVisible_status() {
        return visible_status;
    }

    public void setVisible_status(String visible_status) {
        this.visible_status = visible_status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_alias() {
        return source_alias;
    }

    public void setSource_alias(String source_alias) {
        this.source_alias = source_alias;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocation_address() {
        return location_address;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    /**
     * Same field that getCommentCount reads.
     */
    public String getComment_reply_total_count() {
        return comment_reply_total_count;
    }

    public void setComment_reply_total_count(String comment_reply_total_count) {
        this.comment_reply_total_count = comment_reply_total_count;
    }

    /**
     * Same field that getLikeCount reads.
     */
    public String getLike_count() {
        return like_count;
    }

    /**
     * Writes the field that setLikeCount also writes, so a count changed through either path shows
     * in both.
     */
    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getDrop_count() {
        return drop_count;
    }

    public void setDrop_count(String drop_count) {
        this.drop_count = drop_count;
    }

    /**
     * Same field that getShareCount reads.
     */
    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    /**
     * Same field that getFavCount reads.
     */
    public String getFav_count() {
        return fav_count;
    }

    public void setFav_count(String fav_count) {
        this.fav_count = fav_count;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    @Override
    public int getIs_anonymous() {
        return is_anonymous;
    }

    @Override
    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getComment_status() {
        return comment_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public int getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(int is_featured) {
        this.is_featured = is_featured;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLast_modify_time() {
        return last_modify_time;
    }

    public void setLast_modify_time(String last_modify_time) {
        this.last_modify_time = last_modify_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Same object that getUserInfo returns.
     */
    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public List<FeedTag> getFeed_tag() {
        return feed_tag;
    }

    public void setFeed_tag(List<FeedTag> feed_tag) {
        this.feed_tag = feed_tag;
    }


    @Override
    public String getFeedId() {
        return feed_id;
    }

    @Override
    public void setFeedId(String feed_id) {
        this.feed_id = feed_id;
    }

    /**
     * Time comes from create_time, so last_modify_time never affects this value.
     */
    @Override
    public String getTime() {
        return create_time;
    }

    @Override
    public void setTime(String time) {

    }

    /**
     * Gives only the place name; location_address and the coordinates are not part of this value.
     */
    @Override
    public String getLocation() {
        return location_name;
    }

    /**
     * Overwrites location_name, the same field that setLocation_name writes.
     */
    @Override
    public void setLocation(String location) {
        this.location_name = location;
    }

    /**
     * 1 when the current user has liked the post, 0 otherwise.
     */
    @Override
    public int getIs_like() {
        return is_like;
    }

    @Override
    public void setIs_like(int like) {
        this.is_like = like;
    }

    @Override
    public int getIs_fav() {
        return is_fav;
    }

    @Override
    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    /**
     * Returns the raw string, which is null when the server sent no count.
     */
    @Override
    public String getLikeCount() {
        return like_count;
    }

    @Override
    public void setLikeCount(String count) {
        this.like_count = count;
    }

    @Override
    public String getFavCount() {
        return fav_count;
    }

    @Override
    public void setFavCount(String count) {
        this.fav_count = count;
    }

    /**
     * Reads comment_reply_total_count, the count of comments and replies together.
     */
    @Override
    public String getCommentCount() {
        return comment_reply_total_count;
    }

    @Override
    public void setCommentCount(String count) {
        this.comment_reply_total_count = count;
    }

    @Override
    public String getShareCount() {
        return share_count;
    }

    @Override
    public void setShareCount(String count) {
        this.share_count = count;
    }

    /**
     * Gives "" rather than null unless a setter or the parcel constructor stored null.
     */
    @Override
    public String getShareUrl() {
        return share_url;
    }


    @Override
    public UserInfo getUserInfo() {
        return user_info;
    }

    @Override
    public List<FeedTag> getFeedTags() {
        return feed_tag;
    }

    /**
     * The post text also serves as its title.
     */
    @Override
    public String getTitle() {
        return text;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    /**
     * The JSON and parcel field is named webpage; these accessors call it link.
     */
    public LinkData getLink() {
        return webpage;
    }

    public void setLink(LinkData webpage) {
        this.webpage = webpage;
    }

    public VideoData getVideo() {
        return video;
    }

    public void setVideo(VideoData video) {
        this.video = video;
    }

    public AudioData getAudio() {

        return audio;
    }

    public void setAudio(AudioData audio) {
        this.audio = audio;
    }

    public List<ImageData> getImage() {
        return image;
    }

    public void setImage(List<ImageData> image) {
        this.image = image;
    }

    /**
     * Returns the top-level "comment" list, not the hot list inside detailComment.
     */
    public List<FeedComment> getHotComment() {
        return hotComment;
    }

    public void setHotComment(List<FeedComment> hotComments) {
        this.hotComment = hotComments;
    }


    /**
     * Returns the hot-and-new block read from "detail_comment", or null when the response held no
     * such object.
     */
    public DetailComment getComment() {
        return detailComment;
    }

    public void setComment(DetailComment detailComment) {
        this.detailComment = detailComment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * TextUtils.equals accepts null, so a missing type falls through to FEED_TYPE_TEXT. For
     * example "audio" gives FEED_TYPE_AUDIO, while "text" or "" gives FEED_TYPE_TEXT.
     */
    @Override
    public int getFeedType() {
        if (TextUtils.equals("image", type)){
            return FEED_TYPE_PIC;
        }
        if (TextUtils.equals("video", type)){
            return FEED_TYPE_VIDEO;
        }
        if (TextUtils.equals("audio", type)){
            return FEED_TYPE_AUDIO;
        }
        if (TextUtils.equals("webpage", type)){
            return FEED_TYPE_LINK;
        }
        return FEED_TYPE_TEXT;
    }

    /**
     * The inverse of getFeedType. Any code other than the four media codes stores "", which
     * getFeedType reads back as FEED_TYPE_TEXT, so only those five results survive a round trip.
     */
    @Override
    public void setFeedType(int feedType) {
        switch (feedType){
            case FEED_TYPE_PIC:
                type = "image";
                break;
            case FEED_TYPE_VIDEO:
                type = "video";
                break;
            case FEED_TYPE_AUDIO:
                type = "audio";
                break;
            case FEED_TYPE_LINK:
                type = "webpage";
                break;
            default:
                // Stores an empty type rather than "text"; both are read back as FEED_TYPE_TEXT.
                type = "";
                break;
        }
    }


    /**
     * Uses the same mapping as getFeedType; the multi-item list adapter uses this value to choose
     * the row layout.
     */
    @Override
    public int getItemType() {
        if (TextUtils.equals("image", type)){
            return FEED_TYPE_PIC;
        }
        if (TextUtils.equals("video", type)){
            return FEED_TYPE_VIDEO;
        }
        if (TextUtils.equals("audio", type)){
            return FEED_TYPE_AUDIO;
        }
        if (TextUtils.equals("webpage", type)){
            return FEED_TYPE_LINK;
        }
        return FEED_TYPE_TEXT;
    }

    /**
     * Feeds sit at the top level, 0, of the expandable list.
     */
    @Override
    public int getLevel() {
        return 0;
    }



    @Override
    public List getSubItems() {
        return null;
    }

    /****评论Bean**/
    public class DetailComment implements Serializable {
        /**
         * Maps the "hot" and "new" arrays inside the detail_comment object.
         */
        @SerializedName("hot")
        private List<FeedComment> hotComment;// 热门评论
        @SerializedName("new")
        private List<FeedComment> newComment;// 最新评论

        public List<FeedComment> getHotComment() {
            return hotComment;
        }

        /**
         * This setter is named setHot while the getter is getHotComment; both work on hotComment.
         */
        public void setHot(List<FeedComment> hot) {
            this.hotComment = hot;
        }

        public List<FeedComment> getNewComment() {
            return newComment;
        }

        public void setNewComment(List<FeedComment> newComment) {
            this.newComment = newComment;
        }
    }

    /**
     * Wraps only a "new" comment array. Unlike DetailComment it has no hot list, and its list is
     * passed in through the constructor.
     */
    public class NewComments implements Serializable {
        @SerializedName("new")
    private List<FeedComment> newComment;// 最新评论

        public NewComments(List<FeedComment> newComment) {
            this.newComment = newComment;
        }

        public List<FeedComment> getNewComment() {
            return newComment;
        }

        public void setNewComment(List<FeedComment> newComment) {
            this.newComment = newComment;
        }

        @Override
        public String toString() {
            return "DetailComment{" +
                    "newComment=" + newComment +
                    '}';
        }
    }


    /**
     * The order of writes is the parcel layout, and Feed(Parcel) reads in exactly this order.
     * Adding, removing or moving a field here needs the same change there, or every later field is
     * read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(feed_id);
        parcel.writeString(uid);
        parcel.writeString(feed_tag_ids);
        parcel.writeString(image_count);
        parcel.writeString(visible_status);
        parcel.writeString(source);
        parcel.writeString(source_alias);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(location_name);
        parcel.writeString(location_address);
        parcel.writeString(create_time);
        parcel.writeString(last_modify_time);
        parcel.writeString(status);
        parcel.writeString(type);
        parcel.writeString(text);
        parcel.writeString(quote_url);
        parcel.writeString(share_url);
        // The flags argument is passed on to the nested Parcelable.
        parcel.writeParcelable(webpage,i);
        parcel.writeSerializable(video);
        parcel.writeSerializable(audio);
        // writeList tags each element with its type, so ImageData, FeedTag and FeedComment must be
        // types that Parcel can write, such as Parcelable or Serializable.
        parcel.writeList(image);
        parcel.writeInt(is_fav);
        parcel.writeInt(is_like);
        parcel.writeInt(is_featured);
        parcel.writeInt(is_anonymous);
        parcel.writeString(like_count);
        parcel.writeString(drop_count);
        parcel.writeString(share_count);
        parcel.writeString(fav_count);
        parcel.writeString(comment_reply_total_count);
        parcel.writeString(comment_status);
        parcel.writeString(view_count);
        parcel.writeSerializable(user_info);
        parcel.writeList(feed_tag);
        parcel.writeList(hotComment);
        parcel.writeSerializable(detailComment);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    /**
     * Android's Parcelable contract looks up this static field by name to rebuild Feed objects and
     * arrays from a parcel.
     */
    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel source) {
            return new Feed(source);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };
    /**
     * Mirrors writeToParcel field for field; both methods must keep the same order and the same
     * read or write type for each field.
     */
    protected Feed(Parcel in) {
        this.feed_id = in.readString();
        this.uid = in.readString();
        this.feed_tag_ids = in.readString();
        this.image_count = in.readString();
        this.visible_status = in.readString();
        this.source = in.readString();
        this.source_alias = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.location_name = in.readString();
        this.location_address = in.readString();
        this.create_time = in.readString();
        this.last_modify_time = in.readString();
        this.status = in.readString();
        this.type = in.readString();
        this.text = in.readString();
        this.quote_url = in.readString();
        this.share_url = in.readString();
        // Passes LinkData's class loader so the nested Parcelable class can be resolved while
        // unparcelling.
        this.webpage = in.readParcelable(LinkData.class.getClassLoader());
        this.video = (VideoData) in.readSerializable();
        this.audio = (AudioData) in.readSerializable();
        // A fresh list is created before readList fills it. A null list written by writeList comes
        // back empty, so after unparcelling image, feed_tag and hotComment are never null.
        this.image = new ArrayList<ImageData>();
        in.readList(this.image,ImageData.class.getClassLoader());
        this.is_fav = in.readInt();
        this.is_like = in.readInt();
        this.is_featured = in.readInt();
        this.is_anonymous = in.readInt();
        this.like_count = in.readString();
        this.drop_count = in.readString();
        this.share_count = in.readString();
        this.fav_count = in.readString();
        this.comment_reply_total_count = in.readString();
        this.comment_status = in.readString();
        this.view_count = in.readString();
        this.user_info = (UserInfo) in.readSerializable();
        this.feed_tag = new ArrayList<>();
        in.readList(this.feed_tag,FeedTag.class.getClassLoader());
        this.hotComment = new ArrayList<>();
        in.readList(this.hotComment,FeedComment.class.getClassLoader());
        // If the reader and writer orders ever drift apart, the mismatch shows up here or at the
        // other casts as a ClassCastException, or earlier as garbled strings.
        this.detailComment = (DetailComment) in.readSerializable();
    }
}
