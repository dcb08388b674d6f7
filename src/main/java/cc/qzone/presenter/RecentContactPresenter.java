/*
 * Keeps a local table of recent chat partners and reads the latest of them back. Both methods do
 * their database work inside RxTaskUtils.delayAsync with a zero delay, bound to provider.
 * insertRecentContact adds a row for each new partner and, for an existing one, refreshes the
 * timestamp, name and avatar. queryRecentContact returns up to five rows, newest first, and calls
 * the view on the UI thread.
 */
package cc.qzone.presenter;

import cc.qzone.bean.RecentContacts;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.chat.ChatSession;
import cc.qzone.contact.RecentContact;
import cc.qzone.db.DBHelper;
import cc.qzone.db.RecentContactsDao;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.utils.RxTaskUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 最近联系人
 */
public class RecentContactPresenter extends BasePresenter<RecentContact.View> implements RecentContact.Presenter {

    /**
     * 存储最近存在聊天记录的人
     */
    @Override
    public void insertRecentContact(final List<ChatSession> chatSessions) {
        // A null list does nothing; an empty list schedules a task whose loop runs zero times.
        if (chatSessions != null) {
            RxTaskUtils.delayAsync(0, provider, new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    RecentContactsDao dao = DBHelper.getInstance().getRecentContactsDao();
                    for (ChatSession chatSession : chatSessions) {
                        SimpleUserBean userBean = chatSession.getTo_user_info();
                        // Rows are matched by the partner's user id. If several rows share an id,
                        // only the first one returned is updated.
                        List<RecentContacts> existContact = dao.queryBuilder().where(RecentContactsDao.Properties.Uid.eq(userBean.getUser_id())).build().list();
                        if (ToolUtil.isListEmpty(existContact)) { // 不存在，则插入
                            dao.insert(new RecentContacts(userBean.getUser_id(), userBean.getUser_name(), userBean.getUser_avatar()));
                        } else { // 已经存在，更新时间为当前更新时间
                            RecentContacts recentContacts = existContact.get(0);
                            // The current wall-clock time becomes the row's update time, which is
                            // what queryRecentContact sorts on.
                            recentContacts.setUpdateTime(System.currentTimeMillis());
                            // 更新头像 用户名称
                            recentContacts.setUserName(userBean.getUser_name());
                            recentContacts.setAvatarUrl(userBean.getUser_avatar());
                            // The refreshed name and avatar are written in the same update as the
                            // new timestamp.
                            dao.update(recentContacts);
                        }
                    }
                }
            });
        }
    }

    /**
     * 取最近存在过聊天的5个人
     */
    @Override
    public void queryRecentContact() {
        RxTaskUtils.delayAsync(0, provider, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                RecentContactsDao dao = DBHelper.getInstance().getRecentContactsDao();
                // Rows are sorted by update time, newest first, and at most five are returned,
                // fewer if the table is smaller.
                final List<RecentContacts> recentContacts = dao.queryBuilder().orderDesc(RecentContactsDao.Properties.UpdateTime).limit(5).list();
                // The query runs inside the delayAsync task, so the result is posted back through
                // runOnUiThread before the view is called.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.getRecentContactSuc(recentContacts);
                    }
                });
            }
        });
    }

}
