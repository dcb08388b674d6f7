/*
 * Contract for blocking and unblocking a user by targetId. Each result callback reports success,
 * gives back targetId and carries a message.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface BlackUserContact {
    interface Presenter {
        void blackUser(String targetId);

        void cancelBlack(String targetId);
    }

    interface View extends IView {
        void showBlackResulte(boolean isSuc, String targetId, String msg);

        void showCancelBlackResulte(boolean isSuc, String targetId, String msg);
    }
}
