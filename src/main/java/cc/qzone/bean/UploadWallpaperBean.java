/*
 * Holds the result of a wallpaper upload as one nested info object carrying the wallpaper's id and
 * URL as strings. Each field has a plain getter and setter with no checks.
 */
package cc.qzone.bean;

public class UploadWallpaperBean {


    private WallpaperInfoBean wallpaper_info;

    public WallpaperInfoBean getWallpaper_info() {
        return wallpaper_info;
    }

    public void setWallpaper_info(WallpaperInfoBean wallpaper_info) {
        this.wallpaper_info = wallpaper_info;
    }

    /**
     * Both fields start null until a setter fills them.
     */
    public static class WallpaperInfoBean {
        private String wallpaper_id;
        private String wallpaper_url;

        public String getWallpaper_id() {
            return wallpaper_id;
        }

        public void setWallpaper_id(String wallpaper_id) {
            this.wallpaper_id = wallpaper_id;
        }

        public String getWallpaper_url() {
            return wallpaper_url;
        }

        public void setWallpaper_url(String wallpaper_url) {
            this.wallpaper_url = wallpaper_url;
        }
    }
}
