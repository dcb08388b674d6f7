/*
 * Loads pages of feed tags from several server lists and hands each page to the view: tags a user
 * attends, follows or founded, top tags, tags in a group, and tags under a topic. Every method
 * builds a GET request tagged with this presenter and sends the uid or filter ids with a start
 * offset. The reply is parsed through a JsonCallback bound to provider. A reply whose isSuc is
 * false, or a transport failure, goes to getFeedTagFail; otherwise the tag list goes to
 * getFeedTagSuc with an end-of-list flag. The isRefresh argument is only passed back to the view,
 * so it can tell a reload from an appended page.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed_tag.FeedTagGroup;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.FeedTagListContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class FeedTagListPresenter extends BasePresenter<FeedTagListContact.View> implements FeedTagListContact.Presenter {
    @Override
    public void getUserAttendFeedTag(String uid, final boolean isRefresh, int start) {
        // signGet receives the builder and the current token, and the request is tagged with this
        // presenter so requests can be cancelled together by that tag. start is sent exactly as
        // given and len is fixed at 20, so the caller must advance start itself between pages.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed_tag/default/get-feed-tag-by-user-attend"), UserManager.getInstance().getToken())
                .addParams("uid", uid)
                .addParams("start", "" + start)
                .addParams("len", "20")
                .build().execute(new JsonCallback<Result<List<FeedTag>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<FeedTag>> result) {
                if (!result.isSuc()) {
                    view.getFeedTagFail(isRefresh,result.getMessage());
                    return;
                }

                // An empty page marks the end. A full last page of 20 therefore leaves loading
                // open and costs one more request, which then comes back empty and closes the
                // list.
                boolean isEnd = result.getData().size() == 0;
                view.getFeedTagSuc(isRefresh, result.getData(), isEnd);
            }

            @Override
            public void onFailure(int code, String message) {
                // The base handling runs first. The view then gets an empty message rather than
                // the transport code or text, so it cannot tell this case apart by message.
                super.onFailure(code, message);
                view.getFeedTagFail(isRefresh,"");
            }
        });
    }

    @Override
    public void getUserFollowFeedTag(String uid, final boolean isRefresh, int start) {
        // Same request shape as the attended list with a different endpoint; the reply is handled
        // the same way, ending on an empty page.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed_tag/default/get-feed-tag-by-user-followed"), UserManager.getInstance().getToken())
                .addParams("uid", uid)
                .addParams("start", "" + start)
                .addParams("len", "20")
                .build().execute(new JsonCallback<Result<List<FeedTag>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<FeedTag>> result) {
                if (!result.isSuc()) {
                    view.getFeedTagFail(isRefresh,result.getMessage());
                    return;
                }

                boolean isEnd = result.getData().size() == 0;
                view.getFeedTagSuc(isRefresh, result.getData(), isEnd);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                view.getFeedTagFail(isRefresh,"");
            }
        });
    }

    @Override
    public void getTopFeedTag(String uid, boolean isRefresh, int start) {
        // Sends a fixed type of 1 and no len, unlike the other lists here, so the page size is
        // whatever the server picks.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed_tag/default/get-top-feed-tag"), UserManager.getInstance().getToken())
                .addParams("uid", uid)
                .addParams("type", 1 + "")
                .addParams("start", "" + start)
                .build().execute(new JsonCallback<Result<List<FeedTag>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<FeedTag>> result) {
                if (!result.isSuc()) {
                    view.getFeedTagFail(isRefresh,result.getMessage());
                    return;
                }

                // No len is sent here, and the end is judged by size instead of
                // emptiness. Exactly 20 tags keeps loading open, and any other count, such as 15
                // or 0, ends the list.
                boolean isEnd = result.getData().size() != Integer.valueOf("20");
                view.getFeedTagSuc(isRefresh, result.getData(), isEnd);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                view.getFeedTagFail(isRefresh,"");
            }
        });
    }

    @Override
    public void getFounderFeedTag(String uid, final boolean isRefresh, int start) {
        // Founded-tag list; like the attended and followed lists it sends 20 per page and stops on
        // an empty page.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed_tag/default/get-feed-tag-by-founder"), UserManager.getInstance().getToken())
                .addParams("uid", uid)
                .addParams("start", "" + start)
                .addParams("len", "20")
                .build().execute(new JsonCallback<Result<List<FeedTag>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<FeedTag>> result) {
                if (!result.isSuc()) {
                    view.getFeedTagFail(isRefresh,result.getMessage());
                    return;
                }

                boolean isEnd = result.getData().size() == 0;
                view.getFeedTagSuc(isRefresh, result.getData(), isEnd);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                view.getFeedTagFail(isRefresh,"");
            }
        });
    }

    @Override
    public void getFeedTagGroupItem(String uid, boolean isRefresh, int groupId, int start) {
        // feed_tag_group_id picks the group, and the reply is parsed as a FeedTagGroup object
        // instead of a bare list.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed_tag/default/get-feed-tag-by-group-id"), UserManager.getInstance().getToken())
                .addParams("uid", uid)
                .addParams("feed_tag_group_id", "" + groupId)
                .addParams("start", "" + start)
                .addParams("len", "20")
                .build().execute(new JsonCallback<Result<FeedTagGroup>>(provider) {
            @Override
            public void onGetDataSuccess(Result<FeedTagGroup> result) {
                if (!result.isSuc()) {
                    view.getFeedTagFail(isRefresh,result.getMessage());
                    return;
                }

                // The tags sit inside the group object, so both the end check and the list passed
                // on come from getFeed_tag(). An empty tag list inside the group ends loading.
                boolean isEnd = result.getData().getFeed_tag().size() == 0;
                view.getFeedTagSuc(isRefresh, result.getData().getFeed_tag(), isEnd);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                view.getFeedTagFail(isRefresh,"");
            }
        });
    }

    @Override
    public void getFeedTagWithTopic(boolean isRefresh, int channelId, int topicId, int start) {
        // Unlike the other methods this one skips signGet and puts the token straight into the
        // query string as access-token. channel_id and topic_id select the tags, with 20 per page.
        OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed_tag/default/get-feed-tag-by-topic-id?access-token=" + UserManager.getInstance().getToken())
                .addParams("channel_id", channelId + "")
                .addParams("topic_id", topicId + "")
                .addParams("start", "" + start)
                .addParams("len", "" + 20)
                .build().execute(new JsonCallback<Result<List<FeedTag>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<FeedTag>> result) {
                // Success is checked first and failure is handled in the else branch. The view
                // calls reached match the other methods, plus the null-data case below.
                if (result.isSuc()) {
                    // A successful reply with null data is reported to the view as a failure.
                    if (result.getData() == null) {
                        view.getFeedTagFail(isRefresh, "");
                        return;
                    }
                    boolean isEnd = result.getData().size() == 0;
                    view.getFeedTagSuc(isRefresh, result.getData(), isEnd);
                } else {
                    view.getFeedTagFail(isRefresh, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                view.getFeedTagFail(isRefresh,"");
            }
        });

    }
}
