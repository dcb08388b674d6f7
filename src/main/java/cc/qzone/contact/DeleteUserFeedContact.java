/*
 * Contract for deleting a feed by targetId. The result callback carries a Feed alongside success
 * and a message.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.Feed;

import com.tellelix.mvp.IView;

public interface DeleteUserFeedContact {
    interface Presenter {
        void deleteFeed(String targetId, Feed feed);
    }

    interface View extends IView {
        void showDeleteReslut(boolean isSuc, String msg, Feed feed);
    }
}
