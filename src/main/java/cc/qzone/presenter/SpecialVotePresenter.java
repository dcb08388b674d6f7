/*
 * Sends a like or drop vote for a special and reports the new count to the view. The login check
 * comes first, so a signed-out user triggers no request.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.VoteBean;
import cc.qzone.contact.SpecialVoteContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;

public class SpecialVotePresenter extends BasePresenter<SpecialVoteContact.View> implements SpecialVoteContact.Presenter {

    @Override
    public void vote(final String specialId, final boolean isLike) {
        // When isLoginIntercept returns true, the method returns without a request or any view
        // callback.
        if (UserManager.isLoginIntercept(context)) {
            return;
        }
        signRequest(post().url("http://api.app-service.example/aos2/special/addvote")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("id", specialId)
                .addParams("type", isLike ? "like" : "drop"))
                .build()
                .execute(new JsonCallback<Result<VoteBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<VoteBean> result) {
                        // Only a returned code whose text is exactly like leads to voteSuc with
                        // the count; every other code goes to voteFail with the server message.
                        if (result.getData().getCode().toString().equals("like")) {
                            view.voteSuc(specialId, isLike, result.getData().getCount());
                        } else {
                            view.voteFail(specialId, isLike, result.getMsg());
                        }
                    }
                });
    }
}
