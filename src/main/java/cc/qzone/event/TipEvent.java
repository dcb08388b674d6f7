package cc.qzone.event;

/**
 * A short message for the screen that is showing to toast.
 */
public class TipEvent {

    private String tip;

    public TipEvent(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
