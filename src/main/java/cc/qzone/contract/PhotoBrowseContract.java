package cc.qzone.contract;

import cc.qzone.contact.PhotoBrowerContact;

/**
 * The photo browser's view contract. PhotoBrowerPresenter reports through PhotoBrowerContact.View,
 * whose two callbacks are handed on here to the names the browser implements.
 */
public interface PhotoBrowseContract {
    interface View extends PhotoBrowerContact.View {
        void onSaveSuccess(String path);

        void onSaveFailed(String message);

        @Override
        default void saveImageSuc(String path) {
            onSaveSuccess(path);
        }

        @Override
        default void saveImgFail(String error) {
            onSaveFailed(error);
        }
    }
}
