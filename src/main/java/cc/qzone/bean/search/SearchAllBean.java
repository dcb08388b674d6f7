/*
 * Holds one page of a combined search result: matching feed tags, feeds and user profiles, each
 * list paired with its own total count, plus the page number and len. The totals and page start at
 * 0, and the lists stay null until set, so callers must null-check any list the data left out.
 */
package cc.qzone.bean.search;

import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserInfo;

import java.util.List;

public class SearchAllBean {

    private int feed_tag_total = 0;

    private int feed_total = 0;

    private int user_profile_total = 0;

    private int page = 0;

    /**
     * len is an int here, while SearchFeedTagBean and SearchUserBean hold the same field as a
     * String.
     */
    private int len;

    /**
     * Field names are in snake case. If a name-based deserializer such as Gson fills this class,
     * renaming a field stops it from being bound.
     */
    private List<FeedTag> feed_tag_list;

    private List<Feed> feed_list;

    private List<UserInfo> user_profile_list;

    public int getFeed_tag_total() {
        return feed_tag_total;
    }

    public void setFeed_tag_total(int feed_tag_total) {
        this.feed_tag_total = feed_tag_total;
    }

    public int getFeed_total() {
        return feed_total;
    }

    public void setFeed_total(int feed_total) {
        this.feed_total = feed_total;
    }

    public int getUser_profile_total() {
        return user_profile_total;
    }

    public void setUser_profile_total(int user_profile_total) {
        this.user_profile_total = user_profile_total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public List<FeedTag> getFeed_tag_list() {
        return feed_tag_list;
    }

    public void setFeed_tag_list(List<FeedTag> feed_tag_list) {
        this.feed_tag_list = feed_tag_list;
    }

    public List<Feed> getFeed_list() {
        return feed_list;
    }

    public void setFeed_list(List<Feed> feed_list) {
        this.feed_list = feed_list;
    }

    public List<UserInfo> getUser_profile_list() {
        return user_profile_list;
    }

    public void setUser_profile_list(List<UserInfo> user_profile_list) {
        this.user_profile_list = user_profile_list;
    }
}
