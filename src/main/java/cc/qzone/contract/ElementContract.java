package cc.qzone.contract;

import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.RecommendContact;

import java.util.List;

/**
 * Element lists under the earlier names: the list part of RecommendContact.View, and the taps on an
 * element's like, favourite, share and author.
 */
public interface ElementContract {

    interface ElementListener extends RecommendContact.View {
        void onRecommendLoaded(boolean refresh, List<IElement> list, boolean hasMore);

        void onRecommendFailed(boolean refresh, String error);

        void onLike(IElement element);

        void onCollect(IElement element);

        void onShare(IElement element);

        void onAvatarClick(IElement element);

        /**
         * RecommendPresenter's page of elements, handed on as onRecommendLoaded.
         */
        @Override
        default void getRecElementSuc(boolean isRefresh, List<IElement> data, boolean isEnd) {
            onRecommendLoaded(isRefresh, data, isEnd);
        }

        @Override
        default void getRecElementFail(boolean isRefresh, String error) {
            onRecommendFailed(isRefresh, error);
        }
    }
}
