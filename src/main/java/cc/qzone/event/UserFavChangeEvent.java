/*
 * Carries a count as a String rather than a number; the constructor replaces the empty default.
 */
package cc.qzone.event;

public class UserFavChangeEvent {

    public String count = "";

    public UserFavChangeEvent(String count) {
        this.count = count;
    }
}
