/*
 * Handles the phone sign-up form: it checks whether a user name is taken and submits the
 * registration. When registration succeeds, it saves the new account locally and logs the user in.
 * Both requests are signed POSTs, and their results go back through the attached view.
 */
package cc.qzone.presenter;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.LoginBean;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.contact.RegContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.tellelix.utils.RxTaskUtils;

import rx.functions.Action1;

public class RegPresenter extends BasePresenter<RegContact.View> implements RegContact.Presenter {

    @Override
    public void checkUserNameExist(final String userName) {
        signRequest(post().url("http://api.sample-app.example/aos2/sso/checkusername")
                .addParams("user_name", userName))
                .build()
                .execute(new JsonCallback<Result<String>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<String> result) {
                        // The second argument is the inverse of success. A successful reply means
                        // the name is free, so any non-success reply, whatever its cause, is
                        // reported as the name existing.
                        view.isUserNameExist(userName, !result.isSuc());
                    }
                });
    }

    @Override
    public void reg(final String areaCode, final String account, final String password, final String smsCode, final String userName) {
        // The registration request is sent only after RxTaskUtils.delayAsync waits 300, bound to
        // provider. The inner callbacks read the method parameters, which is why they are final.
        RxTaskUtils.delayAsync(300, provider, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                signRequest(post().url("https://api.sample-app.example/user/sso/register")
                        .addParams("phone", account)
                        .addParams("phone_area_code", areaCode)
                        .addParams("sms_code", smsCode)
                        .addParams("password", password)
                        .addParams("user_name", userName))
                        .build()
                        .execute(new JsonCallback<Result<LoginBean>>(provider) {
                            @Override
                            public void onGetDataSuccess(final Result<LoginBean> result) {
                                if (result.isSuc()) {
                                    // The view hears of success before the account is stored and
                                    // the user is logged in. Code run by regSuc therefore cannot
                                    // rely on UserManager already holding the new user or token.
                                    view.regSuc();

                                    // This local userName hides the method parameter, so the
                                    // stored account uses the name the server returned, not the
                                    // one typed.
                                    String userName = result.getData().getUser_info().getName();
                                    String id = result.getData().getUser_info().getUid();
                                    String headUrl = result.getData().getUser_info().getAvatar();
                                    long lastLoginTime = System.currentTimeMillis();
                                    // The saved account keeps the typed phone number and password
                                    // alongside the server's uid, name and avatar, with the
                                    // current time as the last login.
                                    UserAccount localAccount = new UserAccount(userName, id, account, password, headUrl, 1, lastLoginTime);
                                    ToolUtil.storeUserAccount(localAccount);

                                    UserManager.getInstance().login(result.getData().getUser_info());
                                    UserManager.getInstance().setToken(result.getData().getAccess_token());
                                } else {
                                    view.regFailure(result.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                // Any transport failure shows the generic network error string
                                // rather than the server's message.
                                view.regFailure(context.getResources().getString(R.string.net_connection_error));
                            }
                        });
            }
        });
    }

}
