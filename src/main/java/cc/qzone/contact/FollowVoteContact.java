package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface FollowVoteContact {
    interface Presenter {
        void addFollow(String targetId);

        void cancelFollow(String targetId);
    }

    /**
     * Failure callbacks carry only the message, not targetId, unlike the success callbacks.
     */
    interface View extends IView {
        void addFollowSuc(String targetId);

        void addFollowFailure(String errorMsg);

        void cancelFollowSuc(String targetId);

        void cancelFollowFailure(String errorMsg);
    }
}
