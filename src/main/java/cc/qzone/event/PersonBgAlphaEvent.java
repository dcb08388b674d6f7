/*
 * Holds an alpha value, an image file string and a full-screen flag, each readable and replaceable
 * through its accessors.
 */
package cc.qzone.event;

public class PersonBgAlphaEvent {

    private float alpha;
    private String imgFile;
    private boolean isFullScreen;

    /**
     * Takes isFullScreen first, then alpha and imgFile, unlike the field order; alpha is stored as
     * given, with no clamping.
     */
    public PersonBgAlphaEvent(boolean isFullScreen, float alpha, String imgFile) {
        this.alpha = alpha;
        this.imgFile = imgFile;
        this.isFullScreen = isFullScreen;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

}
