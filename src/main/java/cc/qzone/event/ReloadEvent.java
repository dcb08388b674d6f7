/*
 * Holds a fromCode int; the no-argument constructor keeps its default of 0.
 */
package cc.qzone.event;

public class ReloadEvent {
    private  int fromCode = 0;

    public ReloadEvent() {
    }

    public ReloadEvent(int code){
        fromCode = code;
    }


    public int getFromCode() {
        return fromCode;
    }

    public void setFromCode(int fromCode) {
        this.fromCode = fromCode;
    }
}
