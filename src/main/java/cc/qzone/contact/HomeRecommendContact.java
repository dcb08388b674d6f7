/*
 * Contract for a home recommend screen with three loads: banners, recommended users and a paged
 * feed list.
 */
package cc.qzone.contact;

import cc.qzone.bean.config.HomeBanner;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.user.UserInfo;

import com.tellelix.mvp.IView;

import java.util.List;

public interface HomeRecommendContact {
    interface Presenter {
        void requestBannerData();

        /**
         * Banners and users take no paging arguments and have only success callbacks. The only
         * failure callback belongs to the feed list.
         */
        void requestRecUser();

        void requestRecommendData(boolean isRefresh, int start);
    }

    interface View extends IView {
        void getBannerListSuc(List<HomeBanner> banners);

        /**
         * Only the feed results are paged; isEnd says whether the last page has come.
         */
        void getRecElementSuc(boolean isRefresh, List<Feed> feeds, boolean isEnd);

        void getRecElementFail(boolean isRefresh, String msg);

        void getRecUserSuc(List<UserInfo> simpleUserBeans);
    }
}
