/*
 * Pages through the users an account follows, by account id and a start position. Success and
 * failure both echo isFirstPage, and success also reports isEnd.
 */
package cc.qzone.contact;

import cc.qzone.bean.user.FollowUser;

import com.tellelix.mvp.IView;

import java.util.List;

public interface PersonalFollowUserContact {
    interface View extends IView {

        void getFollowUserListSuc(boolean isFirstPage, List<FollowUser> datas, boolean isEnd);

        void getFollowUserListFail(boolean isFirstPage, String error);
    }

    interface Presenter {
        void getFollowUserList(boolean isFirstPage, String accountId, int start);
    }
}
