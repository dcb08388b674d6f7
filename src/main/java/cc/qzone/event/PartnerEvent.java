/*
 * Nests two result holders in an interface, each with an isSuc flag and a msg string; the cancel
 * result also names the partnerUid.
 */
package cc.qzone.event;

public interface PartnerEvent {
    class CancelPartnerEvent {
        public boolean isSuc;
        public String msg ;
        public String partnerUid;
        public CancelPartnerEvent(boolean isSuc, String msg, String partnerUid) {
            this.isSuc= isSuc;
            this.msg = msg;
            this.partnerUid = partnerUid;
        }
    }
    class AnswerInviteEvent{
        public boolean isSuc;
        public String msg ;
        public AnswerInviteEvent(boolean isSuc, String msg) {
            this.isSuc= isSuc;
            this.msg = msg;
        }
    }
}
