/*
 * Loads the feedback thread, pages in further replies under one entry, and posts new feedback or
 * agreements. getFeedbackList flattens each entry and its first replies into one list of
 * MultiItemEntity rows. It adds a load-more row when more replies exist, and getSubComment later
 * consumes that row by updating its remaining count or marking it done. The isEnd field carries
 * the page's end flag from the conversion step to the success callback. Publishing and agreeing
 * check login first and return quietly when it is intercepted.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.FeedbackBean;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.Result;
import cc.qzone.contact.FeedbackContact;
import cc.qzone.ui.FeedbackActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.base.BasePresenter;
import com.tellelix.http.AsyncCallback;
import com.tellelix.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackContact.View> implements FeedbackContact.Presenter {
    /**
     * Written in covert and read in onGetDataSuccess of the same request; it holds the end flag of
     * the most recent list reply.
     */
    private boolean isEnd;

    @Override
    public void getFeedbackList(final boolean isRefresh) {
        // postPage(isRefresh) supplies the paging parameters. The raw page is turned into rows in
        // covert, and onGetDataSuccess receives those rows.
        signRequest(postPage(isRefresh).url("http://api.app.example/aos2/feedback/list")).build()
                .execute(new AsyncCallback<PageResult<FeedbackBean>, List<MultiItemEntity>>(provider) {
                    @Override
                    public List<MultiItemEntity> covert(PageResult<FeedbackBean> result) {
                        // Read before the success check, so even a failed reply updates the end
                        // flag. A failed reply then yields an empty row list.
                        isEnd = result.isEnd();
                        List<MultiItemEntity> list = new ArrayList<>();
                        if (!result.isSuc()) {
                            return list;
                        }
                        for (FeedbackBean fb : result.getList()) {
                            list.add(fb);
                            // Top-level entries get parent id "0" and each reply gets its entry's
                            // id, which ties rows back to their thread.
                            fb.setParentId("0");
                            List<FeedbackBean> reply = fb.getList();
                            if (reply != null) {
                                for (FeedbackBean bean : reply) {
                                    bean.setParentId(fb.getId());
                                    list.add(bean);
                                }
                                // Only entries with a non-null reply list can get a load-more row.
                                // When count exceeds page_size the row holds the difference, so 12
                                // replies with a page size of 5 give a row showing 7.
                                if (fb.getCount() > fb.getPage_size()) {
                                    // item type 2: "load more" row holding the number of replies not yet shown
                                    list.add(new MultiResult(2, Integer.valueOf(fb.getCount() - fb.getPage_size()), fb));
                                }
                            }
                        }
                        return list;
                    }

                    @Override
                    public void onGetDataSuccess(List<MultiItemEntity> result) {
                        view.getFeedbackListSuc(isRefresh, result, isEnd);
                    }
                });
    }

    @Override
    public void publishFeedback(String txt, String quoteId, String quoteUid) {
        // Returns without sending anything when isLoginIntercept reports that the user must log
        // in.
        if (UserManager.isLoginIntercept(context)) {
            return;
        }
        // Same endpoint as voteFeedback. Method "add" selects a new post, and quote_id with
        // quote_uid name the entry being replied to.
        signRequest(post().url("http://api.app.example/aos2/feedback/publish")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("method", "add")
                .addParams("message", txt)
                .addParams("quote_id", quoteId)
                .addParams("quote_uid", quoteUid)).build()
                .execute(new JsonCallback<Result<FeedbackBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<FeedbackBean> result) {
                        if (result.isSuc()) {
                            view.publishFeedbackSuc(result.getData());
                        } else {
                            view.publishFeedbackFailure(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void voteFeedback(String id) {
        if (UserManager.isLoginIntercept(context)) {
            return;
        }
        // Posts method "agree" with the entry id to the publish endpoint and reports through the
        // same publish callbacks as a new post.
        signRequest(post().url("http://api.app.example/aos2/feedback/publish")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("method", "agree")
                .addParams("id", id)).build()
                .execute(new JsonCallback<Result<FeedbackBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<FeedbackBean> result) {
                        if (result.isSuc()) {
                            view.publishFeedbackSuc(result.getData());
                        } else {
                            view.publishFeedbackFailure(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getSubComment(final FeedbackActivity.FeedbackAdapter commentAdapter, final int position, final FeedbackBean parentFeedback) {
        // reply_page is the parent's currentPage, which only advances after a successful reply, so
        // a failed request retries the same page.
        signRequest(post().url("http://api.app.example/aos2/feedback/replylist")
                .addParams("feedback_id", parentFeedback.getId())
                .addParams("reply_page", parentFeedback.getCurrentPage() + "")).build()
                .execute(new JsonCallback<PageResult<FeedbackBean>>(provider) {

                    @Override
                    public void onGetDataSuccess(PageResult<FeedbackBean> result) {
                        if (!result.isSuc() || result.getList() == null) {
                            return;
                        }
                        // The page counter moves on before it is compared with pages, so after
                        // loading page 3 of 3 it reads 4 and the row is marked done.
                        parentFeedback.setCurrentPage(parentFeedback.getCurrentPage() + 1);
                        MultiItemEntity entity = commentAdapter.getItem(position);
                        // Only a load-more row at position is updated. Adding the header count
                        // turns the data position into the adapter position for the refresh.
                        if (entity.getItemType() == 2) {
                            MultiResult loadMore = (MultiResult) entity;
                            if (parentFeedback.getCurrentPage() > result.getPages()) {
                                loadMore.setSelect(true);
                                commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
                            } else {
                                loadMore.setSelect(false);
                                // Otherwise the remaining count shrinks by one page; for example,
                                // 7 with a page size of 5 leaves 2.
                                loadMore.setData(((Integer) loadMore.getData()).intValue() - result.getPage_size());
                                commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
                            }
                        }
                        for (FeedbackBean fb : result.getList()) {
                            // Replies are tied to their thread before the view receives them along
                            // with the adapter and position.
                            fb.setParentId(parentFeedback.getId());
                        }
                        view.getSubCommentSuc(commentAdapter, position, (List<MultiItemEntity>) (List) result.getList());
                    }
                });
    }
}
