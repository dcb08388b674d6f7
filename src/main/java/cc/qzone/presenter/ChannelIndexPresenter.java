/*
 * Fetches the channel index, with flags choosing whether topics and feed tags are included. A
 * successful list is cached in KvStorageManager and then passed to the view. isRefresh is handed
 * back with every callback so the view can tell a refresh from a first load.
 */
package cc.qzone.presenter;

import cc.qzone.app.KvStorageManager;
import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.channel.Channel;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.ChannelIndexContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ChannelIndexPresenter extends BasePresenter<ChannelIndexContact.View> implements ChannelIndexContact.Presenter {

    @Override
    public void getChannelIndex(final boolean isRefresh, final int isGetTopic, int isGetFeedTag) {
        OkHttpUtils.get().tag(this)
                .url(HttpConstant.DOMAIN_4 + "/channel/default/index?access-token="
                        + UserManager.getInstance().getToken())
                .addParams("is_get_topic", "" + isGetTopic).addParams("is_get_feed_tag", "" + isGetFeedTag)
                .build()
                .execute(new JsonCallback<Result<List<Channel>>>(provider) {

                    @Override
                    public void onGetDataSuccess(Result<List<Channel>> result) {
                        if (result.isSuc()) {
                            // A success result with null data triggers neither view callback.
                            if (result.getData() != null) {
                                // The list is cached before the view is told. Anything reading
                                // KvStorageManager inside getChannelIndexSuc therefore already
                                // sees the new list.
                                KvStorageManager.getInstance().setChannels(result.getData());
                                view.getChannelIndexSuc(isRefresh, result.getData());
                            }
                        } else {
                            view.getChannelIndexFail(isRefresh, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A transport failure passes an empty message, while a server-side failure
                        // passes the server's message.
                        view.getChannelIndexFail(isRefresh, "");
                    }
                });
    }
}
