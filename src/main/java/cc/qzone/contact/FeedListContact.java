package cc.qzone.contact;

import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.FeedTag;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FeedListContact {
    /**
     * All loaders share getFeedListSuc and getFeedListFail, so a result does not say which loader
     * produced it.
     */
    interface Presenter {
        /**
         * Most loaders send both page and cursor; getFeedListByFollowUser and getCollectFeed take
         * no cursor.
         */
        void getFeedListByUser(String userId, boolean isRefresh, int page, String cursor);

        void getFeedListByFollowUser(boolean isRefresh, int page);

        void getFeedListByTag(boolean isRefresh, int page, String tagId, String cursor);

        void getFeedListByChannel(boolean isRefresh, int page, String channelId, String cursor);

        void getFeedListByTopic(boolean isRefresh, int page, String topicId, String cursor);

        void getFeedListByAttendFeedTag(String selfId, boolean isRefresh, int page, String cursor);

        void getCollectFeed(boolean isRefresh, int page, String collectPageId);
    }

    interface View extends IView {
        void getFeedListSuc(boolean isRefresh, List<IFeed> elements, boolean isEnd);

        void getFeedListFail(boolean isRefresh, String error);

        void showFeedTags(List<FeedTag> feedTags);

        void showTopics(List<Topic> topics);
    }
}
