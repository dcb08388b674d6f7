/*
 * Holds a list of NIM RecentContact entries in a public field.
 */
package cc.qzone.event;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgRecentContactChangeEvent {
    /**
     * This form leaves recentContacts null, so readers must check before iterating.
     */
    public MsgRecentContactChangeEvent() {
    }

    public List<RecentContact> recentContacts;

    public MsgRecentContactChangeEvent(List<RecentContact> recentContacts) {
        this.recentContacts = recentContacts;
    }
}
