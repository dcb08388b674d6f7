package cc.qzone.contact;

import cc.qzone.bean.ImageData;

import com.tellelix.mvp.IView;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

public interface UploadImageContact {
    interface Presenter {
        void uploadImage(int type, List<String> paths);

        /**
         * This overload takes a LifecycleProvider instead of a type. Both overloads report one
         * list of ImageData.
         */
        void uploadImage(LifecycleProvider lifecycleProvider, List<String> paths);
    }

    interface View extends IView {
        void uploadImageFail(String error);

        void uploadImageSuc(List<ImageData> images);
    }
}
