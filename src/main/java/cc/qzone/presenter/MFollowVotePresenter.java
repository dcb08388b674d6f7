/*
 * Follows and unfollows users and feed tags for the signed-in account and reports each result to
 * the MFollowVoteContact view. The four methods share one request shape: a POST carrying the token
 * in the query string and through signPost, plus a single form parameter naming the target. The
 * reply is routed to a success callback, to UserManager.tokenIsExpired, or to a failure callback.
 * The UserInfo or FeedTag argument is never sent; it is only handed back to the view on success so
 * it knows which item changed. User follows also adjust the locally cached follow count.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.httpresult.FollowUserResult;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class MFollowVotePresenter extends BasePresenter<MFollowVoteContact.View>
        implements MFollowVoteContact.Presenter {


    @Override
    public void followUser(final String followed_uid, final UserInfo userInfo) {
        // Unlike LikeVotePresenter, no login check runs before sending, and the request is tagged
        // with the presenter itself rather than with provider.
        signPost(OkHttpUtils
                .post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/user/follow/add" + "?access-token=" +
                        UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("UserFollow[followed_uid]", followed_uid)
                .build()
                .execute(new JsonCallback<Result<FollowUserResult>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<FollowUserResult> result) {
                        // The reply is parsed as Result<FollowUserResult>, but only its status and
                        // message are used and the FollowUserResult data is never read.
                        if (result.isSuc()) {
                            // The view is updated before the local count changes, and the server
                            // message is passed through as the success text.
                            view.followUserSuc(result.getMessage(), userInfo);
                            // The cached UserInfo is changed in place and written back with
                            // updateUserInfoNoEvent. getCount receives the current
                            // follow_user_count and true here, and false on unfollow, to derive
                            // the new value.
                            UserInfo temp = UserManager.getInstance().getUserInfo();
                            temp.setFollow_user_count(ToolUtil.getCount(temp.getFollow_user_count(),
                                    true));
                            UserManager.getInstance().updateUserInfoNoEvent(temp);
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.followUserFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int e, String msg) {
                        super.onFailure(e, msg);
                        // A 401 goes to the token-expired handler, and any other transport failure
                        // reports an empty message.
                        if (e == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.followUserFail("");
                        }
                    }
                });
    }

    @Override
    public void unFollowUser(final String unfollowed_uid, final UserInfo userInfo) {
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/user/follow/remove" + "?access-token=" +
                        UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("UserFollow[unfollowed_uid]", unfollowed_uid)
                .build()
                .execute(new JsonCallback<Result<FollowUserResult>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<FollowUserResult> result) {
                        if (result.isSuc()) {
                            view.unFollowUserSuc(result.getMessage(), userInfo);
                            UserInfo temp = UserManager.getInstance().getUserInfo();
                            // Mirrors followUser's update but passes false to getCount, so a
                            // successful unfollow adjusts the same cached follow_user_count.
                            temp.setFollow_user_count(ToolUtil.getCount(temp.getFollow_user_count(),
                                    false));
                            UserManager.getInstance().updateUserInfoNoEvent(temp);
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.unFollowUserFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int e, String msg) {
                        super.onFailure(e, msg);
                        if (e == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.unFollowUserFail("");
                        }
                    }
                });
    }

    /**
     * feed_tag_ids is sent unchanged as FeedTag[feed_tag_ids], so any list format it carries is
     * decided by the caller. Only the reply's status and message are read.
     */
    @Override
    public void followFeedTag(String feed_tag_ids, final FeedTag feedTag) {

        signPost(OkHttpUtils
                .post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/feed_tag/default/follow" + "?access-token=" +
                        UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("FeedTag[feed_tag_ids]", feed_tag_ids)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            // No local count is updated for tags, so only the view learns of the
                            // change.
                            view.followFeedTagSuc(result.getMessage(), feedTag);
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.followFeedTagFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int e, String msg) {
                        super.onFailure(e, msg);
                        if (e == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.followFeedTagFail("");
                        }
                    }
                });
    }

    /**
     * Takes a single id, sent as FeedTag[feed_tag_id], while following uses the plural parameter
     * name.
     */
    @Override
    public void unFollowFeedTag(String feed_tag_id, final FeedTag feedTag) {
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/feed_tag/default/unfollow" + "?access-token=" +
                        UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("FeedTag[feed_tag_id]", feed_tag_id)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            view.unFollowFeedTagSuc(result.getMessage(), feedTag);
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.unFollowFeedTagFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int e, String msg) {
                        super.onFailure(e, msg);
                        if (e == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.unFollowFeedTagFail("");
                        }
                    }
                });

    }

}
