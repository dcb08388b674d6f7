/*
 * Loads one page of visitors for a uid, 20 at a time from the start offset, and reports every
 * outcome through getVisitorsSuc. Server and transport failures arrive as a null list with isEnd
 * true, so the view sees them the same way as reaching the end.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.Visitor;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PersonalVisitorContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PersonalVisitorPresenter extends BasePresenter<PersonalVisitorContact.View> implements
        PersonalVisitorContact.Presenter {

    @Override
    public void getVisitors(final boolean isRefresh, String uid, int start) {


        // This request is tagged with provider rather than with this, unlike the other presenters
        // here.
        signGet(OkHttpUtils.get().tag(provider).url(HttpConstant.DOMAIN_4 + "/user/visitor/list"), UserManager
                .getInstance().getToken()).addParams("uid", uid).addParams("start", start + "")
                .addParams("len", 20 + "").build().execute(new JsonCallback<Result<List<Visitor>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<Visitor>> result) {
                if (result.isSuc()) {
                    // The end is signalled only by an empty page; a page of 5 visitors still gives
                    // isEnd false.
                    boolean isEnd = result.getData().size() == 0 ? true : false;
                    view.getVisitorsSuc(isRefresh, result.getData(), isEnd);
                } else {
                    view.getVisitorsSuc(isRefresh, null, true);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                view.getVisitorsSuc(isRefresh, null, true);
            }
        });

    }

}
