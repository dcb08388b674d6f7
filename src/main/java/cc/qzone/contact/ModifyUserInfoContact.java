/*
 * Declares edits to the user's info and avatar. Each presenter call answers with a success
 * callback that carries no data, or a failure with error text.
 */
package cc.qzone.contact;

import cc.qzone.bean.ModifyInfo;

import com.tellelix.mvp.IView;

public interface ModifyUserInfoContact {
    interface View extends IView {
        void modifyUserInfoSuc();

        void modifyUserInfoFail(String error);

        void modifyAvatarSuc();

        void modifyAvatarFail(String error);
    }

    interface Presenter {

        void modifyUserInfo(ModifyInfo info);

        void modifyAvatar(String picPath);
    }
}
