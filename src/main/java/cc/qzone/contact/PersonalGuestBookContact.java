package cc.qzone.contact;

import cc.qzone.bean.user.GuestBook;
import cc.qzone.bean.user.GuestBookReply;

import com.tellelix.mvp.IView;

import java.util.List;

public interface PersonalGuestBookContact {
    interface View extends IView {
        void getGuestBookListSuc(boolean isFirstPage, List<GuestBook> datas, boolean isEnd);

        void getGuestBookListFail(boolean isFirstPage, String error);

        void createGuestBookSuc(GuestBook data);

        void createGuestBookFail(String error);

        void replyGuestBookSuc(GuestBookReply data);

        void replyGuestBookFail(String error);

        /**
         * Reports the outcome, a message and isEdit. Deleting a reply has its own
         * deleteReplyResult.
         */
        void deleteGuestBookResult(boolean isSuccess, String msg, boolean isEdit);

        void deleteReplyResult(boolean isSuccess, String msg);

        /**
         * Top and cancel-top both return the GuestBook involved, along with the flag and message.
         */
        void toTopGuestBookResult(boolean isSuccess, String msg, GuestBook data);

        void cancelTopGuestBookResult(boolean isSuccess, String msg, GuestBook data);
    }

    interface Presenter {
        void getUserGuestBookList(boolean isFirstPage, String accountId, int start);

        void createGuestBook(String toUid, String content);

        /**
         * Takes the comment (or reply) id, the target type and id, the sender's and receiver's
         * uids, then the content.
         */
        void replyGuestBook(String commentId, String type, String targetId, String fromUid, String toUid, String content);

        /**
         * Accepts a list of ids, so several entries can go in one call.
         */
        void deleteGuestBook(List<String> guestBookIds, String accountId, boolean isEdit);

        void deleteGuestBookReply(String replyId);

        void toTopGuestBook(String guestBookId, GuestBook data);

        void cancelTopGuestbook(String guestBookId, GuestBook data);
    }
}
