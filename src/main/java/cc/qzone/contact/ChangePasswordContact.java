/*
 * Contract for changing the password from the old, new and confirmation values. A single callback
 * reports success with a message.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface ChangePasswordContact {
    interface Presenter {
        void setPassword(String oldPassword, String newPassword, String confirmPassword);
    }

    interface View extends IView {
        void showChangeResult(boolean success, String msg);
    }
}
