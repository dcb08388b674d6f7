package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface BindPhoneContact {
    /**
     * prefix and mobile are always passed as separate arguments, never as one joined number.
     */
    interface Presenter {
        void checkBindPhoneMSM(String msmcode, String mobile, String prefix);

        void sendBindPhoneMSM(String mobile, String prefix);

        void bindPhone(String msmcode, String mobile, String prefix);
    }

    /**
     * Each request has its own result callback, carrying a success flag and a message.
     */
    interface View extends IView {
        void checkBindPhoneSMSResulte(boolean result, String message);

        void sendBindPhoneMSMResulte(boolean result, String message);

        void bindPhoneResulte(boolean result, String message);
    }
}
