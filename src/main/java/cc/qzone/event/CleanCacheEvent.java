/*
 * Carries one size string; the constructor replaces the empty default, even with null.
 */
package cc.qzone.event;

public class CleanCacheEvent {
    public String size = "";

    public CleanCacheEvent(String size) {
        this.size = size;
    }
}
