/*
 * Fetches one user's profile by uid with a GET that carries the token both as the access-token
 * query parameter and through signGet. It then reports the PersonalBean data or the server message
 * to the view.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.PersonalBean;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PersonalInfoContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContact.View> implements PersonalInfoContact.Presenter {

    @Override
    public void getUserInfo(String uid) {

        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/user/default/profile"+ "?access-token=" +UserManager.getInstance().getToken()), UserManager
                .getInstance().getToken()).addParams("uid", uid).build().execute(new JsonCallback<Result<PersonalBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<PersonalBean> result) {
                if (result.isSuc()) {
                    view.getUserInfoSuc(result.getData());
                } else {
                    view.getUserInfoFail(result.getMessage());

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Transport failures pass an empty message. No expired-token handling is done
                // anywhere in this presenter, even for a 401.
                view.getUserInfoFail("");
            }
        });
    }
}
