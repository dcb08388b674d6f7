package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface UploadAudioContact {
    interface View extends IView {
        void uploadAudioFail(String error);

        void uploadAudioSuc(String audioId);
    }

    interface Presenter {
        /**
         * type is an int beside the file path. Success returns the audio's id.
         */
        void uploadAudio(int type, String path);
    }
}
