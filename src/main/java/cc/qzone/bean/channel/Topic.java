/*
 * Models a first-level topic in an expandable list typed over FeedTag, which also keeps its own
 * feed_tag list. It is ordered by a numeric sort string and can travel between Android components
 * as a Parcelable. Item type and level are both 0, and compareTo puts higher sort values first.
 */
package cc.qzone.bean.channel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cc.qzone.bean.feed.data.FeedTag;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
* @Description:    置顶Q话题 (一级列表)
*/
public class Topic  extends AbstractExpandableItem<FeedTag> implements MultiItemEntity,Comparable<Topic>,Parcelable {

    /**
     * Unlike the other fields this starts as an empty string rather than null, though a null can
     * still arrive through the setter or a Parcel.
     */
    private String channelId = "";

    private String topic_id;
    private String name;
    private String sort;
    private List<FeedTag> feed_tag;

    public Topic() {
    }

    public Topic(String topic_id, String name, String sort, List<FeedTag> feed_tag) {
        this.topic_id = topic_id;
        this.name = name;
        this.sort = sort;
        this.feed_tag = feed_tag;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<FeedTag> getFeed_tag() {
        return feed_tag;
    }

    public void setFeed_tag(List<FeedTag> feed_tag) {
        this.feed_tag = feed_tag;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int compareTo(@NonNull Topic topic) {
        // When either sort is empty the topics compare equal, so they keep their relative place
        // under a stable sort. Example: 7 against 3 returns -1, putting 7 first. A non-numeric
        // sort throws NumberFormatException.
        if (!TextUtils.isEmpty(sort) && !TextUtils.isEmpty(topic.getSort())) {
            if (Integer.valueOf(sort)>Integer.valueOf(topic.getSort())){
                return -1;
            }else if (Integer.valueOf(sort)<Integer.valueOf(topic.getSort())){
                return 1;
            }else return 0;
        }else return 0;
    }


    /**
     * Required by Parcelable. createFromParcel delegates to the protected constructor below.
     */
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };



    /**
     * Reads must follow the write order: channelId, topic_id, name, sort, feed_tag.
     */
    protected Topic(Parcel in) {
        channelId = in.readString();
        topic_id = in.readString();
        name = in.readString();
        sort = in.readString();
        // Passing FeedTag's class loader lets the list elements be rebuilt, and the result is an
        // ArrayList whatever List type was written.
        feed_tag = in.readArrayList(FeedTag.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(topic_id);
        dest.writeString(name);
        dest.writeString(sort);
        // The list is written last, after the four strings, and read back last.
        dest.writeList(feed_tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
