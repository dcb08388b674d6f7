package cc.qzone.contact;

import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserInfo;

import com.tellelix.mvp.IView;

/**
 * Contract between a follow screen and its presenter, covering both users and feed tags.
 */
public interface MFollowVoteContact {
    interface View extends IView {

        /**
         * Success callbacks take the same extra and target type as the request. Failures carry
         * only error text, so they cannot name the target.
         */
        void followUserSuc(String extra, UserInfo user);

        void followUserFail(String error);

        void unFollowUserSuc(String extra, UserInfo user);

        void unFollowUserFail(String error);

        void followFeedTagSuc(String extra, FeedTag tag);

        void followFeedTagFail(String error);

        void unFollowFeedTagSuc(String extra, FeedTag tag);

        void unFollowFeedTagFail(String error);
    }

    interface Presenter {
        void followUser(String extra, UserInfo user);

        void unFollowUser(String extra, UserInfo user);

        void followFeedTag(String extra, FeedTag tag);

        void unFollowFeedTag(String extra, FeedTag tag);
    }
}
