/*
 * Fetches the current user's collected pages, 50 per request from the given offset, with a GET
 * signed by the user's token, and passes the list or a failure message to the view.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.config.CollectPage;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.AllCollectPageContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class AllCollectPagePresenter extends BasePresenter<AllCollectPageContact.View> implements AllCollectPageContact.Presenter {

    @Override
    public void getUserCollectPages(int start) {
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/user/fav/index"),
                UserManager.getInstance().getToken())
                .addParams("start", start + "")
                .addParams("len", "50")
                .build().execute(new JsonCallback<Result<List<CollectPage>>>(provider) {

            @Override
            public void onGetDataSuccess(Result<List<CollectPage>> result) {
                // There is no null check here, so a successful result with null data reaches
                // showUserCollectPages as null.
                if(result.isSuc()){
                    view.showUserCollectPages(result.getData());
                }else{
                    view.getCollectPagesFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Transport failures pass an empty message, so the view has to supply its own
                // error text.
                view.getCollectPagesFail("");
            }
        });
    }
}
