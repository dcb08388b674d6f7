/*
 * Pages through a user's fans by account id and a start position. Both callbacks echo isFirstPage
 * so the view knows whether to replace or append.
 */
package cc.qzone.contact;

import cc.qzone.bean.user.Fans;

import com.tellelix.mvp.IView;

import java.util.List;

public interface PersonalFansContact {
    interface View extends IView {

        void getFansSuc(boolean isFirstPage, List<Fans> datas, boolean isEnd);

        void getFansFail(boolean isFirstPage, String error);
    }

    interface Presenter {
        void getFans(boolean isFirstPage, String accountId, int start);
    }
}
