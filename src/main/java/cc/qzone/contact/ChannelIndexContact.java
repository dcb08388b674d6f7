package cc.qzone.contact;

import cc.qzone.bean.channel.Channel;

import com.tellelix.mvp.IView;

import java.util.List;

public interface ChannelIndexContact {
    interface Presenter {
        /**
         * isGetTopic and isGetFeedTag say what comes with each channel; isRefresh is echoed back
         * in both callbacks.
         */
        void getChannelIndex(boolean isRefresh,int isGetTopic, int isGetFeedTag);
    }

    interface View extends IView {
        void getChannelIndexSuc(boolean isRefresh,List<Channel> channels);

        void getChannelIndexFail(boolean isRefresh,String msg);
    }
}
