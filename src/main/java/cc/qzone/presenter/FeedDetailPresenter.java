/*
 * Drives the feed detail screen: it loads a feed, pages through its comments, and creates,
 * deletes, likes and unlikes comments and replies. Every method builds a signed OkHttpUtils
 * request against HttpConstant.DOMAIN_4 using the current user's token. Each answers through a
 * JsonCallback that sends server success, server failure, token expiry and HTTP errors to separate
 * view methods. Comment paging has two request shapes, chosen by a flag, that differ in page size,
 * in the is_get_hot value and in the response type parsed. The reply methods send the same
 * requests as FeedCommentDetailPresenter but report to this screen's view.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentReply;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.FeedDetailContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Collections;
import java.util.List;

/**
 * 朋友圈详情
 */

public class FeedDetailPresenter extends BasePresenter<FeedDetailContact.View> implements FeedDetailContact.Presenter {

    /**
     * Requests the feed's info with a fixed len of 20 and version 1. The int arguments are sent as
     * strings, so sort 1 and start 0 become "1" and "0". isHava_hot_comment is sent as
     * is_hava_hot_comment. isRefresh is only echoed back to getFeedDetailSuc.
     */
    @Override
    public void getFeedDetail(final boolean isRefresh, String feedId, int isHava_hot_comment, int sort, int start) {
        // signGet receives the builder and the token and returns a builder, so the query
        // parameters are added after signing is set up.
        signGet(OkHttpUtils.get()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/feed/default/get-feed-info"), UserManager.getInstance().getToken())
                .addParams("feed_id", feedId)
                .addParams("is_hava_hot_comment", "" + isHava_hot_comment)
                .addParams("sort", "" + sort)
                .addParams("start", "" + start)
                .addParams("len", "20")
                .addParams("version", "1")
                .build()
                .execute(new JsonCallback<Result<Feed>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<Feed> result) {
                        if (result.isSuc()) {
                            view.getFeedDetailSuc(isRefresh, result.getData());
                        } else {
                            view.getFeedDetailFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The base handler runs first, then the view gets an empty message. Token
                        // expiry is not checked on this read.
                        super.onFailure(code, message);
                        view.getFeedDetailFail("");
                    }
                });
    }

    /**
     * The interface entry point always takes the new-format path by passing isNew as true.
     */
    @Override
    public void getFeedComment(boolean isRefresh, String feedId, int sort, int start) {
        getFeedComment(isRefresh, feedId, sort, start, true);
    }

    /**
     * Pages comments for a feed. With isNew true it asks for 30 comments with is_get_hot 0 and
     * parses Feed.NewComments. With isNew false it asks for 20 with is_get_hot 1 and parses
     * Feed.DetailComment.
     */
    public void getFeedComment(final boolean isRefresh, String feedId, int sort, int start, boolean isNew) {
        // useNewApi always holds the same value as isNew. The parameters read useNewApi and the
        // callback choice reads isNew, so the requested shape and the parsed type stay in step.
        boolean useNewApi = isNew;
        signGet(OkHttpUtils.get()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/comment/default/list"), UserManager.getInstance().getToken())
                .addParams("feed_id", feedId)
                .addParams("sort", "" + sort)
                .addParams("start", "" + start)
                .addParams("len", useNewApi ? "30" : "20")
                .addParams("is_get_hot", useNewApi ? "0" : "1")
                .build()
                .execute(isNew ? new JsonCallback<Result<Feed.NewComments>>(provider) {
                             @Override
                             public void onGetDataSuccess(Result<Feed.NewComments> result) {
                                 if (result.isSuc()) {
                                     // Null data or fewer than 30 new comments ends paging.
                                     // Exactly 30 keeps noMore false. 12 sets it true. Null data
                                     // also sends an empty list to the view.
                                     boolean noMore = result.getData() == null || result.getData().getNewComment().size() < Integer.valueOf("30");
                                     view.getFeedCommentSuc(isRefresh, result.getData() == null ? Collections.emptyList() : result.getData().getNewComment(), noMore);
                                 } else {
                                     view.getFeedCommentFail(result.getMessage());
                                 }
                             }

                             @Override
                             public void onFailure(int code, String message) {
                                 super.onFailure(code, message);
                                 view.getFeedCommentFail("");
                             }
                         }
                        : new JsonCallback<Result<Feed.DetailComment>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<Feed.DetailComment> result) {
                        if (result.isSuc()) {
                            // noMore here depends only on the new-comment count compared against
                            // 20, and the same flag goes with both view calls below.
                            boolean noMore = result.getData() == null || result.getData().getNewComment().size() < Integer.valueOf("20");
                            // The view is called twice with the same isRefresh and noMore: first
                            // with the hot comments, then with the new ones. It therefore receives
                            // both lists, in that order.
                            view.getFeedCommentSuc(isRefresh, result.getData() == null ? Collections.emptyList() : result.getData().getHotComment(), noMore);
                            view.getFeedCommentSuc(isRefresh, result.getData() == null ? Collections.emptyList() : result.getData().getNewComment(), noMore);
                        } else {
                            view.getFeedCommentFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        view.getFeedCommentFail("");
                    }
                });
    }

