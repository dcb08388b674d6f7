/*
 * Contract for fetching all channels, with int flags isGetTopic and isGetFeedTag. Unlike
 * ChannelIndexContact, neither the request nor the callbacks carry isRefresh.
 */
package cc.qzone.contact;

import cc.qzone.bean.channel.Channel;

import com.tellelix.mvp.IView;

import java.util.List;

public interface ChannelListContact {
    interface Presenter {
        void getChannelList(int isGetTopic, int isGetFeedTag);
    }

    interface View extends IView {
        void getChannelListSuc(List<Channel> channels);

        void getChannelListFail(String msg);
    }
}
