/*
 * Holds one success flag; the only constructor always replaces the true default.
 */
package cc.qzone.event;

public class PublishFinishEvent {
    private boolean isSuc = true;

    public PublishFinishEvent(boolean isSuc) {
        this.isSuc = isSuc;
    }

    public boolean isSuc() {
        return isSuc;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }
}
