/*
 * Loads hot search keywords from the server and caches them through UserManager, and loads past
 * searches from ToolUtil, handing both to the MSearchContact view.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.config.SearchKeyword;
import cc.qzone.bean.search.SearchHotkeyword;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.MSearchContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MSearchPresenter extends BasePresenter<MSearchContact.View> implements MSearchContact.Presenter {



    @Override
    public void requestRelateKeyword(String key) {

    }


    @Override
    public void getHotKeyword() {
        // The hot-keyword request is a POST with no form parameters.
        signPost(OkHttpUtils
                .post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/search/default/index"), UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<List<SearchHotkeyword>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<SearchHotkeyword>> result) {
                        if (result.isSuc()) {
                            // If the server reports failure or returns no data, the view gets no
                            // callback at all.
                            if (result.getData() != null) {
                                List<SearchKeyword> temp = new ArrayList<>();
                                for (SearchHotkeyword tt : result.getData()) {
                                    // Each SearchHotkeyword becomes a SearchKeyword holding its
                                    // keyword, a fixed 0L and its is_hot flag.
                                    temp.add(new SearchKeyword(tt.getKeyword(), 0L, tt.getIs_hot()));
                                }
                                // The fresh list replaces the cache before the view sees it, so a
                                // later transport failure can fall back to it.
                                UserManager.getInstance().saveHotKeyword(temp);
                                view.getHotKeywordSuc(temp);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int e, String msg) {
                        super.onFailure(e, msg);
                        // On a transport failure, the list cached by the last successful load is
                        // shown instead.
                        view.getHotKeywordSuc(UserManager.getInstance().getHotKeyword());
                    }
                });
    }

    @Override
    public void getSearchHistory() {
        // History is read synchronously, with no network request.
        view.getSearchHistorySuc(ToolUtil.getSearchKeyword());
    }

}
