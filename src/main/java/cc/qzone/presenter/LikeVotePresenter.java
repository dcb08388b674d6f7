/*
 * Sends like and unlike requests for a user profile and reports the outcome back to the
 * LikeVoteContact view. Both methods follow the same path. They return early when the login check
 * intercepts. Otherwise they post the target uid as profile_uid, with the current token in the
 * query string and also passed to signPost. The server reply then goes to a success callback, to a
 * token-expired handler, or to a failure callback that carries the uid so the view can tell which
 * item to update.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.LikeVoteContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class LikeVotePresenter extends BasePresenter<LikeVoteContact.View>
        implements LikeVoteContact.Presenter {


    @Override
    public void addLike(final String uid) {
        // Nothing is sent when UserManager.isLoginIntercept returns true, and the view then gets
        // neither a success nor a failure callback.
        if (UserManager.isLoginIntercept(context))
            return;

        signPost(OkHttpUtils
                .post()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/user/like/add" + "?access-token=" +
                        UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("profile_uid", uid)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        // A parsed reply has three outcomes: success, an expired token that goes
                        // to UserManager.tokenIsExpired instead of the view, and any other error,
                        // whose server message is passed on.
                        if (result.isSuc()) {
                            view.addLikeSuc(uid);
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.addLikeFailure(uid, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int e, String msg) {
                        super.onFailure(e, msg);
                        // An HTTP 401 is handled the same way as an expired token, while any other
                        // transport failure reaches the view with an empty message.
                        if (e == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.addLikeFailure(uid, "");
                        }
                    }
                });
    }

    @Override
    public void cancelLike(final String uid) {
        if (UserManager.isLoginIntercept(context))
            return;
        signPost(OkHttpUtils
                .post()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/user/like/cancel" + "?access-token=" +
                        UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("profile_uid", uid)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            view.cancelLikeSuc(uid);
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.cancelLikeFailure(uid, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int e, String msg) {
                        super.onFailure(e, msg);
                        // Same 401 handling as addLike, reported through cancelLikeFailure.
                        if (e == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.cancelLikeFailure(uid, "");
                        }
                    }
                });
    }



}
