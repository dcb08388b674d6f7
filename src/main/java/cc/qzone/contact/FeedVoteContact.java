/*
 * Contract for liking and collecting a feed and for undoing either. Each result callback carries
 * success, a message and a Feed.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.Feed;

import com.tellelix.mvp.IView;

public interface FeedVoteContact {
    interface Presenter {
        void likeFeed(String targetId, Feed element);

        void cancelLikeFeed(String targetId, Feed element);

        /**
         * Collecting takes userFavId as well as feedId. Cancelling takes only feedId and answers
         * through showRemoveFeedResult.
         */
        void collectFeed(String userFavId, String feedId, Feed element);

        void cancelCollectFeed(String feedId, Feed element);
    }

    interface View extends IView {
        void showLikeFeedResult(boolean isSuc, String msg, Feed element);

        void showCancelLikeFeedResult(boolean isSuc, String msg, Feed element);

        void showCollectFeedResult(boolean isSuc, String msg, Feed element);

        void showRemoveFeedResult(boolean isSuc, String msg, Feed element);
    }
}
