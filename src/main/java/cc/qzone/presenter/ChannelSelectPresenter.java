/*
 * Loads the feed tags for one channel, with is_hot chosen by a boolean. In hot mode it reports the
 * channel, then groups the hot data into up to three Topic sections. Otherwise it passes the
 * server's topic list to the view unchanged. Token expiry, whether flagged in the result or
 * signalled by HTTP 401, goes to UserManager.tokenIsExpired. Any other failure gives the view no
 * callback.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.channel.FeedTagInfo;
import cc.qzone.bean.channel.Hot;
import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.ChannelSelectContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectPresenter extends BasePresenter<ChannelSelectContact.View> implements ChannelSelectContact.Presenter {

    @Override
    public void getChannelList(final boolean isHot, String channelId) {
        // true is sent as "1" and false as "0".
        String sIshot = isHot ? "1" : "0";
        // The request is tagged with provider, and the token appears both in the URL query and as
        // the signGet argument.
        signGet(OkHttpUtils.get()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/feed_tag/default/get-feed-tag-by-channel?access-token=" +
                        UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("is_hot", sIshot)
                .addParams("channel_id", channelId)
                .build()
                .execute(new JsonCallback<Result<FeedTagInfo>>(provider) {

                    @Override
                    public void onGetDataSuccess(Result<FeedTagInfo> result) {
                        if (result.isSuc()) {
                            if (isHot) {
                                // The channel is reported before the null check on hot. When hot
                                // is null, the view gets getChannelSuc but no showChannelInfo.
                                view.getChannelSuc(result.getData().getChannel());
                                Hot hot = result.getData().getHot();
                                if (hot != null) {
                                    List<Topic> list = new ArrayList<>();
                                    List<FeedTag> feedTags = new ArrayList<>();
                                    // The default section always comes first, holds exactly one
                                    // tag, and is labelled "0".
                                    feedTags.add(hot.getDefault_feed_tag());
                                    list.add(new Topic("", "默认", "0", feedTags));
                                    // The recent ("1") and recommended ("2") sections are added
                                    // only when their lists are non-empty. For example, an empty
                                    // recent list plus three recommended tags gives two sections:
                                    // default, then recommended.
                                    if (hot.getRecent_attend_feed_tag() != null && hot.getRecent_attend_feed_tag().size() > 0) {
                                        list.add(new Topic("", "最近添加", "1", hot.getRecent_attend_feed_tag()));
                                    }
                                    if (hot.getRecommended_feed_tag() != null && hot.getRecommended_feed_tag().size() > 0) {
                                        list.add(new Topic("", "推荐", "2", hot.getRecommended_feed_tag()));
                                    }
                                    view.showChannelInfo(list, isHot);
                                }

                            } else {
                                // Non-hot mode skips getChannelSuc and forwards getTopic as is.
                                view.showChannelInfo(result.getData().getTopic(), isHot);
                            }
                        } else {
                            // A non-success result that is not token-expired is dropped silently.
                            if (result.isTokenExpired()) {
                                UserManager.tokenIsExpired(getContext(), "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        if (errorCode == 401) {
                            UserManager.tokenIsExpired(getContext(), "");
                        }
                    }
                });
    }
}
