package cc.qzone.contact;

import cc.qzone.bean.channel.Channel;
import cc.qzone.bean.channel.Topic;

import com.tellelix.mvp.IView;

import java.util.List;

public interface ChannelSelectContact {
    interface Presenter {
        void getChannelList(boolean isHot, String channelId);
    }

    /**
     * Channels and topics arrive through separate callbacks; isHot comes with the topic list.
     */
    interface View extends IView {
        void getChannelSuc(List<Channel> channels);

        void showChannelInfo(List<Topic> topics, boolean isHot);
    }
}
