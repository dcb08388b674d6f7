/*
 * Contract for a user's message board: paged loading, posting, replying with a quoted message id,
 * deleting and pinning messages.
 */
package cc.qzone.contact;

import cc.qzone.bean.LeaveMessage;

import com.tellelix.mvp.IView;

import java.util.List;

public interface LeaveMessageContact {
    interface Presenter {
        void getLeaveMessages(boolean isRefresh,String userId);

        void addLeaveMessage(String userId, String content);

        void addReplyMessage(String userId, String content, String quoteId);

        void delLeaveMessage(LeaveMessage message);

        void topLeaveMessage(LeaveMessage message);

    }

    interface View extends IView {
        void getLeaveMessagesSuc(boolean isRefresh,List<LeaveMessage> datas, boolean isEnd);

        void addMessageSuc();

        void addMessageFail(String msg);

        void delMessageSuc(LeaveMessage message);

        void delMessageFail(String msg);

        /**
         * Pin results return the LeaveMessage itself, so the view can update that row. Adding a
         * message returns nothing but success.
         */
        void topMessageSuc(LeaveMessage message);

        void topMessageFail(String msg);

        void cancelTopMessageSuc(LeaveMessage message);

        void cancelTopMessageFail(String msg);
    }
}
