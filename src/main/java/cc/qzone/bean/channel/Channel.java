/*
 * Models a channel that holds a list of Topic objects and a string sort key used for ordering. As
 * a multi-item entity it reports item type -1. compareTo orders channels by descending numeric
 * sort, so sorting a list puts the highest sort value first. Channels with no sort key go last.
 */
package cc.qzone.bean.channel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Channel implements MultiItemEntity, Comparable<Channel>{

    private String channel_id;
    private String name;
    private String sort;
    private String is_hot;
    private List<Topic> topic;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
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

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public void setTopic(List<Topic> topic) {
        this.topic = topic;
    }

    @Override
    public int getItemType() {
        return -1;
    }

    @Override
    public int compareTo(@NonNull Channel channel) {
        if (TextUtils.isEmpty(this.sort)&&TextUtils.isEmpty(channel.getSort())) {
            return 0;
        }
        if (!TextUtils.isEmpty(this.sort)&&!TextUtils.isEmpty(channel.getSort())) {
            // The arguments are swapped to get descending order. Example: this sort 5 against
            // other sort 2 gives compare(2, 5) = -1, so this channel comes first. A non-numeric
            // sort throws NumberFormatException.
            return Integer.compare(Integer.valueOf(channel.getSort()), Integer.valueOf(this.sort));
        }
        // Reached only when exactly one side is empty. A channel with a sort key precedes one
        // without (returns -1), and one without follows (returns 1).
        if (!TextUtils.isEmpty(this.sort)) {
            if (TextUtils.isEmpty(channel.getSort())) {
                return -1;
            }else {
                if (Integer.valueOf(this.sort)<Integer.valueOf(channel.getSort())) {
                    return 1;
                }else {
                    return -1;
                }
            }
        }else {
            if (TextUtils.isEmpty(channel.getSort())) {
                return 0;
            }else {
                if (TextUtils.isEmpty(this.sort)) {
                    return 1;
                }else {
                    if (Integer.valueOf(this.sort)<Integer.valueOf(channel.getSort())) {
                        return 1;
                    }else {
                        return -1;
                    }
                }
            }
        }
    }
}
