/*
 * Contract for loading recommended users page by page from start. Both callbacks carry isRefresh,
 * and success also carries isEnd.
 */
package cc.qzone.contact;

import cc.qzone.bean.user.UserInfo;

import com.tellelix.mvp.IView;

import java.util.List;

public interface AddFriendContact {
    interface Presenter {
        void getRecommendUser(boolean isRefresh, int start);
    }

    interface View extends IView {
        void getRecommendUserSuc(boolean isRefresh, List<UserInfo> users, boolean isEnd);

        void getRecommendUserFial(boolean isRefresh, String msg);
    }
}
