package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface UploadVideoContact {
    interface View extends IView {
        void uploadVideoFail(String error);

        /**
         * Success returns two URLs, one for the video and one for an image.
         */
        void uploadVideoSuc(String videoUrl, String imageUrl);
    }

    interface Presenter {
        void uploadVideo(int duration, String path);
    }
}
