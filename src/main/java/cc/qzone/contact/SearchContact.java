/*
 * Declares three searches by keyword: users, elements and threads. Each takes isFirstPage, and
 * each success echoes it with isEnd. None has a failure callback.
 */
package cc.qzone.contact;

import cc.qzone.bean.UserInfo;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.base.IElement;

import com.tellelix.mvp.IView;

import java.util.List;

public interface SearchContact {
    interface View extends IView {
        /**
         * Unlike the other view methods, this is not a search result: it hands the view a keyword
         * to search again.
         */
        void refreshSearch(String keyword);

        /**
         * Users here are cc.qzone.bean.UserInfo, not the UserInfo in the bean.user package.
         */
        void searchUserSuc(boolean isFirstPage, List<UserInfo> users, boolean isEnd);

        void searchElementSuc(boolean isFirstPage, List<IElement> data, boolean isEnd);

        void searchThreadSuc(boolean isFirstPage, List<PostElement> posts, boolean isEnd);
    }

    interface Presenter {
        void searchUser(boolean isFirstPage, String keyword);

        void searchElement(boolean isFirstPage, String keyword);

        void searchThread(boolean isFirstPage, String keyword);
    }
}
