package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface UploadAudioContact {
    interface View extends IView {
        void uploadAudioFail(String error);

        void uploadAudioSuc(String preData);
    }

    interface Presenter {
        /**
         * duration is an int beside the file path. Success returns a single preData string.
         */
        void uploadAudio(int duration, String path);
    }
}
