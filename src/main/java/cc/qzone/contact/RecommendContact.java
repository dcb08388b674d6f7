package cc.qzone.contact;

import cc.qzone.bean.config.HomeBanner;
import cc.qzone.bean.element.base.IElement;

import com.tellelix.mvp.IView;

import java.util.List;

public interface RecommendContact {
    interface View extends IView {
        /**
         * isRefresh plays the role of isFirstPage; isEnd says whether the last page has come.
         */
        void getRecElementSuc(boolean isRefresh, List<IElement> data, boolean isEnd);

        void getRecElementFail(boolean isRefresh, String error);

        void getBannerListSuc(List<HomeBanner> banners);
    }

    interface Presenter {
        void requestRecommendData(boolean isRefresh);

        /**
         * Banners have only a success callback.
         */
        void requestBannerData();
    }
}
