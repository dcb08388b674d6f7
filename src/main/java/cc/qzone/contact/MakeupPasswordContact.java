package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface MakeupPasswordContact {
    interface View extends IView {
        /**
         * Each step reports a boolean plus a message instead of separate success and failure
         * methods.
         */
        void sendResetPwdMSMResulte(boolean result, String content);

        void checkResetPwdSMSResulte(boolean result, String content);

        void resetPasswordResulte(boolean result, String content);
    }

    /**
     * All three steps take username and mobilePrefix; the last two also take the code.
     */
    interface Presenter {
        void sendResetPwdMSM(String username ,String mobilePrefix);

        void checkResetPwdMSM(String code , String username, String mobilePrefix);

        void resetPassword(String password , String code, String username,String mobilePrefix);
    }
}
