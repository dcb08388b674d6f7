/*
 * Wraps a list of MsgNotification objects; the same list reference is stored and returned, so
 * changes made through it are seen by every holder.
 */
package cc.qzone.event;

import cc.qzone.bean.message.MsgNotification;

import java.util.List;

public class MsgNoticeEvent {

    private List<MsgNotification> notifications;

    public MsgNoticeEvent(List<MsgNotification> notifications) {
        this.notifications = notifications;
    }

    public List<MsgNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<MsgNotification> notifications) {
        this.notifications = notifications;
    }
}
