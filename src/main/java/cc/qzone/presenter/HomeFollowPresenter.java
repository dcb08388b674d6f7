/*
 * Fetches content for the home follow tab: a short batch of recommended users and a page of feeds.
 * Both are signed GET requests to HttpConstant.DOMAIN_4 with start and len parameters, tagged with
 * the presenter. The feed endpoint is chosen by whether the cached user follows any feed tags.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.HomeFollowContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class HomeFollowPresenter extends BasePresenter<HomeFollowContact.View> implements HomeFollowContact.Presenter {

    @Override
    public void getRecommendUser(int start) {
        signGet(OkHttpUtils.get()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/user/default/get-recommend-user")
                , UserManager.getInstance().getToken())
                .addParams("start", "" + start)
                .addParams("len", "5")
                .build().execute(new JsonCallback<Result<List<UserInfo>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<UserInfo>> result) {
                // A success with null data is treated as a failure, so getRecommendUserSuc never
                // receives null.
                if (result.isSuc() && result.getData() != null) {
                    view.getRecommendUserSuc(result.getData());
                } else {
                    view.getRecommendUserFial(result.getMsg());
                }
            }
        });
    }

    @Override
    public void getRecommendFeed(final boolean isRefresh, int start) {
        String path = "/feed/default/get-recommend-feed-when-no-follow-feed-tag";
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // For example, no cached UserInfo or a follow_feed_tag_count of 0 keeps the no-follow
            // path, while a count of 3 switches to the followed-tag feed.
            if (userInfo.getFollow_feed_tag_count() > 0) {
                path = "/feed/default/get-feed-by-user-followed-feed-tag";
            }
        }
        signGet(OkHttpUtils.get()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + path)
                , UserManager.getInstance().getToken())
                .addParams("start", "" + start)
                .addParams("len", "30")
                .build().execute(new JsonCallback<Result<List<Feed>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<Feed>> result) {
                if (result.isSuc() && result.getData() != null) {
                    // isEnd is true only for an empty page, so a page of 12 out of the 30
                    // requested still reports that more can be loaded.
                    boolean isEnd = result.getData().size() == 0 ? true : false;
                    view.getRecommendFeedSuc(isRefresh, (List) result.getData(), isEnd);
                } else {
                    view.getRecommendFeedFail(isRefresh, result.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                // A 401 also triggers token-expiry handling, but the view is told of the failure
                // in either case.
                if (statusCode == 401) {
                    UserManager.tokenIsExpired(getContext(),"");
                }
                view.getRecommendFeedFail(isRefresh,"");
            }
        });
    }
}
