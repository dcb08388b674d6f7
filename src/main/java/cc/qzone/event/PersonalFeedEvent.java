package cc.qzone.event;

/**
 * Switches the profile's feed pager: type 0 the time feed, 1 the topic list.
 */
public class PersonalFeedEvent {
    private int type;

    public PersonalFeedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
