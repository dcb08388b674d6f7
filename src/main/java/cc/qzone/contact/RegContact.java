package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface RegContact {
    interface View extends IView {
        void regSuc();

        void regFailure(String error);

        void isUserNameExist(String userName, boolean isExist);
    }

    interface Presenter {
        /**
         * Takes the area code, account, password, SMS code and user name, all as strings.
         */
        void reg(String areaCode, String account, String password, String smsCode, String userName);

        void checkUserNameExist(String userName);
    }
}
