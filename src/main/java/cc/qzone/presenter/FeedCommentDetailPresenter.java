/*
 * Loads one feed comment and pages through its replies, and creates, deletes, likes and unlikes
 * replies for the comment detail screen. Each public method builds an OkHttpUtils request against
 * HttpConstant.DOMAIN_4 and passes the current user's token through signGet or signPost. It then
 * answers through a JsonCallback that sends the parsed Result to the matching view method.
 * Result.isSuc decides server-side success. The write calls also check isTokenExpired and HTTP 401
 * and send those cases to UserManager.tokenIsExpired instead of the view. No state is kept between
 * calls, so the paging offset and like state stay with the caller.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentReply;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.FeedCommentDetailContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 朋友圈评论详情
 */

public class FeedCommentDetailPresenter extends BasePresenter<FeedCommentDetailContact.View> implements FeedCommentDetailContact.Presenter {

    /**
     * Fetches a single comment by sending its id with start 0 and len 1. The unwrapped FeedComment
     * goes to showCommentDetail.
     */
    @Override
    public void getCommentDetail(String commentId) {
        // signGet takes the URL-configured builder and the token and returns a builder, so the
        // query parameters are added after signing is set up.
        signGet(OkHttpUtils.get()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/comment/default/info"), UserManager.getInstance().getToken())
                .addParams("comment_id", commentId)
                .addParams("start", "0")
                .addParams("len", "1")
                .build()
                .execute(new JsonCallback<Result<FeedComment>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<FeedComment> result) {
                        // A parsed but unsuccessful Result shows the server's message. Transport
                        // and HTTP errors go to onFailure below instead.
                        if (result.isSuc()) {
                            view.showCommentDetail(result.getData());
                        } else {
                            view.getCommentDetailFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The base callback handles the failure first, then the view gets an empty
                        // message. This read path does not check for token expiry.
                        super.onFailure(code, message);
                        view.getCommentDetailFail("");
                    }
                });
    }

    /**
     * Loads one page of replies starting at the caller's offset. isRefresh is only passed back to
     * the view callbacks, so the view can tell which kind of load a result belongs to.
     */
    @Override
    public void getCommentReply(final boolean isRefresh, String commentId, String start) {
        // The page size is kept as a string because it is sent as a query parameter and is also
        // parsed back to compare with the returned count.
        String len = "20";
        signGet(OkHttpUtils.get()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/reply/default/list"), UserManager.getInstance().getToken())
                .addParams("comment_id", commentId)
                .addParams("start", "" + start)
                .addParams("len", len)
                .build()
                .execute(new JsonCallback<Result<List<FeedCommentReply>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<FeedCommentReply>> result) {
                        if (result.isSuc()) {
                            // A short page marks the end. With len 20, a full page of 20 replies
                            // leaves noMore false so another page can be requested. A page of 7
                            // replies sets noMore true, and so does an empty list.
                            boolean noMore = result.getData().size() < Integer.valueOf(len);
                            view.showCommentReply(isRefresh, result.getData(), noMore);
                        } else {
                            view.getCommentReplyFail(isRefresh, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        view.getCommentReplyFail(isRefresh, "");
                    }
                });
    }

    /**
     * Posts a reply as form fields under Reply[...] keys. The token goes into the URL as
     * access-token and is also handed to signPost. Every argument, imageIds included, is added as
     * given.
     */
    @Override
    public void replyComment(String commentId, String targetId, String targetType, String fromUid, String toUid, String content, String imageIds) {
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/reply/default/create?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("Reply[comment_id]", commentId)
                .addParams("Reply[target_id]", targetId)
                .addParams("Reply[target_type]", targetType)
                .addParams("Reply[from_uid]", fromUid)
                .addParams("Reply[to_uid]", toUid)
                .addParams("Reply[content]", content)
                .addParams("Reply[image_ids]", imageIds)
                .build()
                .execute(new JsonCallback<Result<FeedCommentReply>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<FeedCommentReply> result) {
                        if (result.isSuc()) {
                            view.replyCommentSuc(result.getData());
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.replyCommentFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // HTTP 401 is handled the same way as a token-expired Result. Any other
                        // code reports failure to the view with an empty message.
                        if (code == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.replyCommentFail("");
                        }
                    }
                });
    }

    /**
     * Deletes a reply by id. On success the view gets true and the reply id. On failure the same
     * second argument carries the server message or an empty string instead, so the boolean
     * decides how to read it.
     */
    @Override
    public void deleteReply(String reply_id) {
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/reply/default/delete?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("Reply[reply_id]", reply_id)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            view.showDeleteReplyResult(true, reply_id);
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showDeleteReplyResult(false, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (code == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showDeleteReplyResult(false, "");
                        }
                    }
                });
    }

    /**
     * Likes a reply by sending only its id. replyBean is not sent; it is carried back to the view
     * unchanged. These like requests are tagged with provider rather than with the presenter.
     */
    @Override
    public void likeReply(String replyId, FeedCommentReply replyBean) {
        signPost(OkHttpUtils.post()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/reply/like/add?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("reply_id", replyId)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            // The server's message is forwarded on success as well as on failure.
                            view.showLikeReplyResult(true, replyBean, result.getMessage());
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showLikeReplyResult(false, replyBean, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        if (code == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else if (code == 500) {
                            view.showLikeReplyResult(false, replyBean, "服务器异常!");
                        } else {
                            view.showLikeReplyResult(false, replyBean, "");
                        }
                    }
                });
    }

    /**
     * Follows the same flow as likeReply against the cancel endpoint, with the same 401 and 500
     * handling. The bean is echoed back to showCancelReplyResult.
     */
    @Override
    public void cancelReplyLike(String replyId, FeedCommentReply replyBean) {
        signPost(OkHttpUtils.post()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/reply/like/cancel?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("reply_id", replyId)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            view.showCancelReplyResult(true, replyBean, result.getMessage());
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showCancelReplyResult(false, replyBean, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        if (code == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else if (code == 500) {
                            view.showCancelReplyResult(false, replyBean, "服务器异常!");
                        } else {
                            view.showCancelReplyResult(false, replyBean, "");
                        }
                    }
                });
    }
}
