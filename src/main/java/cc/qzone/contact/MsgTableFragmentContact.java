/*
 * Declares the message tab's view and presenter: recent contacts, notifications, IM info and
 * contact deletion. None of the four requests has a failure callback here; the delete outcome
 * comes as a flag and a message.
 */
package cc.qzone.contact;

import cc.qzone.bean.message.MsgNotification;
import cc.qzone.bean.message.MsgSession;
import cc.qzone.bean.user.IMRefreshInfo;

import com.tellelix.mvp.IView;

import java.util.List;

public interface MsgTableFragmentContact {

    interface View extends IView {

        /**
         * Gets two lists at once: contacts from the NetEase NIM SDK and locally held MsgSession
         * entries, so the view can merge or compare them.
         */
        void showRecentContact(List<com.netease.nimlib.sdk.msg.model.RecentContact> remoteDatas, List<MsgSession> localDatas);

        void showMsgNotification(List<MsgNotification> datas);

        void showImInfo(IMRefreshInfo info);

        void showDeleteContactResult(boolean success, String msg);
    }

    interface Presenter {
        void getMsgNotification();

        void getRecentContact();

        /**
         * showDeleteContactResult reports the outcome with the server's message.
         */
        void deletRecentContact(String contactId, String contactType);

        void getImInfo();
    }
}
