/*
 * Holds isNoJump; the no-argument constructor leaves it false.
 */
package cc.qzone.event;

public class PushMsgTabEvent {

    public boolean isNoJump;

    public PushMsgTabEvent(boolean isNoJump) {
        this.isNoJump = isNoJump;
    }

    public PushMsgTabEvent() {

    }
}
