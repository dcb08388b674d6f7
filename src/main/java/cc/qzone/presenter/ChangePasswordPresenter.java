/*
 * Sends the old password, the new password and its repeat as a signed POST to the change-password
 * endpoint, then reports the outcome. A token-expired result or an HTTP 401 goes to
 * UserManager.tokenIsExpired instead of the view. Every other outcome calls showChangeResult: true
 * or false with the server's message, or false with an empty message on a transport failure.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.ChangePasswordContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContact.View> implements ChangePasswordContact.Presenter {

    @Override
    public void setPassword(String oldPsw, String newPsw, String repeatNewPsw) {
        // The current token is used twice: once in the access-token query of the URL, and again as
        // the argument to signPost.
        PostFormBuilder builder = OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/user/sso/changepwd?access-token=" +
                        UserManager.getInstance().getToken());

        signPost(builder, UserManager.getInstance().getToken())
                .addParams("old_password", oldPsw)
                .addParams("password", newPsw)
                .addParams("repeat_password", repeatNewPsw)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        // isSuc is checked before isTokenExpired, so expiry is only considered for
                        // results that did not succeed.
                        if (result.isSuc()) {
                            view.showChangeResult(true, result.getMessage());
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showChangeResult(false, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // Only status 401 counts as expiry. Any other failure code reports false
                        // with an empty message.
                        if (errorCode == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showChangeResult(false, "");
                        }
                    }
                });
    }
}
