package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface PersonalEditNoteContact {
    interface View extends IView {
        /**
         * bol is the outcome flag, and msg goes with it.
         */
        void showEditResult(boolean bol, String msg);
    }

    interface Presenter {
        void editNoteName(String noteName, String accountId);
    }
}
