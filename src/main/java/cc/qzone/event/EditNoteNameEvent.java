/*
 * Holds a note name and an optional uid behind getters and setters.
 */
package cc.qzone.event;

public class EditNoteNameEvent {

    private String noteName = "";
    private String uid ="";
    /**
     * Keeps uid at its empty-string default; only the two-argument constructor sets it.
     */
    public EditNoteNameEvent(String noteName) {
        this.noteName = noteName;

    }

    public EditNoteNameEvent(String noteName, String uid) {
        this.noteName = noteName;
        this.uid = uid;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
