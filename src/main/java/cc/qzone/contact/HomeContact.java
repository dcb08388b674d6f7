/*
 * Contract for one data request answered by a string message.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface HomeContact {
    interface Presenter {
        void requestData();
    }

    interface View extends IView {
        void getDataSuc(String msg);
    }
}
