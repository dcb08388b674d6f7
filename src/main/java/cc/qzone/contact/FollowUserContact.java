/*
 * Contract for following and unfollowing a user by id. Success callbacks return the userId with a
 * message, and failure callbacks return only the message.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface FollowUserContact {
    interface Presenter {
        void followUser(String userId);

        void cancelFollowUser(String userId);
    }

    interface View extends IView {
        void followUserSuc(String userId, String msg);

        void followUserFail(String msg);

        void cancelFollowUserSuc(String userId, String msg);

        void cancelFollowUserFail(String msg);
    }
}
