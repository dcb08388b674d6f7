/*
 * Fetches one feed tag's details from DOMAIN_4 by feed_tag_id and passes the resulting FeedTag to
 * the view, or reports the failure. Token expiry is routed to UserManager.tokenIsExpired without
 * calling the view, whether result.isTokenExpired() signals it or HTTP 401 does. Other server-side
 * errors forward result.getMessage().
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.FeedTagDetailContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class FeedTagDetailPresenter extends BasePresenter<FeedTagDetailContact.View> implements FeedTagDetailContact.Presenter {

    @Override
    public void getFeedTagDetail(String feedTagId) {
        String token = UserManager.getInstance().getToken();
        // The token goes both into the access-token query parameter and to signGet.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed_tag/default/get-feed-tag-info" + "?access-token=" + UserManager.getInstance().getToken()), token)
                .addParams("feed_tag_id", feedTagId)
                .build()
                .execute(new JsonCallback<Result<FeedTag>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<FeedTag> result) {
                        if (result.isSuc()) {
                            view.getFeedTagDetailSuc(result.getData());
                        } else {
                            if (result.isTokenExpired()){
                                UserManager.tokenIsExpired(getContext(), "");
                            }else {
                                view.getFeedTagDetailFail(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        if (code == 401){
                            UserManager.tokenIsExpired(getContext(), "");
                        }else {
                            // Transport failures other than 401 give the view an empty message.
                            view.getFeedTagDetailFail("");
                        }
                    }
                });
    }
}