    /**
     * Builds the comment form first and keeps the PostFormBuilder in a variable so an optional
     * field can be added before sending.
     */
    @Override
    public void commentFeed(String feedId, String fromUid, String content, List<String> imageIds) {
        PostFormBuilder postFormBuilder = signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/comment/default/create?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("Comment[feed_id]", feedId)
                .addParams("Comment[from_uid]", fromUid)
                .addParams("Comment[content]", content);
        // Image ids are added only when the list is non-null and non-empty. They are passed with a
        // comma separator to ToolUtil to form one field value. A null or empty list leaves
        // Comment[image_ids] out of the form.
        if (imageIds != null && imageIds.size() > 0) {
            postFormBuilder.addParams("Comment[image_ids]", ToolUtil.getArryPramarasToString(imageIds, ","));
        }
        postFormBuilder.build().execute(new JsonCallback<Result<FeedComment>>(provider) {
            @Override
            public void onGetDataSuccess(Result<FeedComment> result) {
                if (result.isSuc()) {
                    view.commentFeedSuc(result.getData());
                } else if (result.isTokenExpired()) {
                    // A token-expired Result goes to UserManager and the view receives no failure
                    // callback.
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.commentFeedFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // HTTP 401 is handled like an expired token. Any other failure reports an empty
                // message through commentFeedFail.
                if (code == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.commentFeedFail("");
                }
            }
        });
    }

    /**
     * On success the view gets back the same comment id that was passed in. The id is final
     * because the anonymous callback captures it.
     */
    @Override
    public void deleteComment(final String comment_id) {
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/comment/default/delete?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("Comment[comment_id]", comment_id)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            view.deleteCommentSuc(comment_id);
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.deleteCommentFial(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        if (code == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.deleteCommentFial("");
                        }
                    }
                });
    }

    /**
     * Sends the same reply-create request as the comment detail screen and reports to this view's
     * replyCommentSuc or replyCommentFail.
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
                        if (code == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.replyCommentFail("");
                        }
                    }
                });
    }

    /**
     * On success the view receives true with the reply id. On failure the second argument is the
     * server message or an empty string, so only the boolean tells which it holds.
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
     * Likes a comment by sending only its id. feedCommentBean travels to the view unchanged so the
     * right item can be updated. Like requests are tagged with provider instead of the presenter.
     */
    @Override
    public void likeComment(String commentId, FeedComment feedCommentBean) {
        signPost(OkHttpUtils.post()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/comment/like/add?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("comment_id", commentId)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            // The server message is forwarded on success as well as on failure.
                            view.showLikeCommentResult(true, feedCommentBean, result.getMessage());
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showLikeCommentResult(false, feedCommentBean, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // HTTP 401 goes to token expiry, 500 gets a fixed server-error text, and
                        // any other code gets an empty message.
                        if (code == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else if (code == 500) {
                            view.showLikeCommentResult(false, feedCommentBean, "服务器异常");
                        } else {
                            view.showLikeCommentResult(false, feedCommentBean, "");
                        }
                    }
                });
    }

    /**
     * Follows the same flow as likeComment against the cancel endpoint, reporting through
     * showCnacelCommentLikeResult with the bean echoed back.
     */
    @Override
    public void cancelCommentLike(String commentId, FeedComment feedCommentBean) {
        signPost(OkHttpUtils.post()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/comment/like/cancel?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("comment_id", commentId)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            view.showCnacelCommentLikeResult(true, feedCommentBean, result.getMessage());
                        } else if (result.isTokenExpired()) {
                            UserManager.tokenIsExpired(getContext(), "");
                        } else {
                            view.showCnacelCommentLikeResult(false, feedCommentBean, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        if (code == 401) {
                            // The failure mapping is the same as for likeComment: 401 expires the
                            // token, 500 gets the server-error text, and other codes get an empty
                            // message.
                            UserManager.tokenIsExpired(getContext(), "");
                        } else if (code == 500) {
                            view.showCnacelCommentLikeResult(false, feedCommentBean, "服务器异常");
                        } else {
                            view.showCnacelCommentLikeResult(false, feedCommentBean, "");
                        }
                    }
                });
    }
}
