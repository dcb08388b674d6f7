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
         * Success callbacks take the server's message and the target of the request. Failures
         * carry only error text, so they cannot name the target.
         */
        void followUserSuc(String msg, UserInfo user);

        void followUserFail(String error);

        void unFollowUserSuc(String msg, UserInfo user);

        void unFollowUserFail(String error);

        void followFeedTagSuc(String msg, FeedTag tag);

        void followFeedTagFail(String error);

        void unFollowFeedTagSuc(String msg, FeedTag tag);

        void unFollowFeedTagFail(String error);
    }

    interface Presenter {
        void followUser(String followedUid, UserInfo user);

        void unFollowUser(String unfollowedUid, UserInfo user);

        void followFeedTag(String feedTagIds, FeedTag tag);

        void unFollowFeedTag(String feedTagId, FeedTag tag);
    }
}
