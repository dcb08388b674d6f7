/*
 * Declares the search screen's view and presenter, one callback per request. Related keywords come
 * back as plain strings, while history and hot keywords come as SearchKeyword, and none of the
 * three has a failure callback.
 */
package cc.qzone.contact;

import cc.qzone.bean.config.SearchKeyword;

import com.tellelix.mvp.IView;

import java.util.List;

public interface MSearchContact {

    interface View extends IView {
        void getSearchHistorySuc(List<SearchKeyword> keys);

        void getHotKeywordSuc(List<SearchKeyword> keys);

        void getRelateKeywordSuc(List<String> keys);
    }

    interface Presenter {
        void getSearchHistory();

        void getHotKeyword();

        void requestRelateKeyword(String keyword);
    }
}
