/*
 * Loads recommended users for the add-friend screen, 30 per request from the given offset, with a
 * GET signed by the current user's token. The view gets the list together with a short-page flag,
 * or a failure message. isRefresh is passed back unchanged so the view can tell a reload from a
 * further page.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.AddFriendContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class AddFriendPresenter extends BasePresenter<AddFriendContact.View> implements AddFriendContact.Presenter {

    @Override
    public void getRecommendUser(final boolean isRefresh, int start) {
        // tag(this) labels the request with this presenter.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/user/default/get-recommend-user"
        ), UserManager.getInstance().getToken())
                .addParams("start", start + "")
                .addParams("len", "30")
                .build().execute(new JsonCallback<Result<List<UserInfo>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<UserInfo>> result) {
                if (result.isSuc() && result.getData() != null) {
                    // demand is true when fewer than 30 users come back, for example 12 results
                    // give true and 30 give false; it must stay in step with the len value of 30
                    // sent above.
                    boolean demand = result.getData().size() < Integer.valueOf("30");
                    view.getRecommendUserSuc(isRefresh, result.getData(), demand);
                } else {
                    // Reached both for a failed result and for a successful result with null data,
                    // so the view treats a missing list as a failure.
                    view.getRecommendUserFial(isRefresh, result.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Transport failures go to the base handler and then to the view's failure
                // callback.
                super.onFailure(code, errorMsg);
                view.getRecommendUserFial(isRefresh, errorMsg);


            }
        });
    }
}
