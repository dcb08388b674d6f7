package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface RegisterContact {
    interface View extends IView {
        void checkUserNameResult(boolean result, String str);

        void sendRegSMSResult(boolean result, String str);

        void checkRegSMSResult(boolean result, String str);

        void photoRegResult(boolean result, String str);
    }

    /**
     * Each step reports a boolean plus a string. checkRegSMS takes userName and password with the
     * code, not the phone given to sendRegSMS.
     */
    interface Presenter {
        void checkUserName(String userName);

        void sendRegSMS(String userName,String phone);

        void checkRegSMS(String userName,String password,String code);

        /**
         * Needs an authToken besides the password and picture path.
         */
        void photoReg(String userName,String authToken,String password,String picPath,String extra);
    }
}
