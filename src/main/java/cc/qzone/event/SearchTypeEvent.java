/*
 * Carries one int type; the constructor always overwrites the default 0.
 */
package cc.qzone.event;

public class SearchTypeEvent {

    public int type = 0;

    public SearchTypeEvent(int type) {
        this.type = type;
    }
}
