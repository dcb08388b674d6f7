package cc.qzone.event;

/**
 * The video picked for publishing was deleted (true) from its preview.
 */
public class EditVideoEvent {
    private boolean delete;

    public EditVideoEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
