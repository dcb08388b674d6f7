package cc.qzone.bean.search;

import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.IFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of feeds found by a search. len is the number of feeds on this page.
 */
public class SearchFeedBean {
    private int page;
    private String len;
    private List<Feed> feed_list;

    public int getPage() {
        return page;
    }

    public String getLen() {
        return len;
    }

    public List<IFeed> getFeed_list() {
        return feed_list == null ? null : new ArrayList<IFeed>(feed_list);
    }
}
