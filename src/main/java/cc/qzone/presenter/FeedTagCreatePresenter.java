/*
 * Creates a feed tag by POSTing its name, intro, image URL and the current user's uid as
 * FeedTag[...] form fields to DOMAIN_4, then reports the created tag or the failure to the view.
 * Expired tokens go to UserManager.tokenIsExpired instead of the view, whether
 * result.isTokenExpired() flags them or they come back as HTTP 401. The class also overrides
 * post() to add session_uid for logged-in users and signRequest() to sign through SignHelper with
 * context.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.FeedTagCreateContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.tellelix.utils.SignHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class FeedTagCreatePresenter extends BasePresenter<FeedTagCreateContact.View> implements FeedTagCreateContact.Presenter {
    @Override
    public void createFeedTag(String name, String intro, String imgUrl) {
        String token = UserManager.getInstance().getToken();
        // The token is sent both as the access-token query parameter and to signPost; founder_uid
        // comes from the logged-in user, not from the caller.
        signPost(OkHttpUtils.post().url(HttpConstant.DOMAIN_4 + "/feed_tag/default/create" + "?access-token=" + UserManager.getInstance().getToken()), token)
                .addParams("FeedTag[name]", name)
                .addParams("FeedTag[intro]", intro)
                .addParams("FeedTag[image_url]", imgUrl)
                .addParams("FeedTag[founder_uid]", UserManager.getInstance().getUid())
                .build()
                .execute(new JsonCallback<Result<FeedTag>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<FeedTag> result) {
                        if (result.isSuc()) {
                            view.onCreateResult(result.getData());
                        } else {
                            if (result.isTokenExpired()){
                                UserManager.tokenIsExpired(getContext(), "");
                            }else {
                                // The server's code, message and any returned tag are passed on
                                // unchanged.
                                view.onCreateFail(result.getCode(),result.getMessage(),result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        if (code == 401){
                            UserManager.tokenIsExpired(getContext(), "");
                        }else {
                            // Transport failures other than 401 report code 0, a fixed failure
                            // message and null data.
                            view.onCreateFail(0,"发布失败",null);
                        }
                    }
                });
    }

    @Override
    protected PostFormBuilder post() {
        PostFormBuilder postFormBuilder = super.post();
        // session_uid is added only when logged in; otherwise the builder is returned without it.
        if (UserManager.getInstance().isLogin()){
            postFormBuilder.addParams("session_uid",UserManager.getInstance().getUid());
        }
        return postFormBuilder;
    }


    @Override
    protected OkHttpRequestBuilder signRequest(OkHttpRequestBuilder requestBuilder) {
        return SignHelper.getSignRequestBuilder(requestBuilder, context);
    }

}
