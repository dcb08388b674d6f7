package cc.qzone.contract;

import cc.qzone.bean.BannerBean;
import cc.qzone.bean.config.HomeBanner;
import cc.qzone.contact.RecommendContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend page's views under the earlier names: the banner part of RecommendContact.View.
 */
public interface RecommendView {

    interface BannerView extends RecommendContact.View {
        void onBannerLoaded(List<BannerBean> data);

        /**
         * RecommendPresenter's banner answer, handed on as onBannerLoaded.
         */
        @Override
        default void getBannerListSuc(List<HomeBanner> banners) {
            onBannerLoaded(banners == null ? null : new ArrayList<BannerBean>(banners));
        }
    }
}
