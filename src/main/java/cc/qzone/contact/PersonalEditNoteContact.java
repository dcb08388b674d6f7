package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface PersonalEditNoteContact {
    interface View extends IView {
        /**
         * isSuc is the outcome flag, and msg goes with it.
         */
        void showEditResult(boolean isSuc, String msg);
    }

    interface Presenter {
        void editNoteName(String followedUid, String noteName);
    }
}
