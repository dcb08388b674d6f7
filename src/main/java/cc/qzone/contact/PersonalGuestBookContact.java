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
         * Reports isReply, an extra and the bol outcome. Deleting a reply has its own
         * deleteReplyResult.
         */
        void deleteGuestBookResult(boolean isReply, String extra, boolean bol);

        void deleteReplyResult(boolean isSuccess, String msg);

        /**
         * Top and cancel-top both return the GuestBook involved, along with the flag and message.
         */
        void toTopGuestBookResult(boolean isSuccess, String msg, GuestBook data);

        void cancelTopGuestBookResult(boolean isSuccess, String msg, GuestBook data);
    }

    interface Presenter {
        void getUserGuestBookList(boolean isFirstPage, String accountId, int start);

        void createGuestBook(String content, String accountId);

        /**
         * Besides the guest book id, this takes three extra strings whose meaning the contract
         * leaves open.
         */
        void replyGuestBook(String content, String accountId, String guestBookId, String extra, String extra1, String extra2);

        /**
         * Accepts a list of ids, so several entries can go in one call.
         */
        void deleteGuestBook(List<String> data, String accountId, boolean bol);

        void deleteGuestBookReply(String path);

        void toTopGuestBook(String accountId, GuestBook data);

        void cancelTopGuestbook(String accountId, GuestBook data);
    }
}
