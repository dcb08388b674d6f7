/*
 * Handles phone binding through three SSO calls: send an SMS code, check that code, and bind the
 * phone. Each call POSTs with the access token in the query string and also signs the request with
 * it. Expired tokens, shown either by the result flag or by HTTP 401, go to
 * UserManager.tokenIsExpired instead of the view; every other outcome goes to the matching view
 * callback with a success flag. The presenter keeps no state between the calls and does not
 * enforce their order.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.BindPhoneContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class BindPhonePresenter extends BasePresenter<BindPhoneContact.View> implements BindPhoneContact.Presenter {

    @Override
    public void sendBindPhoneMSM(String mobile, String prefix) {
        // mobile_prefix is sent next to the number, so the server receives the country prefix
        // separately.
        signPost(OkHttpUtils.post().tag(this).url(
                HttpConstant.DOMAIN_4 + "/user/sso/sendbindsmscode?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("mobile", mobile)
                .addParams("mobile_prefix", prefix)
                .build().execute(new JsonCallback<Result>(provider) {

            @Override
            public void onGetDataSuccess(Result result) {
                // Success is checked first, then token expiry, so an expired-token result never
                // reaches the view callback.
                if (result.isSuc()) {
                    view.sendBindPhoneMSMResulte(true, result.getMessage());
                } else if (result.isTokenExpired()) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.sendBindPhoneMSMResulte(false, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A 401 is handled like an expired token in the body; any other failure reports
                // false with an empty message.
                if (code == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                }else {
                    view.sendBindPhoneMSMResulte(false, "");
                }
            }
        });
    }

    @Override
    public void checkBindPhoneMSM(String msmcode, String mobile, String prefix) {
        // Sends the SMS code the user typed together with the same mobile and prefix that
        // sendBindPhoneMSM used.
        signPost(OkHttpUtils.post().tag(this).url(
                HttpConstant.DOMAIN_4 + "/user/sso/checkbindsmscode?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("sms_code", msmcode)

                .addParams("mobile", mobile)
                .addParams("mobile_prefix", prefix)
                .build().execute(new JsonCallback<Result>(provider) {

            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    // The view receives the server message on both success and failure.
                    view.checkBindPhoneSMSResulte(true, result.getMessage());
                } else if(result.isTokenExpired()){
                    UserManager.tokenIsExpired(getContext(), "");
                }else {
                    view.checkBindPhoneSMSResulte(false, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Same split as the send step: 401 goes to token expiry, and other failures go to
                // the view with an empty message.
                if (code == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                }else {
                    view.checkBindPhoneSMSResulte(false, "");
                }
            }
        });
    }

    @Override
    public void bindPhone(String msmcode, String mobile, String prefix) {
        // The final bind sends the same three parameters as the check step.
        signPost(OkHttpUtils.post().tag(this).url(
                HttpConstant.DOMAIN_4 + "/user/sso/bindphone?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("sms_code", msmcode)

                .addParams("mobile", mobile)
                .addParams("mobile_prefix", prefix)
                .build().execute(new JsonCallback<Result>(provider) {

            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    // Only this callback tells the view that binding itself succeeded or failed.
                    view.bindPhoneResulte(true, result.getMessage());
                } else if(result.isTokenExpired()){
                    UserManager.tokenIsExpired(getContext(), "");
                }else {
                    view.bindPhoneResulte(false, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A 401 from the final step also clears the session through tokenIsExpired, and
                // the view gets no callback.
                if (code == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                }else {
                    view.bindPhoneResulte(false, "");
                }
            }
        });
    }
}
