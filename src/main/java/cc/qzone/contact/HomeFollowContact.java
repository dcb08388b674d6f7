/*
 * Contract for a home follow tab. It offers a paged feed list with refresh and end flags, and
 * recommended users fetched from start, each with its own success and failure callbacks.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.user.UserInfo;

import com.tellelix.mvp.IView;

import java.util.List;

public interface HomeFollowContact {
    interface Presenter {
        void getRecommendFeed(boolean isRefresh, int start);

        void getRecommendUser(int start);
    }

    interface View extends IView {
        void getRecommendFeedSuc(boolean isRefresh, List<IFeed> feeds, boolean isEnd);

        void getRecommendFeedFail(boolean isRefresh, String msg);

        void getRecommendUserSuc(List<UserInfo> userInfos);

        void getRecommendUserFial(String msg);
    }
}
