/*
 * Contract for switching account, either with a stored UserAccount or through a third-party
 * SHARE_MEDIA platform. The view has one success callback and two failure callbacks.
 */
package cc.qzone.contact;

import cc.qzone.bean.user.UserAccount;

import com.tellelix.mvp.IView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ChangeAccountContact {
    interface Presenter {
        void login(UserAccount userAccount);

        void loginPlatform(SHARE_MEDIA platform);
    }

    interface View extends IView {
        void loginSuc();

        void loginFailure(String errorMsg);

        void loginfail(String errorMsg);
    }
}
