/*
 * Contract for adding and cancelling a like on targetId. Success callbacks return the id, and
 * failure callbacks return the id plus an error message.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface LikeVoteContact {
    interface Presenter {
        void addLike(String targetId);

        void cancelLike(String targetId);
    }

    interface View extends IView {
        void addLikeSuc(String targetId);

        void addLikeFailure(String targetId, String errorMsg);

        void cancelLikeSuc(String targetId);

        void cancelLikeFailure(String targetId, String errorMsg);
    }
}
