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
         * Location is passed as strings: longitude, latitude and a location string.
         */
        void reg(String userName, String password, String longitude, String latitude, String locationStr);

        void checkUserNameExist(String userName);
    }
}
