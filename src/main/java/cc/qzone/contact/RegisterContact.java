package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface RegisterContact {
    interface View extends IView {
        void checkUserNameResult(boolean result, String msg);

        void sendRegSMSResult(boolean result, String msg);

        void checkRegSMSResult(boolean result, String msg);

        void photoRegResult(boolean result, String msg);
    }

    /**
     * Each step reports a boolean plus a string. checkRegSMS takes the code with the phone and its
     * area code, as given to sendRegSMS.
     */
    interface Presenter {
        void checkUserName(String userName);

        void sendRegSMS(String phone,String phonePrefix);

        void checkRegSMS(String code,String tel,String telCode);

        /**
         * Needs the SMS code and the phone with its area code besides the password and user name.
         */
        void photoReg(String password,String userName,String smsCode,String phone,String telCode);
    }
}
