/*
 * Adds and removes a user on the blacklist through a second API that takes the session uid and the
 * target user id. Each call runs only when UserManager.isLoginIntercept(context) returns false;
 * otherwise nothing is sent.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.VoteBean;
import cc.qzone.contact.BlackVoteContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;

public class BlackVotePresenter extends BasePresenter<BlackVoteContact.View> implements BlackVoteContact.Presenter {

	@Override
	public void addBlack(final String uid) {
		if (!UserManager.isLoginIntercept(context)) {
			// The VoteBean payload is not read; only isSuc and the message decide the outcome.
			signRequest(post().url("http://api.sample-host.example/aos2/my/addblack").addParams("session_uid", UserManager.getInstance().getUid()).addParams("black_user_id", uid)).build()
					.execute(new JsonCallback<Result<VoteBean>>(provider) {

						@Override
						public void onGetDataSuccess(Result<VoteBean> result) {

							if (result.isSuc()) {
								view.addBlackSuc(uid);
							} else {
								// The view receives the uid with the server message so it can
								// revert that user.
								view.addBlackFailure(uid, result.getMsg());
							}
						}
					});

		}
	}

	@Override
	public void cancelBlack(final String uid) {
		if (!UserManager.isLoginIntercept(context)) {
			// There is no onFailure override here, so transport failures get only JsonCallback's
			// default handling and no view callback.
			signRequest(post().url("http://api.sample-host.example/aos2/my/delblack").addParams("session_uid", UserManager.getInstance().getUid()).addParams("black_user_id", uid)).build()
					.execute(new JsonCallback<Result<VoteBean>>(provider) {

						@Override
						public void onGetDataSuccess(Result<VoteBean> result) {

							if (result.isSuc()) {
								view.cancelBlackSuc(uid);
							} else {
								view.cancelBlackFailure(uid, result.getMsg());
							}
						}
					});

		}
	}

}
