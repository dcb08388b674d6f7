/*
 * Adds or removes a follow through the session-uid API and reports each outcome to the view with
 * the uid it concerns. Both methods first call UserManager.isLoginIntercept(context) and send
 * nothing when it returns true.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.VoteBean;
import cc.qzone.contact.FollowVoteContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;

public class FollowVotePresenter extends BasePresenter<FollowVoteContact.View> implements FollowVoteContact.Presenter {

    @Override
    public void addFollow(final String uid) {
        // When this returns true the call is intercepted for login, so no request is made and the
        // view gets no callback.
        if(!UserManager.isLoginIntercept(context)){
            signRequest(post()
                    .url("http://api.feedhub.example/aos2/my/addfollow")
                    .addParams("session_uid",UserManager.getInstance().getUid())
                    .addParams("user_id", uid)
            )
                    .build().execute(new JsonCallback<Result<VoteBean>>(provider) {
                @Override
                public void onGetDataSuccess(Result<VoteBean> result) {
                    // Only isSuc() is checked here, and the VoteBean payload is not read.
                    // Transport failures are left to JsonCallback because onFailure is not
                    // overridden.
                    if(result.isSuc()){
                        view.addFollowSuc(uid);
                    }else{
                        view.addFollowFailure(uid);
                    }
                }
            });
        }
    }

    @Override
    public void cancelFollow(final String uid) {
        // This mirrors addFollow, using the delfollow endpoint and the cancel view methods.
        if(!UserManager.isLoginIntercept(context)){
            signRequest(post()
                    .url("http://api.feedhub.example/aos2/my/delfollow")
                    .addParams("session_uid",UserManager.getInstance().getUid())
                    .addParams("user_id", uid)
            )
                    .build().execute(new JsonCallback<Result<VoteBean>>(provider) {
                @Override
                public void onGetDataSuccess(Result<VoteBean> result) {
                    if(result.isSuc()){
                        view.cancelFollowSuc(uid);
                    }else{
                        view.cancelFollowFailure(uid);
                    }
                }
            });
        }
    }
}
