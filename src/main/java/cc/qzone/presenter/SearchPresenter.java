/*
 * Runs keyword searches against one list endpoint, told apart only by the type field: users,
 * "sucai" elements and threads. Each search is a paged, signed POST. User and thread results reach
 * the view only when marked successful, so a failed search leaves the view without a call. Element
 * results are first flattened from per-category lists into one list.
 */
package cc.qzone.presenter;

import cc.qzone.bean.PageResult;
import cc.qzone.bean.SearchElementResult;
import cc.qzone.bean.SearchPageResult;
import cc.qzone.bean.UserInfo;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.SearchContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.AsyncCallback;
import com.tellelix.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContact.View> implements SearchContact.Presenter {

    @Override
    public void searchUser(final boolean isRefresh, String key) {
        // isRefresh is passed into postPage and back to the view, so the view can tell a fresh
        // search from the next page.
        signRequest(postPage(isRefresh).url("http://api.sample-app.example/aos2/search/list")
                .addParams("keyword", key).addParams("type", "user"))
                .build().execute(new JsonCallback<PageResult<UserInfo>>(provider) {
            @Override
            public void onGetDataSuccess(PageResult<UserInfo> result) {
                if (result.isSuc()) {
                    view.searchUserSuc(isRefresh, result.getList(), result.isEnd());
                }
            }
        });
    }

    @Override
    public void searchElement(final boolean isRefresh, String key) {
        signRequest(postPage(isRefresh).url("http://api.sample-app.example/aos2/search/list")
                .addParams("keyword", key).addParams("type", "sucai"))
                .build().execute(new AsyncCallback<SearchPageResult<SearchElementResult>, List<IElement>>(provider) {
            @Override
            public List<IElement> covert(SearchPageResult<SearchElementResult> result) {
                List<IElement> elements = new ArrayList<>();
                if (result.isSuc()) {
                    SearchElementResult elementResult = result.getList();
                    if (elementResult.getAvatar() != null) {
                        elements.addAll(elementResult.getAvatar());
                    }
                    if (elementResult.getPic() != null) {
                        elements.addAll(elementResult.getPic());
                    }
                    if (elementResult.getSign() != null) {
                        elements.addAll(elementResult.getSign());
                    }
                    if (elementResult.getName() != null) {
                        elements.addAll(elementResult.getName());
                    }
                    if (elementResult.getGroup() != null) {
                        elements.addAll(elementResult.getGroup());
                    }
                    if (elementResult.getSkin() != null) {
                        elements.addAll(elementResult.getSkin());
                    }
                    if (elementResult.getMimi() != null) {
                        elements.addAll(elementResult.getMimi());
                    }
                }
                return elements;
            }

            @Override
            public void onGetDataSuccess(List<IElement> data) {
                // The end flag is always true, so the view treats the merged element results as
                // the last page.
                view.searchElementSuc(isRefresh, data, true);
            }
        });
    }

    @Override
    public void searchThread(final boolean isRefresh, String key) {
        signRequest(postPage(isRefresh).url("http://api.sample-app.example/aos2/search/list")
                .addParams("keyword", key).addParams("type", "thread"))
                .build().execute(new JsonCallback<PageResult<PostElement>>(provider) {
            @Override
            public void onGetDataSuccess(PageResult<PostElement> result) {
                if (result.isSuc()) {
                    view.searchThreadSuc(isRefresh, result.getList(), result.isEnd());
                }
            }
        });
    }

}
