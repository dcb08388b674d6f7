package cc.qzone.bean.channel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * A tab of the home page: the follow tab, the recommend tab, or a channel's tab. Tabs sort by
 * their sort value, higher first; one with a sort goes before one without.
 */
public class Navigate implements Comparable<Navigate> {
    private String channel_id;
    private String name;
    private String sort;
    private String is_follow_nav;
    private String is_recommend_nav;

    public String getChannel_id() {
        return channel_id;
    }

    public String getName() {
        return name;
    }

    public String getIs_follow_nav() {
        return is_follow_nav;
    }

    public String getIs_recommend_nav() {
        return is_recommend_nav;
    }

    @Override
    public int compareTo(@NonNull Navigate o) {
        int mine = TextUtils.isEmpty(sort) ? Integer.MIN_VALUE : Integer.parseInt(sort);
        int other = TextUtils.isEmpty(o.sort) ? Integer.MIN_VALUE : Integer.parseInt(o.sort);
        return Integer.compare(other, mine);
    }
}
