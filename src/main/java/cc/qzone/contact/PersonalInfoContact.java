/*
 * Fetches a user's profile as a PersonalBean, answered by getUserInfoSuc with the data or
 * getUserInfoFail with error text.
 */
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
         * Takes the uid as a String.
         */
        void getUserInfo(String uid);
    }
}
