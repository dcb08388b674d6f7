/*
 * Drives a three-step password reset by SMS: ask the server to send a code, check that code, then
 * submit the new password together with the code. Each step posts a form to DOMAIN_4 signed with
 * the current token. Each step reports to its own view callback with a success flag and the
 * server's message. An expired-token result or an HTTP 401 goes to UserManager.tokenIsExpired
 * instead of the view. The calls share no state here, so the caller must pass the same username,
 * mobile_prefix and code across the steps.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.MakeupPasswordContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class MakeupPasswordPresenter extends BasePresenter<MakeupPasswordContact.View> implements MakeupPasswordContact.Presenter{
    @Override
    public void sendResetPwdMSM(String username, String mobile_prefix) {
        // The username is sent as the "mobile" field, so it must be the phone number without its
        // country prefix, which travels separately.
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4+"/user/sso/sendresetsmscode"), UserManager.getInstance().getToken())
                .addParams("mobile",username)
                .addParams("mobile_prefix",mobile_prefix)
                .build()
                .execute(new JsonCallback<Result> (provider){
                    @Override
                    public void onGetDataSuccess(Result result) {
                        // Three outcomes: success, expired token (view is not called at all), or
                        // any other server refusal, which passes the server's message on with
                        // false.
                        if (result.isSuc()){
                            view.sendResetPwdMSMResulte(true,result.getMessage());
                        }else if (result.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else{
                            view.sendResetPwdMSMResulte(false,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        // The base callback's own failure handling runs first, then this one
                        // decides between the expiry path and the view.
                        super.onFailure(responseCode, errMsg);
                        // A 401 is handled like an expired token; every other code reaches the
                        // view as a failure with an empty message.
                        if (responseCode==401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            view.sendResetPwdMSMResulte(false,"");
                        }
                    }
                });
    }

    @Override
    public void checkResetPwdMSM(String code, String username, String mobile_prefix) {
        // Sends the code the user typed with the same mobile and prefix used to request it, so the
        // server can match them.
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4+"/user/sso/checkresetsmscode"), UserManager.getInstance().getToken())
                .addParams("sms_code",code)
                .addParams("mobile",username)
                .addParams("mobile_prefix",mobile_prefix)
                .build()
                .execute(new JsonCallback<Result> (provider){
                    @Override
                    public void onGetDataSuccess(Result result) {
                        // Same three-way split as the send step, reported through
                        // checkResetPwdSMSResulte.
                        if (result.isSuc()){
                            view.checkResetPwdSMSResulte(true,result.getMessage());
                        }else if (result.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else{
                            view.checkResetPwdSMSResulte(false,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        super.onFailure(responseCode, errMsg);
                        if (responseCode==401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            view.checkResetPwdSMSResulte(false,"");
                        }
                    }
                });
    }

    @Override
    public void resetPassword(String password, String code, String username, String mobile_prefix) {
        // The code is sent again with the new password, so a code that passed the check step must
        // still be valid when this runs.
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4+"/user/sso/resetpassword"), UserManager.getInstance().getToken())
                .addParams("password",password)
                .addParams("sms_code",code)
                .addParams("mobile",username)
                .addParams("mobile_prefix",mobile_prefix)
                .build()
                .execute(new JsonCallback<Result> (provider){
                    @Override
                    public void onGetDataSuccess(Result result) {
                        // On success the view decides what follows; no local state is changed
                        // here.
                        if (result.isSuc()){
                            view.resetPasswordResulte(true,result.getMessage());
                        }else if (result.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else{
                            view.resetPasswordResulte(false,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        super.onFailure(responseCode, errMsg);
                        if (responseCode==401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            view.resetPasswordResulte(false,"");
                        }
                    }
                });
    }
}
