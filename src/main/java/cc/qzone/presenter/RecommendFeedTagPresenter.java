/*
 * Fetches recommended feed tags one page at a time and submits the tags the user chooses to
 * follow. getTagInfo sends a signed GET and decides from the page size whether the list has ended.
 * followFeedTag posts the chosen ids, with the access token in the query string and in signPost.
 * An expired token, from the result flag or an HTTP 401, goes to UserManager.tokenIsExpired.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.RecommendFeedTagContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

public class RecommendFeedTagPresenter extends BasePresenter<RecommendFeedTagContact.View> implements RecommendFeedTagContact.Presenter {

    @Override
    public void getTagInfo(int page) {
        // len is both the requested page size and the threshold used below to detect the last
        // page.
        final String len = "30";
        // start is sent exactly as the page argument is given; nothing here multiplies it by len.
        signGet(OkHttpUtils.get().tag(this)
                .url(HttpConstant.DOMAIN_4 + "/feed_tag/default/get-recommend-follow-feed-tag"), UserManager.getInstance().getToken())
                .addParams("start", "" + page)
                .addParams("len", len)
                .build().execute(new JsonCallback<Result<List<FeedTag>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<FeedTag>> result) {
                if (result.isSuc()) {
                    // A page shorter than len marks the end. For example, 12 tags give 30 > 12, so
                    // isEnd is true. A full page of 30 does not, even if nothing follows; the next
                    // call then returns fewer tags and ends the list.
                    boolean isEnd = result.getData().size() < Integer.valueOf(len);
                    // The first argument is always true, whatever page was requested.
                    view.getTagInfoSuc(true, result.getData(), isEnd);
                } else {
                    view.getTagInfoFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                super.onFailure(code, errorInfo);
                // Any transport failure reports an empty message after the default JsonCallback
                // handling.
                view.getTagInfoFail("");
            }
        });
    }

    @Override
    public void followFeedTag(String ids) {
        PostFormBuilder post = signPost(OkHttpUtils.post().tag(this)
                .url(HttpConstant.DOMAIN_4 + "/feed_tag/default/follow" + "?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken());
        // ids is passed as one string under the FeedTag[feed_tag_ids] field, so the caller joins
        // multiple ids beforehand.
        post.addParams("FeedTag[feed_tag_ids]", ids);
        post.build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.showFollwFeedTagResult(true, result.getMessage());
                } else {
                    // An expired token goes to tokenIsExpired and skips the view; any other
                    // failure reports false with the server message.
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(RecommendFeedTagPresenter.this.getContext(), "");
                    } else {
                        view.showFollwFeedTagResult(false, result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                super.onFailure(code, errorInfo);
                // 401 is handled as an expired token; other failure codes report false with an
                // empty message.
                if (code == 401) {
                    UserManager.tokenIsExpired(RecommendFeedTagPresenter.this.getContext(), "");
                } else {
                    view.showFollwFeedTagResult(false, "");
                }
            }
        });
    }
}
