package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface UploadWallpaperConstact {
    interface View extends IView {
        /**
         * Upload success returns both the image file and the wallpaper id.
         */
        void uploadImageSuc(String imageFile, String wallpaperId);

        void uploadImageFailure(String error);

        void setWallpaperSuc(String url);

        void setWallpaperFailure(String error);
    }

    interface Presenter {
        void uploadImage(String path);

        /**
         * wallpaperId is a String, and isFullScreen and alpha go alongside the image file.
         */
        void setWallpaper(String imageFile, String wallpaperId, boolean isFullScreen, int alpha);
    }
}
