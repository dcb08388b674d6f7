/*
 * Carries three boolean flags, isFromFeed, needTop and goToTop, set together by the constructor
 * and readable and writable one at a time.
 */
package cc.qzone.event;

public class FeedToTopEvent {
    /**
     * These defaults are always replaced, because the only constructor assigns all three fields.
     */
    private  boolean isFromFeed = true;
    private  boolean needTop = false;
    private  boolean goToTop = false;

    /**
     * All three arguments are booleans, so passing them in the wrong order still compiles.
     */
    public FeedToTopEvent(boolean isFromFeed, boolean needTop,boolean goToTop){
        this.isFromFeed = isFromFeed;
        this.needTop = needTop;
        this.goToTop = goToTop;
    }

    public boolean isFromFeed() {
        return isFromFeed;
    }

    public void setFromFeed(boolean fromFeed) {
        isFromFeed = fromFeed;
    }

    public boolean isNeedTop() {
        return needTop;
    }

    public void setNeedTop(boolean needTop) {
        this.needTop = needTop;
    }

    public boolean isgoToTop() {
        return goToTop;
    }

    public void setGoToTop(boolean goToTop) {
        this.goToTop = goToTop;
    }
}
