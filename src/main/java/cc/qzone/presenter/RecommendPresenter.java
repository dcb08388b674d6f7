/*
 * Loads the two data sets of the recommend screen: a short banner list and a paged list of
 * recommended elements. Each is sent as an HTTP request, and its callback hands the parsed result
 * to the attached view. Both callbacks check that a view is still attached before calling it, so a
 * reply that arrives after the view has gone is dropped.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.Result;
import cc.qzone.bean.config.HomeBanner;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.RecommendContact;
import cc.qzone.http.ElementCallBack;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class RecommendPresenter extends BasePresenter<RecommendContact.View> implements RecommendContact.Presenter {

    @Override
    public void requestBannerData() {
        // Asks for at most five banners. A result not marked successful is ignored, and the view
        // gets no call.
        OkHttpUtils.get().tag(this)
                .url(HttpConstant.DOMAIN_4 + "/system/banner/get-list")
                .addParams("len", "5")
                .build()
                .execute(new JsonCallback<Result<List<HomeBanner>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<HomeBanner>> result) {
                        if (result.isSuc() && view != null) {
                            view.getBannerListSuc(result.getData());
                        }
                    }
                });
    }

    @Override
    public void requestRecommendData(final boolean isRefresh) {
        // isRefresh goes into the paged request and back to the view, so the view can tell a
        // reload from an appended page. The current uid is sent as session_uid.
        signRequest(postPage(isRefresh).url("http://api.sample-app.example/aos2/index/recommentlist")
                .addParams("session_uid", UserManager.getInstance().getUid())).build()
                .execute(new ElementCallBack(provider) {
                    @Override
                    public void onGetDataSuccess(PageResult<IElement> result) {
                        if (view != null) {
                            view.getRecElementSuc(isRefresh, result.getList(), result.isEnd());
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        if (view != null) {
                            // On failure the view gets an empty message, with the same isRefresh
                            // flag as the request.
                            view.getRecElementFail(isRefresh, "");
                        }
                    }
                });
    }

}
