package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface UploadVideoContact {
    interface View extends IView {
        void uploadVideoFail(String error);

        /**
         * Success returns the video's id and an image URL.
         */
        void uploadVideoSuc(String videoId, String imageUrl);
    }

    interface Presenter {
        void uploadVideo(int type, String path);
    }
}
