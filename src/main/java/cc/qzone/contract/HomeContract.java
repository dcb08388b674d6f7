package cc.qzone.contract;

import com.tellelix.mvp.IView;

/**
 * Home screen contract of the earlier home (cc.qzone.ui.HomeActivity).
 */
public interface HomeContract {

    interface View extends IView {
        void onDataReceived(String data);

        void onRefreshFinished();

        void onLoadFinished();
    }
}
