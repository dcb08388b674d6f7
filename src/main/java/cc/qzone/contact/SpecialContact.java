/*
 * Loads specials page by page, filtered by navType and sortType strings.
 */
package cc.qzone.contact;

import cc.qzone.bean.Special;

import com.tellelix.mvp.IView;

import java.util.List;

public interface SpecialContact {
    interface View extends IView {
        void getSpecialListSuc(boolean isFirstPage, List<Special> data, boolean isEnd);

        /**
         * Takes no arguments, so the view cannot tell a failed first page from a later one or
         * learn the error text.
         */
        void getSpecialListFailure();
    }

    interface Presenter {
        /**
         * navType and sortType both go with isFirstPage.
         */
        void getSpecialList(boolean isFirstPage, String navType, String sortType);
    }
}
