/*
 * Requests one page of the users who visited a given profile and passes the list to the view.
 * postPage(isRefresh) supplies the paging form, user_id selects whose visitors to list, and the
 * signed request's parsed PageResult is forwarded unchanged.
 */
package cc.qzone.presenter;

import cc.qzone.bean.PageResult;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.contact.VisitorContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class VisitorPresenter extends BasePresenter<VisitorContact.View> implements VisitorContact.Presenter {
    @Override
    public void getVisitors(final boolean isRefresh, String userId) {
        final PostFormBuilder postFormBuilder = postPage(isRefresh).url("http://api.app.example/aos2/user/visitlist")
                .addParams("user_id", userId);
        signRequest(postFormBuilder).build().execute(
                new JsonCallback<PageResult<SimpleUserBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(PageResult<SimpleUserBean> result) {
                        // isRefresh is passed back unchanged with the list and the end flag, so
                        // the view can match this page to the kind of request that produced it.
                        view.getVisitorsSuc(isRefresh, result.getList(), result.isEnd());
                    }
                }
        );
    }
}
