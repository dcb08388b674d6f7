/*
 * Holds a success flag and a NIM RecentContact in public mutable fields.
 */
package cc.qzone.event;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class MsgDeleteRecentContactEvent {

    public boolean isScs = true;
    public RecentContact recentContact;

    /**
     * Keeps isScs at its true default and leaves recentContact null.
     */
    public MsgDeleteRecentContactEvent() {
    }

    public MsgDeleteRecentContactEvent(boolean isScs, RecentContact recentContact) {
        this.isScs = isScs;
        this.recentContact = recentContact;
    }
}
