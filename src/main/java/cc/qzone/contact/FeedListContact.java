/*
 * Contract for a paged feed list that can be sourced several ways: by user and topic, by followed
 * users, by feed tag, channel or topic, by attended feed tag, or by collect page. The view has one
 * success/failure pair for all these loaders, plus separate callbacks for feed tags and topics.
 */
package cc.qzone.contact;

import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.FeedTag;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FeedListContact {
    interface Presenter {
        /**
         * Every loader takes the start offset; all but getFeedListByFollowUser also say what to
         * list.
         */
        void getFeedListByUser(String uid, boolean isRefresh, int start, String topicId);

        void getFeedListByFollowUser(boolean isRefresh, int start);

        void getFeedListByTag(boolean isRefresh, int start, String feedTagId, String tagType);

        void getFeedListByChannel(boolean isRefresh, int start, String channelId, String topicId);

        void getFeedListByTopic(boolean isRefresh, int start, String channelId, String topicId);

        void getFeedListByAttendFeedTag(String uid, boolean isRefresh, int start, String feedTagId);

        void getCollectFeed(boolean isRefresh, int start, String collectPageId);
    }

    interface View extends IView {
        void getFeedListSuc(boolean isRefresh, List<IFeed> elements, boolean isEnd);

        void getFeedListFail(boolean isRefresh, String error);

        /**
         * Feed tags and topics arrive apart from the feed pages, with no paging or refresh flag.
         */
        void showFeedTags(List<FeedTag> feedTags);

        void showTopics(List<Topic> topics);
    }
}
