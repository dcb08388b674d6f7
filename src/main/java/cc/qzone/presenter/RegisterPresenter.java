/*
 * Drives a multi-step phone registration: sending an SMS code, checking that code, checking a user
 * name and finally registering. Every step is a POST to DOMAIN_4 signed with the current token.
 * Each step reports a boolean plus a message to its own view method, so the view decides the order
 * of steps. Only the final registration changes shared state: it stores the account locally and
 * fills UserManager with the login data before telling the view.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.LoginBean;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.RegisterContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class RegisterPresenter extends BasePresenter<RegisterContact.View> implements RegisterContact.Presenter {

    @Override
    public void sendRegSMS(String phone, String phonePrefix) {
        // The phone number and its country prefix are sent as separate fields. checkRegSMS and
        // photoReg need the same pair again.
        signPost(OkHttpUtils.post()
                        .tag(this)
                        .url(HttpConstant.DOMAIN_4 + "/user/sso/sendregsmscode"),
                UserManager.getInstance().getToken())
                .addParams("mobile", phone)
                .addParams("mobile_prefix", phonePrefix)
                .build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                // Both branches pass the server's message, so the view shows whatever text the
                // server gave for either outcome.
                if (result.isSuc()) {
                    view.sendRegSMSResult(true, result.getMessage());
                } else {
                    view.sendRegSMSResult(false, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
                // After the base handling, a transport or HTTP failure gives the view a fixed
                // prompt instead of errMsg, so the real cause is not shown.
                view.sendRegSMSResult(false, "请输入正确的手机号");
            }
        });
    }

    @Override
    public void checkRegSMS(String code, String tel, String telCode) {
        signPost(OkHttpUtils.post()
                        .tag(this)
                        .url(HttpConstant.DOMAIN_4 + "/user/sso/checkregsmscode"),
                UserManager.getInstance().getToken())
                .addParams("sms_code", code)
                .addParams("mobile", tel)
                .addParams("mobile_prefix", telCode)
                .build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.checkRegSMSResult(true, result.getMessage());
                } else {
                    view.checkRegSMSResult(false, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
                // As with sending, any failure here reaches the view as a fixed prompt rather than
                // the actual error.
                view.checkRegSMSResult(false, "请输入正确的验证码");
            }
        });
    }

    @Override
    public void checkUserName(String userName) {
        signPost(OkHttpUtils.post()
                        .tag(this)
                        .url(HttpConstant.DOMAIN_4 + "/user/sso/checkusername"),
                UserManager.getInstance().getToken())
                .addParams("name", userName)
                .build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.checkUserNameResult(true, result.getMessage());
                } else {
                    view.checkUserNameResult(false, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
                // Unlike the two SMS steps, this step passes the raw errMsg from the failure
                // through to the view.
                view.checkUserNameResult(false, errMsg);
            }
        });
    }

    @Override
    public void photoReg(final String password, String userName, String smsCode, final String phone, String telCode) {
        signPost(OkHttpUtils.post()
                        .tag(this)
                        .url(HttpConstant.DOMAIN_4 + "/user/sso/register"),
                UserManager.getInstance().getToken())
                .addParams("password", password)
                .addParams("name", userName)
                .addParams("sms_code", smsCode)
                .addParams("mobile", phone)
                .addParams("mobile_prefix", telCode)
                .build().execute(new JsonCallback<Result<LoginBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<LoginBean> result) {
                if (result.isSuc()) {
                    String userName = result.getData().getUser_info().getName();
                    String userID = result.getData().getUser_info().getUid();
                    String headUrl = result.getData().getUser_info().getAvatar();
                    long lastLoginTime = System.currentTimeMillis();
                    // Long.valueOf parses the uid, so a non-numeric uid throws
                    // NumberFormatException here, before anything is stored or the view is told.
                    // The account is saved with the QZONE type and with the phone number and
                    // password given to photoReg.
                    UserAccount localAccount = new UserAccount(Long.valueOf(userID), userID, userName, phone, password, headUrl, UserAccount.QZONE, lastLoginTime);
                    ToolUtil.storeUserAccount(localAccount);
                    // The user, token, Yunxin info, task and check-in are all set on UserManager
                    // before photoRegResult runs. The view can therefore read the logged-in state
                    // while handling the result.
                    UserManager.getInstance().login(result.getData().getUser_info());
                    UserManager.getInstance().setToken(result.getData().getAccess_token());
                    UserManager.getInstance().setYunxinInfo(result.getData().getYunxin_info());
                    UserManager.getInstance().setUserTask(result.getData().getTask());
                    UserManager.getInstance().setCheckInfo(result.getData().getCheck_in());
                    view.photoRegResult(true, result.getMessage());
                } else {
                    view.photoRegResult(false, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
                // Failure reports false with errMsg, and nothing is stored.
                view.photoRegResult(false, errMsg);
            }
        });
    }

}
