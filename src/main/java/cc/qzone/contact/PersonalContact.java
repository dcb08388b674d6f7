/*
 * Has two getUserInfo overloads: one returns a UserInfo directly, the other delivers it through
 * getUserInfoSuc.
 */
package cc.qzone.contact;

import cc.qzone.bean.UserInfo;

import com.tellelix.mvp.IView;

public interface PersonalContact {
    interface Presenter {
        UserInfo getUserInfo();

        void getUserInfo(String uid);
    }

    interface View extends IView {
        void getUserInfoSuc(UserInfo data);
    }
}
