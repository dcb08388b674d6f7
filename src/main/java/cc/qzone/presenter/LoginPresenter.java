/*
 * Signs the user in, either with account and password or through a third-party platform authorised
 * by UMShareAPI, then stores the returned session on the device. Both paths end in the same
 * sequence: the server's LoginBean is unpacked, a UserAccount record is saved through ToolUtil,
 * and UserManager receives the user info, access token, Yunxin info, task and check-in data before
 * the view is told of success. Password login posts to the sso login endpoint. Platform login
 * first obtains an openid and access token from the platform, then posts them to the qqlogin
 * endpoint.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.LoginBean;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.LoginContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.tellelix.utils.RxTaskUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import rx.functions.Action1;

public class LoginPresenter extends BasePresenter<LoginContact.View>
        implements LoginContact.Presenter {



    @Override
    public void login(final String tag, final String account, final String pwd) {
        // The request is started only after a 300 ms delay scheduled through RxTaskUtils with the
        // lifecycle provider, so all of it runs inside the call callback.
        RxTaskUtils.delayAsync(300, provider, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // No access token is appended to this URL, unlike the like and follow requests,
                // though the current token is still handed to signPost.
                signPost(OkHttpUtils.post()
                        .tag(provider)
                        .url(HttpConstant.DOMAIN_4 + "/user/sso/login"), UserManager.getInstance().getToken())
                        .addParams("LoginForm[account]", account)
                        .addParams("LoginForm[password]", pwd)
                        .addParams("LoginForm[rememberMe]", "1")
                        .build()
                        .execute(new JsonCallback<Result<LoginBean>>(provider) {
                            @Override
                            public void onGetDataSuccess(Result<LoginBean> result) {
                                if (result.isSuc()) {
                                    // These three values are read through
                                    // getData().getUser_info(), so both must be non-null whenever
                                    // isSuc() is true.
                                    String nick = result.getData().getUser_info().getName();
                                    String uid = result.getData().getUser_info().getUid();
                                    String icon = result.getData().getUser_info().getAvatar();
                                    // The current time in milliseconds is stored with the account
                                    // record, and uid must parse as a long because it also becomes
                                    // the record's numeric id.
                                    long now = System.currentTimeMillis();

                                    //保存账号信息到本地
                                    ToolUtil.storeUserAccount(new UserAccount(Long.valueOf(uid),
                                            uid, nick, account, pwd, icon, UserAccount.QZONE, now));
                                    //保存账户信息
                                    UserManager.getInstance().login(result.getData().getUser_info());
                                    //保存access token
                                    UserManager.getInstance().setToken(result.getData().getAccess_token());
                                    //保存云信信息
                                    UserManager.getInstance().setYunxinInfo(result.getData().getYunxin_info());
                                    //保存用户的任务信息
                                    UserManager.getInstance().setUserTask(result.getData().getTask());
                                    //保存用户的签到信息
                                    UserManager.getInstance().setCheckInfo(result.getData().getCheck_in());
                                    // The view is notified only after every UserManager setter
                                    // above has run, so it can already read the new session state.
                                    view.loginSuc();
                                } else {
                                    view.loginFailure(result.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(int e, String msg) {
                                // Every transport failure shows the same fixed message, whatever
                                // the code, and the msg argument is discarded.
                                view.loginFailure("登录失败，请确认账号或密码");
                            }
                        });
            }
        });
    }

    @Override
    public void loginPlatform(final SHARE_MEDIA platform) {
        // getPlatformInfo performs the platform authorisation, and the server login starts only
        // from onComplete.
        UMShareAPI.get(context).getPlatformInfo(context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The callback may arrive after the screen is gone, so a null or finishing
                // activity ends the flow with no toast and no request.
                if (context == null || context.isFinishing()) {
                    return;
                }
                //invoke authorize callback
                String openId = map.get("openid");
                String accessToken = map.get("accessToken");
                String expiration = map.get("expiration");
                // Dividing by 1000 turns the platform's expiration into the value sent as expires,
                // e.g. "1500000000000" becomes "1500000000". A missing or non-numeric value throws
                // here.
                String expires = String.valueOf(Long.valueOf(expiration) / 1000);
                Toasty.normal(context, "正在努力验证中...").show();
                // Inside the anonymous listener, this refers to the UMAuthListener instance, so
                // the request is tagged with the listener while the callback is still bound to
                // provider.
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
                                    String nick = result.getData().getUser_info().getName();
                                    String uid = result.getData().getUser_info().getUid();
                                    String icon = result.getData().getUser_info().getAvatar();
                                    // The platform decides the stored account type: WEIXIN maps to
                                    // WX, SINA to WB, and QQ or anything else to QQ.
                                    int thirdPlatform = UserAccount.QQ;
                                    if (share_media == SHARE_MEDIA.QQ) {
                                        thirdPlatform = UserAccount.QQ;
                                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                        thirdPlatform = UserAccount.WX;
                                    } else if (share_media == SHARE_MEDIA.SINA) {
                                        thirdPlatform = UserAccount.WB;
                                    } else {
                                        thirdPlatform = UserAccount.QQ;
                                    }
                                    // Third-party accounts are stored with empty account and
                                    // password strings.
                                    long now = System.currentTimeMillis();

                                    //保存账号信息到本地
                                    ToolUtil.storeUserAccount(new UserAccount(Long.valueOf(uid),
                                            uid, nick, "", "", icon, thirdPlatform, now));
                                    //保存账户信息
                                    UserManager.getInstance().login(result.getData().getUser_info());
                                    //保存access token
                                    UserManager.getInstance().setToken(result.getData().getAccess_token());
                                    //保存云信信息
                                    UserManager.getInstance().setYunxinInfo(result.getData().getYunxin_info());
                                    //保存用户的任务信息
                                    UserManager.getInstance().setUserTask(result.getData().getTask());
                                    //保存用户的签到信息
                                    UserManager.getInstance().setCheckInfo(result.getData().getCheck_in());
                                    view.loginSuc();
                                } else {
                                    view.loginFailure(result.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(int e, String msg) {
                                super.onFailure(e, msg);
                                // Reported with the same account-or-password message as password
                                // login.
                                view.loginFailure("登录失败，请确认账号或密码");
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Authorisation errors and cancellations only show a toast, and the view gets no
                // loginFailure call.
                if (context != null) {
                    Toasty.normal(context, "失败：" + throwable.getMessage()).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (context != null) {
                    Toasty.normal(context, "取消授权").show();
                }
            }
        });
    }
}
