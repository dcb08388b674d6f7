/*
 * Declares a class with no state, so only its type carries meaning.
 */
package cc.qzone.event;

public class UploadDialogEvent {


    public UploadDialogEvent() {
    }
}
