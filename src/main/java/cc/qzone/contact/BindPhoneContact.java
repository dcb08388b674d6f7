package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface BindPhoneContact {
    /**
     * nationCode and phone are always passed as separate arguments, never as one joined number.
     */
    interface Presenter {
        void checkBindPhoneMSM(String nationCode, String phone, String code);

        void sendBindPhoneMSM(String nationCode, String phone);

        void bindPhone(String nationCode, String phone, String code);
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
