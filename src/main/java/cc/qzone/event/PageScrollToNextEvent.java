/*
 * Holds one toNext flag, taken from the constructor's flag argument and changeable through its
 * setter.
 */
package cc.qzone.event;

public class PageScrollToNextEvent {

    private  boolean toNext = false;


    public PageScrollToNextEvent(boolean flag){
        this.toNext = flag;
    }

    public boolean isToNext() {
        return toNext;
    }

    public void setToNext(boolean toNext) {
        this.toNext = toNext;
    }
}
