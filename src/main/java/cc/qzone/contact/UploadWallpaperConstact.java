package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface UploadWallpaperConstact {
    interface View extends IView {
        /**
         * Upload success returns both the path and the url.
         */
        void uploadImageSuc(String path, String url);

        void uploadImageFailure(String error);

        void setWallpaperSuc(String url);

        void setWallpaperFailure(String error);
    }

    interface Presenter {
        void uploadImage(String path);

        /**
         * width is a String, and isPC and type go alongside the path.
         */
        void setWallpaper(String path, String width, boolean isPC, int type);
    }
}
