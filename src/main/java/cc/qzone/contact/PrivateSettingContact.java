package cc.qzone.contact;

import cc.qzone.bean.user.UserPrivate;

import com.tellelix.mvp.IView;

public interface PrivateSettingContact {
    interface View extends IView {
        void getPrivateSuc(UserPrivate data);

        void getPrivateFail(String error);

        void showSettingResult(boolean isSuceess, String msg);
    }

    interface Presenter {
        void getPrivateInfo();

        /**
         * Takes a key and a value. The outcome comes as a flag and message through
         * showSettingResult, not getPrivateSuc.
         */
        void setPrivate(String key, int value);
    }
}
