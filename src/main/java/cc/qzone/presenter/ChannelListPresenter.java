/*
 * Supplies the channel list from the copy held by UserManager when one exists, and otherwise
 * requests the same channel index endpoint. A fetched list is not stored anywhere by this class.
 * There is no onFailure override here, so a transport failure produces no view callback.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.channel.Channel;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.ChannelListContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ChannelListPresenter extends BasePresenter<ChannelListContact.View> implements ChannelListContact.Presenter {

    @Override
    public void getChannelList(int isGetTopic, int isGetFeedTag) {
        // On the cached path the view is called synchronously, before this method returns, and
        // both flag arguments are ignored. On the network path the callback comes later.
        if (UserManager.getInstance().getChannels() != null) {
            view.getChannelListSuc(UserManager.getInstance().getChannels());
        } else {
            OkHttpUtils.get().tag(this)
                    .url(HttpConstant.DOMAIN_4 + "/channel/default/index?access-token="
                            + UserManager.getInstance().getToken())
                    .addParams("is_get_topic", "" + isGetTopic).addParams("is_get_feed_tag", "" + isGetFeedTag)
                    .build()
                    .execute(new JsonCallback<Result<List<Channel>>>(provider) {

                        @Override
                        public void onGetDataSuccess(Result<List<Channel>> result) {
                            if (result.isSuc()) {
                                // A successful result with null data calls neither view method.
                                if (result.getData() != null) {
                                    view.getChannelListSuc(result.getData());
                                }
                            } else {
                                view.getChannelListFail(result.getMessage());
                            }
                        }
                    });
        }
    }
}
