/*
 * Switches the signed-in account in one of two ways: posting a stored account's credentials to the
 * SSO login endpoint, or asking UMeng to authorize a third-party platform and then exchanging its
 * openid and token at the qqlogin endpoint. On a successful result, both paths store a UserAccount
 * stamped with the current time. They then copy the returned user info, access token, yunxin_info,
 * task and check-in data into the UserManager singleton, and only then call view.loginSuc.
 * Failures reach the view differently: the password path passes back the account string, and the
 * platform path passes a message.
 */
package cc.qzone.presenter;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.LoginBean;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.ChangeAccountContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import es.dmoral.toasty.Toasty;

import java.util.Map;

public class ChangeAccountPresenter extends BasePresenter<ChangeAccountContact.View> implements ChangeAccountContact.Presenter {

    @Override
    public void login(final UserAccount userAccount) {
        String account = userAccount.getAccountNumber();
        String password = userAccount.getAccountPassword();
        // The fields use LoginForm[...] bracket names, and rememberMe is always sent as "1". The
        // builder goes through signRequest from BasePresenter before build.
        PostFormBuilder builder = post().url(HttpConstant.DOMAIN_4 + "/user/sso/login")
                .addParams("LoginForm[account]", account)
                .addParams("LoginForm[password]", password)
                .addParams("LoginForm[rememberMe]", "1");
        signRequest(builder).build()
                .execute(new JsonCallback<Result<LoginBean>>(provider) {

                    @Override
                    public void onGetDataSuccess(Result<LoginBean> result) {
                        if (result.isSuc()) {
                            // This sets the time on the caller's own UserAccount object, so the
                            // caller sees the new lastModifyTime too. storeUserAccount then
                            // persists that object.
                            long modifyTime = System.currentTimeMillis();
                            userAccount.setLastModifyTime(modifyTime);
                            ToolUtil.storeUserAccount(userAccount);
                            // The five UserManager calls copy each part of the login payload into
                            // the session. view.loginSuc comes after them, so the view sees a
                            // fully filled session.
                            UserManager.getInstance().login(result.getData().getUser_info());
                            UserManager.getInstance().setToken(result.getData().getAccess_token());
                            UserManager.getInstance().setYunxinInfo(result.getData().getYunxin_info());
                            UserManager.getInstance().setUserTask(result.getData().getTask());
                            UserManager.getInstance().setCheckInfo(result.getData().getCheck_in());
                            view.loginSuc();
                        } else {
                            // A non-success result and a transport failure both call loginfail
                            // with the same account string, so the view cannot tell them apart.
                            view.loginfail(account);
                        }
                    }


                    @Override
                    public void onFailure(int code, String msg) {
                        view.loginfail(account);
                    }
                });
    }


    @Override
    public void loginPlatform(final SHARE_MEDIA platform) {

        // getPlatformInfo starts the platform authorization and reports back through this
        // listener. Only onComplete goes on to contact the server.
        UMShareAPI.get(context).getPlatformInfo(context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //授权开始的回调
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The callback can arrive after the activity has closed. Returning here keeps it
                // from toasting or posting against a finishing activity.
                if (context == null || context.isFinishing()) return;
                // Map.get returns null for any key the platform did not supply. That null is what
                // gets added as the form value below.
                String openId = data.get("openid");
                String accessToken = data.get("accessToken");
                String expires = data.get("expiration");

                Toasty.normal(context, "正在努力验证中...").show();
                // Unlike the password login, this request is signed with the token the session
                // holds before the switch. Its tag is this listener object, not the presenter.
                signPost(OkHttpUtils.post()
                        .tag(this)
                        .url(HttpConstant.DOMAIN_4 + "/user/sso/qqlogin"), UserManager.getInstance().getToken())
                        .addParams("openId", openId)
                        .addParams("accessToken", accessToken)
                        .addParams("expires", expires)
                        .build()
                        .execute(new JsonCallback<Result<LoginBean>>(provider) {

                            @Override
                            public void onGetDataSuccess(Result<LoginBean> result) {
                                if (result.isSuc()) {
                                    String username = result.getData().getUser_info().getName();
                                    // The uid serves both as the numeric id, through Long.valueOf,
                                    // and as the account string. A non-numeric uid makes
                                    // Long.valueOf throw NumberFormatException.
                                    String account = result.getData().getUser_info().getUid();
                                    String picUrl = result.getData().getUser_info().getAvatar();
                                    int accountType;
                                    // QQ maps to UserAccount.QQ, WEIXIN to WX and SINA to WB. Any
                                    // other platform falls back to QQ.
                                    if (platform == SHARE_MEDIA.QQ) {
                                        accountType = UserAccount.QQ;
                                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                                        accountType = UserAccount.WX;
                                    } else if (platform == SHARE_MEDIA.SINA) {
                                        accountType = UserAccount.WB;
                                    } else {
                                        accountType = UserAccount.QQ;
                                    }
                                    long modifyTime = System.currentTimeMillis();
                                    // The record is built from the server's user info rather than
                                    // from the platform map. modifyTime is its last argument.
                                    UserAccount userAccount = new UserAccount(Long.valueOf(account),
                                            account, username, "", "", picUrl, accountType, modifyTime);

                                    ToolUtil.storeUserAccount(userAccount);
                                    UserManager.getInstance().login(result.getData().getUser_info());
                                    UserManager.getInstance().setToken(result.getData().getAccess_token());
                                    UserManager.getInstance().setYunxinInfo(result.getData().getYunxin_info());
                                    UserManager.getInstance().setUserTask(result.getData().getTask());
                                    UserManager.getInstance().setCheckInfo(result.getData().getCheck_in());
                                    view.loginSuc();
                                } else {
                                    // A non-success result shows the server's message. A transport
                                    // failure runs the base onFailure and then shows the localized
                                    // net_connection_error string.
                                    view.loginFailure(result.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                super.onFailure(code, msg);
                                view.loginFailure(context.getResources().getString(R.string.net_connection_error));
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // onError and onCancel only show a toast, and only when context is non-null.
                // Neither one calls loginFailure on the view.
                if (context == null) return;
                Toasty.normal(context, "失败：" + t.getMessage()).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (context == null) return;
                Toasty.normal(context, "授权取消").show();
            }
        }); //设置回调监听
    }
}
