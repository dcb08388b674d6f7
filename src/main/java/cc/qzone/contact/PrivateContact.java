/*
 * Declares a one-to-one chat: loading pages of messages, sending and deleting. Send and delete
 * callbacks hand back the ChatMessage involved so the view can update that exact item.
 */
package cc.qzone.contact;

import cc.qzone.bean.chat.ChatMessage;

import com.tellelix.mvp.IView;

import java.util.List;

public interface PrivateContact {
    interface View extends IView {
        void getChatSessionSuc(boolean isFirstPage, List<ChatMessage> datas, boolean isEnd);

        void getChatSessionFail(boolean isFirstPage, String error);

        /**
         * Besides the message, success carries a uuid string, which lets the view match the reply
         * to the message it sent.
         */
        void sendMessageSuc(String uuid, ChatMessage data);

        void sendMessageFail(ChatMessage data, String error);

        void delMessageSuc(ChatMessage data);

        void delMessageFail(ChatMessage data, String error);
    }

    interface Presenter {
        /**
         * Paging takes both isNew and minTime.
         */
        void requestChatList(String otherId, boolean isNew, String minTime);

        void sendMessage(String otherId, ChatMessage chatMsg);

        void deleteMessage(ChatMessage data);
    }
}
