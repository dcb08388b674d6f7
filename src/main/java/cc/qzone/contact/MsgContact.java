package cc.qzone.contact;

import cc.qzone.bean.message.MsgInfo;
import cc.qzone.bean.message.MsgQzoneSystem;

import com.tellelix.mvp.IView;

import java.util.List;

public interface MsgContact {

    interface View extends IView {

        /**
         * isFistPage tells a first page from a later one, and hasMore says whether another page
         * may be asked for.
         */
        void getMsgInfoSuc(boolean isFistPage, List<MsgInfo> datas, boolean hasMore);

        void getMsgInfoFail(boolean isFistPage, String error);

        void getQzoneMsgSuc(boolean isFistPage, List<MsgQzoneSystem> datas, boolean hasMore);

        void getQzoneMsgFail(boolean isFistPage, String error);
    }

    interface Presenter {
        void getMsgInfo(boolean isFirstPage, String lastId, int type);

        /**
         * Unlike getMsgInfo, this takes no lastId, so paging rests on isFirstPage alone.
         */
        void getQzoneMsg(boolean isFirstPage, int type);
    }
}
