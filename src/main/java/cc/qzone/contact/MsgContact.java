package cc.qzone.contact;

import cc.qzone.bean.message.MsgInfo;
import cc.qzone.bean.message.MsgQzoneSystem;

import com.tellelix.mvp.IView;

import java.util.List;

public interface MsgContact {

    interface View extends IView {

        /**
         * isFistPage tells a first page from a later one, and isEnd says whether the last page
         * has come.
         */
        void getMsgInfoSuc(boolean isFistPage, List<MsgInfo> datas, boolean isEnd);

        void getMsgInfoFail(boolean isFistPage, String error);

        void getQzoneMsgSuc(boolean isFistPage, List<MsgQzoneSystem> datas, boolean isEnd);

        void getQzoneMsgFail(boolean isFistPage, String error);
    }

    interface Presenter {
        void getMsgInfo(boolean isFirstPage, String type, int start);

        /**
         * Unlike getMsgInfo, this takes no message type.
         */
        void getQzoneMsg(boolean isFirstPage, int start);
    }
}
