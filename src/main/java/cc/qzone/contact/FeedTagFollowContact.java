/*
 * Contract for following and unfollowing a feed tag. No method takes an id, so the target must
 * come from elsewhere.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface FeedTagFollowContact {
    interface Presenter {
        void followFeedTag();

        void cancelFollowFeedTag();
    }

    interface View extends IView {
        void followFeedtagSuc();

        void followFeedTagFail();

        void cancelFollowFeedTagSuc();

        void cancelFollowFeedTagFail();
    }
}
