/*
 * Sends a content report and deletes a feed for the current user, each through a token-signed
 * request to DOMAIN_4 whose result goes to the view. When deletion hits an expired token, the user
 * is sent through UserManager's expiry flow instead of getting a view result. Marking a feed as
 * featured makes no request at all.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.Feed;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.ReportContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class ReportPresenter extends BasePresenter<ReportContact.View> implements ReportContact.Presenter {

    @Override
    public void report(String reportType, String reportReason, String content, String mappingId, String targetUid) {
        // The token goes both into the access-token query string and into signPost. Fields are
        // wrapped as UserReport[...] form keys. The reporter is always the current uid and is not
        // taken as a parameter.
        signPost(OkHttpUtils.post().tag(provider)
                        .url(HttpConstant.DOMAIN_4 + "/user/report/add?access-token=" + UserManager.getInstance().getToken()),
                UserManager.getInstance().getToken())
                .addParams("UserReport[report_type]", reportType)
                .addParams("UserReport[report_reason]", reportReason)
                .addParams("UserReport[content]", content)
                .addParams("UserReport[mapping_id]", mappingId)
                .addParams("UserReport[target_uid]", targetUid)
                .addParams("UserReport[owner_uid]", UserManager.getInstance().getUid())
                .build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.reportSuc();
                } else {
                    view.reportFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
                // Transport failures give the view an empty message.
                view.reportFail("");
            }
        });
    }

    @Override
    public void deleteFeed(final Feed feed) {
        // feed is final so each callback can hand the same instance back to the view, which can
        // then locate the item it refers to.
        String feedId = feed.getFeedId();
        signGet(OkHttpUtils.get().tag(provider)
                        .url(HttpConstant.DOMAIN_4 + "/feed/default/delete-feed"),
                UserManager.getInstance().getToken())
                .addParams("feed_id", feedId)
                .build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.showDeleteFeedReslut(true, result.getMessage(), feed);
                } else if (result.isTokenExpired()) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.showDeleteFeedReslut(false, result.getMessage(), feed);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
                // An HTTP 401 status is handled the same way as an expired token reported in the
                // body.
                if (code == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.showDeleteFeedReslut(false, "", feed);
                }
            }
        });
    }

    @Override
    public void featuredFeed(Feed feed) {
        // Reports success at once with an empty message, without any server call.
        view.showFeaturedFeedReslut(true, "", feed);
    }

}
