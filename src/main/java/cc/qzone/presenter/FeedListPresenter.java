/*
 * Loads pages of feed items from the DOMAIN_4 API for several sources: channel, topic, feed tag,
 * followed users, one user, a user's attended tag and favourites. Each page goes to the view
 * through getFeedListSuc or getFeedListFail. Each public method builds a signed GET with the
 * current token, sends start as the offset and a fixed len of 30, and handles the reply in an
 * anonymous JsonCallback built with provider. isRefresh is passed back unchanged so the view can
 * tell a reload from a further page, and isEmpty tells it the page held no items.
 * getFeedListByChannel hands off to getFeedListByTopic when both ids are set; the other methods
 * run independently.
 */
package cc.qzone.presenter;

import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.channel.bean.ChannelBean;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.FeedListContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; view, provider and the signing helpers are inherited from
 * BasePresenter.
 */
public class FeedListPresenter extends BasePresenter<FeedListContact.View> implements FeedListContact.Presenter {
    @Override
    public void getFeedListByChannel(final boolean isRefresh, int start, final String channelId, final String topicId) {
        String url = "";
        // When both ids are non-empty, the topic loader handles the request; if either is empty,
        // the channel recommend endpoint is used. Only channel_id is sent as a parameter here.
        if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(topicId)) {
            // Returning here stops the channel request below from also being sent, so each call
            // issues exactly one request.
            getFeedListByTopic(isRefresh, start, channelId, topicId);
            return;
        }
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(topicId)){
            url = "/feed/default/get-recommend-feed-by-channel";
        }else {
            url = "/feed/default/get-new-feed-by-topic";
        }

        String token = UserManager.getInstance().getToken();
        // start is the item offset and len fixes the page size at 30, so with that size a second
        // page would start at 30 and a third at 60.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + url), token)
                .addParams("start", start + "")
                .addParams("len", "30")
                .addParams("channel_id", channelId)
                .build()
                .execute(new JsonCallback<Result<ChannelBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<ChannelBean> result) {
                        // Both branches check view, so a reply that arrives after the view is
                        // detached produces no callback.
                        if (result.isSuc() && view != null) {
                            if (isRefresh) {
                                // The topic list in the response is pushed only on refresh and
                                // ignored for later pages.
                                view.showTopics(result.getData().getTopic());
                            }
                            // A null feed list is reported as an empty successful page rather than
                            // as a failure.
                            if (result.getData().getFeed() != null){
                                boolean isEmpty = result.getData().getFeed().size() == 0 ? true : false;
                                // The double cast through raw List reinterprets List<Feed> as
                                // List<IFeed> without copying the list; the cast is unchecked.
                                view.getFeedListSuc(isRefresh, (List<IFeed>) (List) result.getData().getFeed(), isEmpty);
                            }else {
                                view.getFeedListSuc(isRefresh, new ArrayList<IFeed>(), true);
                            }
                        } else if (view != null) {
                            view.getFeedListFail(isRefresh, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        // Transport failures pass an empty message, while server-side errors above
                        // forward result.getMessage().
                        view.getFeedListFail(isRefresh,"");
                    }
                });
    }

    @Override
    public void getFeedListByTopic(final boolean isRefresh, int start, final String channel_id, final String topic_id) {
        // Both ids are required; otherwise only a log line is written and the view receives
        // neither a success nor a failure callback.
        if (!TextUtils.isEmpty(channel_id) && !TextUtils.isEmpty(topic_id)){
            String token = UserManager.getInstance().getToken();
            signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/feed/default/get-new-feed-by-topic"), token)
                    .addParams("channel_id", channel_id)
                    .addParams("topic_id", topic_id)
                    .addParams("start", start + "")
                    .addParams("len", "30")
                    .build()
                    .execute(new JsonCallback<Result<List<Feed>>>(provider) {
                        @Override
                        public void onGetDataSuccess(Result<List<Feed>> result) {
                            if (result.isSuc() && view != null) {
                                if (isRefresh) {
                                    // Topics come from UserManager's cached list for the channel,
                                    // not from this response, and are pushed only on refresh.
                                    List<Topic> topics = UserManager.getInstance().getChannelTopic(channel_id);
                                    view.showTopics(topics);
                                }
                                // Feed tags for the topic are also read from UserManager and are
                                // pushed on every successful page, not only on refresh.
                                List<FeedTag> feedTags = UserManager.getInstance().getTopicFeedTags(topic_id);
                                view.showFeedTags(feedTags);


                                boolean isEmpty = result.getData().size() == 0 ? true : false;
                                view.getFeedListSuc(isRefresh, (List<IFeed>) (List) result.getData(), isEmpty);
                            } else if (view != null) {
                                view.getFeedListFail(isRefresh, result.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int code, String error) {
                            super.onFailure(code, error);
                            // HTTP 500 gets a fixed server-error message; any other failure code
                            // gets an empty message.
                            if (code == 500) {
                                view.getFeedListFail(isRefresh, "服务器异常");
                            } else {
                                view.getFeedListFail(isRefresh, "");
                            }
                        }
                    });


        }else {
            Log.i("qzone", "参数错误：channel_id 和 topic_id不能为空");
        }

    }

    @Override
    public void getFeedListByTag(final boolean isRefresh, int start, String feedTagId, String tagType) {
        //feed/default/get-new-feed-by-feed-tag 标签之新
        //feed/default/get-recommend-feed-by-feed-tag 标签之精
        String url = "";
        // tagType "best" selects the recommended feed and "new" the newest. Any other value,
        // including null (TextUtils.equals returns false for it), leaves url empty, so the request
        // goes to DOMAIN_4 with no path.
        if (TextUtils.equals("best", tagType)){
            url = "/feed/default/get-recommend-feed-by-feed-tag";
        }else if (TextUtils.equals("new", tagType)){
            url = "/feed/default/get-new-feed-by-feed-tag";
        }
        String token = UserManager.getInstance().getToken();
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + url), token)
                .addParams("feed_tag_id", feedTagId)
                .addParams("start", start + "")
                .addParams("len", "30")
                .build()
                .execute(new JsonCallback<Result<List<Feed>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<Feed>> result) {
                        // Server errors on this path reach the view with an empty message, unlike
                        // the channel and topic paths, which forward result.getMessage().
                        if (result.isSuc()) {
                            boolean isEmpty = result.getData().size() == 0 ? true : false;
                            view.getFeedListSuc(isRefresh, (List<IFeed>) (List) result.getData(), isEmpty);
                        } else {
                            view.getFeedListFail(isRefresh, "");
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.getFeedListFail(isRefresh, "");
                    }
                });
    }

    @Override
    public void getFeedListByFollowUser(final boolean isRefresh, int start) {

        String url = "";
        // The followed-user feed is used only when the user is logged in and the follow count
        // parsed by Integer.valueOf is above zero. isLogin is checked first, so getUserInfo is not
        // reached for a logged-out user. For example, a count of "0" or no login selects the
        // recommendation endpoint.
        if (UserManager.getInstance().isLogin() && Integer.valueOf(UserManager.getInstance().getUserInfo().getFollow_user_count()) > 0){
            url = "/feed/default/get-feed-by-followed-user";
        }else {
            url = "/feed/default/get-recommend-feed-when-no-follow-user";
        }

        String token = UserManager.getInstance().getToken();
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + url), token)
                .addParams("start", start + "")
                .addParams("len", "30")
                .build()
                .execute(new JsonCallback<Result<List<Feed>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<Feed>> result) {
                        if (result.isSuc()) {
                            boolean isEmpty = result.getData().size() == 0 ? true : false;
                            view.getFeedListSuc(isRefresh, (List<IFeed>) (List) result.getData(), isEmpty);
                        } else {
                            view.getFeedListFail(isRefresh,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        // A 401 is handed to UserManager.tokenIsExpired, and the view is still
                        // told of the failure afterwards.
                        if (code == 401){
                            UserManager.tokenIsExpired(getContext(), "");
                        }
                        view.getFeedListFail(isRefresh, "");
                    }
                });
    }

    @Override
    public void getFeedListByUser(String uid, final boolean isRefresh, int start, String topic_id){
        String url = "/feed/default/get-feed-by-user";
        String token = UserManager.getInstance().getToken();
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + url), token)
                .addParams("uid", uid)
                .addParams("start", start + "")
                .addParams("len", "30")
                .build()
                .execute(new JsonCallback<Result<List<Feed>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<Feed>> result) {
                        if (result.isSuc()) {
                            boolean isEmpty = result.getData().size() == 0 ? true : false;
                            view.getFeedListSuc(isRefresh, (List<IFeed>) (List) result.getData(), isEmpty);
                        } else {
                            view.getFeedListFail(isRefresh,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        // On 401 only tokenIsExpired runs; the view gets no failure callback for
                        // that case, unlike getFeedListByFollowUser.
                        if (code == 401){
                            UserManager.tokenIsExpired(getContext(), "");
                        }else {
                            view.getFeedListFail(isRefresh, "");
                        }

                    }
                });
    }

    @Override
    public void getFeedListByAttendFeedTag(String uid, final boolean isRefresh, int start, String feed_tag_id) {
        String url = "/feed/default/get-feed-by-user-attend-feed-tag";
        String token = UserManager.getInstance().getToken();
        // This request is tagged with provider instead of this, the tag every other request in
        // this class uses.
        signGet(OkHttpUtils.get().tag(provider).url(HttpConstant.DOMAIN_4 + url), token)
                .addParams("uid", uid)
                .addParams("feed_tag_id", feed_tag_id)
                .addParams("start", start + "")
                .addParams("len", "30")
                .build()
                .execute(new JsonCallback<Result<List<Feed>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<Feed>> result) {
                        if (result.isSuc()) {
                            boolean isEmpty = result.getData().size() == 0 ? true : false;
                            view.getFeedListSuc(isRefresh, (List<IFeed>) (List) result.getData(), isEmpty);
                        } else {
                            view.getFeedListFail(isRefresh,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.getFeedListFail(isRefresh, "");
                    }
                });
    }

    @Override
    public void getCollectFeed(final boolean isRefresh, int start, String id){
        // An empty or null id lists all favourites from /user/fav/feeds; a non-empty id queries
        // /user/fav/info with that id sent as user_fav_id.
        String url = TextUtils.isEmpty(id) ? "/user/fav/feeds" : "/user/fav/info";
        String token = UserManager.getInstance().getToken();
        GetBuilder getBuilder = signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + url), token)
                .addParams("start", start + "")
                .addParams("len", "30");
        // The extra parameter is added only when id is set, matching the endpoint chosen above;
        // build() then runs on the possibly extended builder.
        if (!TextUtils.isEmpty(id)) {
            getBuilder = getBuilder.addParams("user_fav_id", id);
        }
        getBuilder.build().execute(new JsonCallback<Result<List<Feed>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<Feed>> result) {
                if (result.isSuc()) {
                    boolean isEmpty = result.getData().size() == 0 ? true : false;
                    view.getFeedListSuc(isRefresh, (List<IFeed>) (List) result.getData(),isEmpty);
                } else {
                    view.getFeedListFail(isRefresh,result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
                view.getFeedListFail(isRefresh, "");
            }
        });
    }

}
