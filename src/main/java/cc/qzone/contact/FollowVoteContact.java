package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface FollowVoteContact {
    interface Presenter {
        void addFollow(String targetId);

        void cancelFollow(String targetId);
    }

    /**
     * Failure callbacks carry targetId too, as the success callbacks do.
     */
    interface View extends IView {
        void addFollowSuc(String targetId);

        void addFollowFailure(String targetId);

        void cancelFollowSuc(String targetId);

        void cancelFollowFailure(String targetId);
    }
}
