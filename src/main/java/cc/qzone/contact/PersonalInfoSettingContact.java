package cc.qzone.contact;

import cc.qzone.bean.user.UserInfo;

import com.tellelix.mvp.IView;

public interface PersonalInfoSettingContact {
    interface View extends IView {
        void updateSuc(UserInfo userInfo);

        void updateFail(String error);
    }

    interface Presenter {
        /**
         * All nine fields are Strings, sex and birthday included. Success returns the resulting
         * UserInfo.
         */
        void UpdatePersonalInfo(String portrait, String nickName, String signature, String location, String birthday, String profession, String edu, String career, String sex);
    }
}
