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
     * All three steps take userName and phoneNumber, and resetPassword also needs an authToken.
     */
    interface Presenter {
        void sendResetPwdMSM(String userName ,String phoneNumber);

        void checkResetPwdMSM(String userName , String phoneNumber, String code);

        void resetPassword(String userName , String phoneNumber, String password,String authToken);
    }
}
