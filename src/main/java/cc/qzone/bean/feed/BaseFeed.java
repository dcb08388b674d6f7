/*
 * Declares what a feed item exposes: ids, counters, author, anonymity, time, location, like and
 * favourite flags, and tags. The like, comment, share and favourite counts are carried as strings,
 * while the flags are ints.
 */
package cc.qzone.bean.feed;

import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserInfo;

import java.util.List;

public interface BaseFeed extends IFeed {

    String getFeedId();
    void setFeedId(String feedId);

    /**
     * The counter is a String, so arithmetic on it needs parsing first, and the value is not
     * guaranteed to be numeric.
     */
    String getLikeCount();
    void setLikeCount(String likeCount);

    String getCommentCount();
    void setCommentCount(String commentCount);

    String getShareCount();
    void setShareCount(String shareCount);

    String getFavCount();
    void setFavCount(String favCount);

    /**
     * The author, title, share URL and tags have getters only; this interface offers no way to
     * change them.
     */
    UserInfo getUserInfo();

    String getTitle();

    int getIs_anonymous();
    void setIs_anonymous(int is_anonymous);

    String getTime();
    void setTime(String time);

    String getShareUrl();

    String getLocation();
    void setLocation(String location);

    int getIs_like();
    void setIs_like(int is_like);

    int getIs_fav();
    void setIs_fav(int is_fav);

    List<FeedTag> getFeedTags();
}
