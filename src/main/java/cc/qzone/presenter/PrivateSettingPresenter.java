/*
 * Reads and updates the user's privacy settings through the DOMAIN_4 API. getPrivateInfo signs a
 * GET with the user token and passes the data or an error message to the view. setPrivate POSTs
 * one setting as a form field along with the uid, with the token in the query string and also
 * passed to signPost. An expired token, whether flagged in the result or signalled by HTTP 401,
 * goes to UserManager.tokenIsExpired, and the view is not told.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.UserPrivate;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PrivateSettingContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class PrivateSettingPresenter extends BasePresenter<PrivateSettingContact.View> implements PrivateSettingContact.Presenter {

    @Override
    public void getPrivateInfo() {
        // The request is tagged with this presenter, and JsonCallback is bound to provider.
        signGet(OkHttpUtils.get()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/user/setting/info"),UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<UserPrivate>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<UserPrivate> result) {
                        if (result.isSuc()) {
                            view.getPrivateSuc(result.getData());
                        } else {
                            view.getPrivateFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // The base failure handling runs first, then the view gets an empty error
                        // message because the transport error text is not passed on.
                        super.onFailure(errorCode, errorMessage);
                        view.getPrivateFail("");
                    }
                });
    }

    @Override
    public void setPrivate(String key, int value) {
        String uid = UserManager.getInstance().getUid();
        // The token goes both into the access-token query parameter and to signPost.
        String url = HttpConstant.DOMAIN_4 + "/user/setting/update?access-token=" + UserManager.getInstance().getToken();
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(url),UserManager.getInstance().getToken())
                .addParams("UserSetting[uid]", uid)
                .addParams(key, "" + value)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            view.showSettingResult(true, "");
                        } else {
                            // An expired token sends the user to tokenIsExpired instead of showing
                            // the server message through showSettingResult.
                            if (result.isTokenExpired()) {
                                UserManager.tokenIsExpired(getContext(), "");
                            } else {
                                view.showSettingResult(false, result.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // HTTP 401 is treated the same as an expired token; any other failure code
                        // shows a failed result with an empty message.
                        if (code == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showSettingResult(false, "");
                        }

                    }
                });
    }

}
