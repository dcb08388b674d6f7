/*
 * Holds a feed tag id and a loading flag, set by the constructor and replaceable through the
 * setters.
 */
package cc.qzone.event;

public class RefreshFeedTagEvent {

    /**
     * The constructor overwrites this empty default, even with null.
     */
    private String feedTagId = "";
    private boolean isLoading=false;

    public RefreshFeedTagEvent(String tagId,boolean isLoading){
        this.feedTagId = tagId;
        this.isLoading = isLoading;
    }


    public String getFeedTagId() {
        return feedTagId;
    }

    public void setFeedTagId(String feedTagId) {
        this.feedTagId = feedTagId;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
