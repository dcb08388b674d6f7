/*
 * Carries a search page that holds only feed tags: the tag list, its total count, the page number
 * and len.
 */
package cc.qzone.bean.search;

import cc.qzone.bean.feed.data.FeedTag;

import java.util.List;

public class SearchFeedTagBean {
    private int feed_tag_total = 0;

    private int page;

    /**
     * Unlike in SearchAllBean, len is held as a String, so any numeric use needs parsing.
     */
    private String len;

    /**
     * Stays null until set, whereas feed_tag_total starts at 0.
     */
    private List<FeedTag> feed_tag_list;

    public int getFeed_tag_total() {
        return feed_tag_total;
    }

    public void setFeed_tag_total(int feed_tag_total) {
        this.feed_tag_total = feed_tag_total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public List<FeedTag> getFeed_tag_list() {
        return feed_tag_list;
    }

    public void setFeed_tag_list(List<FeedTag> feed_tag_list) {
        this.feed_tag_list = feed_tag_list;
    }
}
