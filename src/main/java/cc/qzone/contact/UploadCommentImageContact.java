package cc.qzone.contact;

import cc.qzone.bean.ImageData;

import com.tellelix.mvp.IView;

public interface UploadCommentImageContact {
    interface Presenter {
        /**
         * Takes an index, but neither callback includes it.
         */
        void uploadImage(int index, String path);
    }

    interface View extends IView {
        void uploadImageSuc(ImageData data);

        void uploadImageFail(String error);
    }
}
