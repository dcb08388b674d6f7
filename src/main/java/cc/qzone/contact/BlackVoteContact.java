/*
 * Contract for adding and cancelling a block on targetId. Outcomes arrive through separate success
 * and failure callbacks, and the failure callbacks add an error text.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface BlackVoteContact {
    interface Presenter {
        void addBlack(String targetId);

        void cancelBlack(String targetId);
    }

    interface View extends IView {
        void addBlackSuc(String targetId);

        void addBlackFailure(String targetId, String error);

        void cancelBlackSuc(String targetId);

        void cancelBlackFailure(String targetId, String error);
    }
}
