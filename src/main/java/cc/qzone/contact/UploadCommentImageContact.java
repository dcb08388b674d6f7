package cc.qzone.contact;

import cc.qzone.bean.ImageData;

import com.tellelix.mvp.IView;

public interface UploadCommentImageContact {
    interface Presenter {
        /**
         * Takes a type, but neither callback includes it.
         */
        void uploadImage(int type, String path);
    }

    interface View extends IView {
        void uploadImageSuc(ImageData data);

        void uploadImageFail(String error);
    }
}
