/*
 * Stores ChatSession lists as recent contacts and reads them back. Only the query has a view
 * callback, which delivers RecentContacts items.
 */
package cc.qzone.contact;

import cc.qzone.bean.RecentContacts;
import cc.qzone.bean.chat.ChatSession;

import com.tellelix.mvp.IView;

import java.util.List;

public interface RecentContact {
    interface View extends IView {
        void getRecentContactSuc(List<RecentContacts> lst);
    }

    interface Presenter {
        void insertRecentContact(List<ChatSession> lst);

        void queryRecentContact();
    }
}
