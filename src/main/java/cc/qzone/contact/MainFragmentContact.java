/*
 * The presenter fetches notifications, and the view receives only their count as an int.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface MainFragmentContact {
    interface View extends IView {
        void showNotification(int count);
    }

    interface Presenter {
        void getNotification();
    }
}
