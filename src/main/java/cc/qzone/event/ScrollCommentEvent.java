/*
 * Carries one int position in a public mutable field.
 */
package cc.qzone.event;

public class ScrollCommentEvent {

    public int position;

    public ScrollCommentEvent(int position) {
        this.position = position;
    }
}
