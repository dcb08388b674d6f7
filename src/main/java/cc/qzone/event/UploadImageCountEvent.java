/*
 * Carries one int count in a public mutable field.
 */
package cc.qzone.event;

public class UploadImageCountEvent {

    public int count;

    public UploadImageCountEvent(int count) {
        this.count = count;
    }
}
