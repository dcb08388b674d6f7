/*
 * Sends like, unlike, favourite and unfavourite requests for one feed and reports each outcome to
 * the view. The feed object is handed back only when the server accepted the action. Each call is
 * a signed POST carrying the current token both as the access-token query parameter and through
 * signPost. Favourite changes also move the user's stored favourite count up or down through
 * ToolUtil.getCount and UserManager. FeedVoteEvent is a plain holder for the kind of interaction,
 * its outcome, direction and count, with optional share data or a feed.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.ShareBean;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.FeedVoteContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class FeedVotePresenter extends BasePresenter<FeedVoteContact.View> implements FeedVoteContact.Presenter {
    @Override
    public void likeFeed(String feedId, final Feed feed) {
        // The device id goes out as uuid alongside feed_id. The feed argument is not sent; it is
        // only kept so it can be echoed back to the view.
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/feed/like/add?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("feed_id", feedId)
                .addParams("uuid", ToolUtil.getDeviceId(context))
                .build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    // On success the feed passed in is handed back so the view can update that
                    // item. On a rejected reply the feed argument is null and the server's message
                    // is shown instead.
                    view.showLikeFeedResult(true, result.getMessage(), feed);
                } else {
                    view.showLikeFeedResult(false, result.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Transport failures report an empty message and no feed.
                view.showLikeFeedResult(false, "", null);
            }
        });
    }


    @Override
    public void cancelLikeFeed(String feedId, final Feed feed) {
        // Mirrors likeFeed against the cancel endpoint, with the same feed_id and uuid parameters.
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/feed/like/cancel?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("feed_id", feedId)
                .addParams("uuid", ToolUtil.getDeviceId(context))
                .build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.showCancelLikeFeedResult(true, result.getMessage(), feed);
                } else {
                    view.showCancelLikeFeedResult(false, result.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                view.showCancelLikeFeedResult(false, "", null);
            }
        });
    }

    @Override
    public void collectFeed(String userFavId, String feedId, final Feed feed) {
        // user_fav_id is sent together with feed_id, while the unfavourite call below sends only
        // feed_id.
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/user/fav/add?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("user_fav_id", userFavId)
                .addParams("feed_id", feedId)
                .build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    // The view is told first. Then the cached user's fav_feed_count is raised by
                    // ToolUtil.getCount with true and saved back through updateUserFavCount. A
                    // rejected or failed request leaves the count untouched.
                    view.showCollectFeedResult(true, result.getMessage(), feed);
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    userInfo.setFav_feed_count(ToolUtil.getCount(userInfo.getFav_feed_count(), true));
                    UserManager.getInstance().updateUserFavCount(userInfo);
                } else {
                    view.showCollectFeedResult(false, result.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                view.showCollectFeedResult(false, "", null);
            }
        });
    }

    @Override
    public void cancelCollectFeed(String feedId, final Feed feed) {
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/user/fav/remove?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("feed_id", feedId)
                .build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.showRemoveFeedResult(true, result.getMessage(), feed);
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    // Same bookkeeping as in collectFeed but passing false, which lowers the
                    // stored favourite count.
                    userInfo.setFav_feed_count(ToolUtil.getCount(userInfo.getFav_feed_count(), false));
                    UserManager.getInstance().updateUserFavCount(userInfo);
                } else {
                    view.showRemoveFeedResult(false, result.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                view.showRemoveFeedResult(false, "", null);
            }
        });
    }

    /**
     * Value object describing one interaction on a feed: which kind it is, whether it succeeded,
     * whether it added or removed, and the resulting count as text.
     */
    public static class FeedVoteEvent {
        /**
         * The four type codes. The type field starts at 0, which is none of them, until a
         * constructor or setType assigns one.
         */
        public static final int VOTE_TYPE_LIKE = 1;
        public static final int VOTE_TYPE_COMMENT = 2;
        public static final int VOTE_TYPE_COLLECT = 3;
        public static final int VOTE_TYPE_SHARE = 4;

        private int type = 0;
        private boolean suc = false;
        private boolean isAdd = true;
        /**
         * count is kept as a String and is empty by default, not a number.
         */
        private String count = "";
        private ShareBean shareBean;
        private Feed feed;

        /**
         * shareBean and feed stay null with this constructor.
         */
        public FeedVoteEvent(int type, boolean suc, boolean isAdd, String count) {
            this.type = type;
            this.suc = suc;
            this.isAdd = isAdd;
            this.count = count;
        }

        /**
         * Adds share data to the four-argument form; all other fields are set the same way.
         */
        public FeedVoteEvent(int type, boolean suc, boolean isAdd, String count, ShareBean shareBean) {
            this.type = type;
            this.suc = suc;
            this.isAdd = isAdd;
            this.count = count;
            this.shareBean = shareBean;
        }

        /**
         * Carries only a feed, leaving type 0, suc false, isAdd true and count empty.
         */
        public FeedVoteEvent(Feed feed) {
            this.feed = feed;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSuc() {
            return suc;
        }

        public void setSuc(boolean suc) {
            this.suc = suc;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public ShareBean getShareBean() {
            return shareBean;
        }

        public void setShareBean(ShareBean shareBean) {
            this.shareBean = shareBean;
        }

        public Feed getFeed() {
            return feed;
        }

        public void setFeed(Feed feed) {
            this.feed = feed;
        }
    }
}
