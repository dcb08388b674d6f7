/*
 * Loads public recommendation content: banners, recommended users and a paged feed. Each comes
 * from a signed GET to HttpConstant.DOMAIN_4 tagged with the presenter, and its result goes to its
 * own view callback.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.config.HomeBanner;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.HomeRecommendContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class HomeRecommendPresenter extends BasePresenter<HomeRecommendContact.View> implements HomeRecommendContact.Presenter {

    @Override
    public void requestBannerData() {
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/system/banner/get-list")
                , UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<List<HomeBanner>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<HomeBanner>> result) {
                        // Banner failures are silent, because a non-success result does nothing
                        // and onFailure is not overridden.
                        if (result.isSuc() && view != null) {
                            view.getBannerListSuc(result.getData());
                        }
                    }
                });
    }

    @Override
    public void requestRecUser() {
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/user/default/get-public-recommend-user")
                , UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<List<UserInfo>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<UserInfo>> result) {
                        if (result.isSuc() && view != null) {
                            view.getRecUserSuc(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        if (view != null) {
                            // A transport failure is reported through the success method with
                            // null, so getRecUserSuc handles both outcomes and must accept null.
                            view.getRecUserSuc(null);
                        }
                    }
                });
    }

    @Override
    public void requestRecommendData(final boolean isRefresh, int start) {
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed/default/get-public-recommend-feed")
                , UserManager.getInstance().getToken())
                .addParams("start", "" + start)
                .addParams("len", "30")
                .build()
                .execute(new JsonCallback<Result<List<Feed>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<Feed>> result) {
                        // Only isSuc() is checked here, so getData() is expected to be non-null
                        // whenever the result succeeds.
                        if (result.isSuc()) {
                            if (view != null) {
                                // Integer.valueOf("30") gives 30, the same len sent above. A full
                                // page of 30 gives false, while 12 items gives true and marks the
                                // last page.
                                boolean isEmpty = result.getData().size() < Integer.valueOf("30") ? true : false;
                                view.getRecElementSuc(isRefresh, result.getData(), isEmpty);
                            }
                        } else {
                            view.getRecElementFail(isRefresh, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        // Transport failures send an empty message and ignore both statusCode and
                        // errorMsg.
                        view.getRecElementFail(isRefresh, "");

                    }
                });
    }
}
