/*
 * Carries a single int count in a public mutable field.
 */
package cc.qzone.event;

public class MsgTabEvent {

    public int count;

    public MsgTabEvent(int count) {
        this.count = count;
    }
}
