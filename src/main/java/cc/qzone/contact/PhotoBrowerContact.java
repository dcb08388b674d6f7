/*
 * Saves an image given by its URL. Success returns the saved path, and failure returns error text.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface PhotoBrowerContact {
    interface View extends IView {
        void saveImageSuc(String path);

        void saveImgFail(String error);
    }

    interface Presenter {
        void saveImage(String imgUrl);
    }
}
