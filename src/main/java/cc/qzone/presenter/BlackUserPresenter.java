/*
 * Blocks and unblocks a user through two token-authenticated POSTs that send the target uid as
 * UserBlacklist[black_uid]. Both calls route results the same way: success or failure goes to the
 * view with the uid, while an expired token, shown by the result flag or by HTTP 401, goes to
 * UserManager.tokenIsExpired instead. Both requests are tagged with the lifecycle provider rather
 * than the presenter.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.BlackUserContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class BlackUserPresenter extends BasePresenter<BlackUserContact.View> implements BlackUserContact.Presenter {

    @Override
    public void blackUser(final String uid) {
        signPost(OkHttpUtils.post().tag(provider).url(
                HttpConstant.DOMAIN_4 + "/user/blacklist/add?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("UserBlacklist[black_uid]", uid)
                .build().execute(new JsonCallback<Result>(provider) {

            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.showBlackResulte(true, uid, result.getMessage());
                } else if (result.isTokenExpired()) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.showBlackResulte(false, uid, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A 401 is treated the same as the expired-token flag; other failures report false
                // with an empty message.
                if (code == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.showBlackResulte(false, uid, "");
                }
            }
        });
    }

    @Override
    public void cancelBlack(final String uid) {
        // Uses the same parameter name as blackUser; only the endpoint differs.
        signPost(OkHttpUtils.post().tag(provider).url(
                HttpConstant.DOMAIN_4 + "/user/blacklist/romove?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("UserBlacklist[black_uid]", uid)
                .build().execute(new JsonCallback<Result>(provider) {

            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    // Success and failure both carry the uid, so the view can update the right
                    // entry.
                    view.showCancelBlackResulte(true, uid, result.getMessage());
                } else if (result.isTokenExpired()) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.showCancelBlackResulte(false, uid, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (code == 401) {
                    // A 401 on cancel also goes through tokenIsExpired.
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.showCancelBlackResulte(false, uid, "");
                }
            }
        });
    }
}
