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
         * All ten fields are Strings, gender and birthday included. Success returns the resulting
         * UserInfo.
         */
        void UpdatePersonalInfo(String nick, String headurl, String gender, String declare, String qq, String emotionState, String province, String city, String birthday, String starSign);
    }
}
