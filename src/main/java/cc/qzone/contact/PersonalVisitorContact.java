/*
 * Pages through a user's visitors by account id and start position. Only a success callback is
 * declared, with no failure counterpart.
 */
package cc.qzone.contact;

import cc.qzone.bean.user.Visitor;

import com.tellelix.mvp.IView;

import java.util.List;

public interface PersonalVisitorContact {
    interface View extends IView {

        void getVisitorsSuc(boolean isFirstPage, List<Visitor> datas, boolean isEnd);

    }

    interface Presenter {

        void getVisitors(boolean isFirstPage, String accountId, int start);
    }
}
