/*
 * Deletes one feed through a signed GET to delete-feed, sending only the feed id, with the current
 * token given to signGet. The Feed object is not sent to the server; it goes back to the view with
 * every showDeleteReslut call so the view knows which item to update. Token expiry, flagged in the
 * result or signalled by HTTP 401, goes to UserManager.tokenIsExpired with no view callback.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.Feed;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.DeleteUserFeedContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class DeleteUserFeedPresenter extends BasePresenter<DeleteUserFeedContact.View> implements DeleteUserFeedContact.Presenter {

    @Override
    public void deleteFeed(String feedId, final Feed feed) {
        // Unlike the POST presenters, this request is a GET tagged with provider, and the token
        // does not appear in the URL.
        GetBuilder builder = OkHttpUtils.get()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/feed/default/delete-feed");
        signGet(builder, UserManager.getInstance().getToken())
                .addParams("feed_id", feedId)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            // Success and server-side failure both pass the server's message. Only
                            // a transport failure passes an empty message.
                            view.showDeleteReslut(true, result.getMessage(), feed);
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showDeleteReslut(false, result.getMessage(), feed);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // Only status 401 counts as expiry. Other codes report false together with
                        // the same feed.
                        if (errorCode == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showDeleteReslut(false, "", feed);
                        }
                    }
                });
    }
}
