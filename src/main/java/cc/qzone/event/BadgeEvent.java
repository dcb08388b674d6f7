package cc.qzone.event;

/**
 * A push arrived: the message tab's badge is to be shown; shouldSwitch false also moves the bottom
 * bar to the message tab.
 */
public class BadgeEvent {
    public boolean shouldSwitch;

    public BadgeEvent(boolean shouldSwitch) {
        this.shouldSwitch = shouldSwitch;
    }
}
