/*
 * Loads the feed tag index from DOMAIN_4 with a signed GET that carries only the token. It passes
 * the FeedTagIndex, or a failure message, to the view together with the caller's isRefresh flag
 * unchanged.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed_tag.FeedTagIndex;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.FeedTagIndexContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class FeedTagIndexPresenter extends BasePresenter<FeedTagIndexContact.View> implements FeedTagIndexContact.Presenter {

    @Override
    public void getFeedTagIndex(final boolean isRefresh) {
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed_tag/default/index"), UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<FeedTagIndex>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<FeedTagIndex> result) {
                        // A reply that arrives after the view is detached is dropped before either
                        // branch runs.
                        if (view == null) {
                            return;
                        }
                        if (result.isSuc()) {
                            view.getFeedTagIndexSuc(isRefresh, result.getData());
                        } else {
                            // Server-side errors forward result.getMessage() to the view.
                            view.getIndexTagIndexFail(isRefresh,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        // HTTP 500 maps to a fixed server-error message; every other failure code
                        // sends an empty one.
                        if (code == 500) {
                            view.getIndexTagIndexFail(isRefresh,"服务器异常");
                        }else {
                            view.getIndexTagIndexFail(isRefresh,"");
                        }
                    }
                });
    }

}
