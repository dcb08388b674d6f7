/*
 * Carries one tag string; the constructor replaces the empty default, even with null.
 */
package cc.qzone.event;

public class GoBackEvent {
    public String tag = "";

    public GoBackEvent(String tag){
        this.tag = tag;
    }
}
