package cc.qzone.contact;

import cc.qzone.bean.user.PersonalBean;

import com.tellelix.mvp.IView;

public interface PersonalInfoContact {
    interface View extends IView {
        void getUserInfoSuc(PersonalBean data);

        void getUserInfoFail(String error);
    }

    interface Presenter {
        /**
         * type is a String here, not an int as in the list contracts.
         */
        void getUserInfo(String type);
    }
}
