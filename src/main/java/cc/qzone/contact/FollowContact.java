/*
 * Contract for paged follow and fan lists, either of another user by targetId or without a target
 * id. The view's only callback, getDataSuc, serves all four lists, and its hasMore flag says
 * whether more pages remain.
 */
package cc.qzone.contact;

import cc.qzone.bean.SimpleUserBean;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FollowContact {
    interface Presenter {
        void requestUserFollowData(boolean isRefresh, String targetId);

        void requestUserFanData(boolean isRefresh, String targetId);

        void requestMyFollowData(boolean isRefresh);

        void requestMyFanData(boolean isRefresh);
    }

    interface View extends IView {
        void getDataSuc(boolean isRefresh, List<SimpleUserBean> dataList, boolean hasMore);
    }
}
