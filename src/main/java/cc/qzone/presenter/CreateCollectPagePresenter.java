/*
 * Handles two favourites operations: creating a named collection page and adding a feed to a page.
 * Both are signed POSTs that carry the token in the URL and in the signing. A created page is
 * handed to the view and then appended to UserManager. A successful add increments the user's
 * favourite-feed count held in UserManager. Only page creation routes token expiry to
 * UserManager.tokenIsExpired.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.config.CollectPage;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.CreateCollectPageContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class CreateCollectPagePresenter extends BasePresenter<CreateCollectPageContact.View> implements CreateCollectPageContact.Presenter {

    @Override
    public void createCollectPage(String name) {
        PostFormBuilder builder = OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/user/fav/create?access-token="
                        + UserManager.getInstance().getToken());

        // The name is sent under the bracketed form key UserFav[name].
        signPost(builder, UserManager.getInstance().getToken())
                .addParams("UserFav[name]", name)
                .build()
                .execute(new JsonCallback<Result<CollectPage>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<CollectPage> result) {
                        if (result.isSuc()) {
                            // The view is told before UserManager receives the page. Reading
                            // UserManager's pages inside createCollectPageSuc therefore does not
                            // yet show the new one.
                            view.createCollectPageSuc(result.getData());
                            UserManager.getInstance().addCollectPage(result.getData());
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.createCollectPageFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // Status 401 is treated as expiry. Any other code reports failure with an
                        // empty message.
                        if (errorCode == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.createCollectPageFail("");
                        }
                    }
                });
    }

    @Override
    public void collectFeed(String collectPageId, String feedId) {
        PostFormBuilder builder = OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/user/fav/add?access-token="
                        + UserManager.getInstance().getToken());

        signPost(builder, UserManager.getInstance().getToken())
                .addParams("user_fav_id", collectPageId)
                .addParams("feed_id", feedId)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            // The view callback runs first, then the stored count is updated.
                            view.showCollectFeedResult(true, result.getMessage());
                            UserInfo userInfo = UserManager.getInstance().getUserInfo();
                            // The new count comes from the current one through ToolUtil.getCount.
                            // The same UserInfo object is then handed to updateUserFavCount.
                            userInfo.setFav_feed_count(ToolUtil.getCount(userInfo.getFav_feed_count(), true));
                            UserManager.getInstance().updateUserFavCount(userInfo);
                        } else {
                            // This method has no expiry branch. Expired-token results and 401
                            // responses both report false, like any other failure.
                            view.showCollectFeedResult(false, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        view.showCollectFeedResult(false, "");
                    }
                });
    }
}
