/*
 * Contract for signing in with area code, account and password, or through a SHARE_MEDIA
 * third-party platform. The view has one success callback and one failure callback for both
 * routes.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginContact {
    interface Presenter {
        /**
         * Argument order is areaCode, account, then pwd.
         */
        void login(String areaCode, String account,String pwd);

        void loginPlatform(SHARE_MEDIA platform);
    }

    interface View extends IView {
        void loginSuc();

        void loginFailure(String errorMsg);
    }
}
