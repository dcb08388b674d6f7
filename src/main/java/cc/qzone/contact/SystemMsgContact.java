/*
 * Declares the system message screen: paged chat sessions, a map of system messages and session
 * deletion. Delete callbacks return the ChatSession so the view can remove or restore that entry.
 */
package cc.qzone.contact;

import cc.qzone.bean.SysMsg;
import cc.qzone.bean.chat.ChatSession;

import com.tellelix.mvp.IView;

import java.util.List;
import java.util.Map;

public interface SystemMsgContact {
    interface View extends IView {
        void getChatSessionSuc(boolean isFirstPage, List<ChatSession> data, boolean isEnd);
        void getChatSessionFail(boolean isFirstPage, String error);
        /**
         * System messages come as a map keyed by string rather than as a list, and no failure
         * callback exists for this request.
         */
        void getMessagesSuc(Map<String, SysMsg> data);

        void delSessionSuc(ChatSession chatSession);
        void delSessionFail(ChatSession chatSession, String error);
    }

    interface Presenter {
        void requestChatSession(boolean isFirstPage);
        void requestSysMsg();

        void deleteSession(ChatSession session);
    }
}
