package cc.qzone.contact;

import cc.qzone.bean.feed.data.FeedTag;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FeedTagListContact {
    interface Presenter {
        /**
         * 获取推荐的
         */
        void getTopFeedTag(String uid, boolean isRefresh, int start);

        /**
         * 获取用户关注的
         */
        void getUserFollowFeedTag(String uid, boolean isRefresh, int start);

        /**
         * 获取用户自己的
         */
        void getFounderFeedTag(String uid, boolean isRefresh, int start);

        /**
         * 获取用户参与的
         */
        void getUserAttendFeedTag(String uid, boolean isRefresh, int start);


        /**
         * Unlike the other getters, this one also takes a groupId.
         */
        void getFeedTagGroupItem(String uid, boolean isRefresh, int groupId, int start);


        /**
         * channelId and topicId are ints here, while other ids in this contract are strings.
         */
        void getFeedTagWithTopic(boolean isRefresh, int channelId, int topicId, int start);
    }

    interface View extends IView {
        /**
         * Every getter reports through these two callbacks, which do not say which list was asked
         * for.
         */
        void getFeedTagSuc(boolean isRefresh, List<FeedTag> feedTags, boolean isEnd);

        void getFeedTagFail(boolean isRefresh, String msg);
    }
}
