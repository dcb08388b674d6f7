package cc.qzone.contact;

import cc.qzone.bean.config.CollectPage;

import com.tellelix.mvp.IView;

import java.util.List;

/**
 * Lists the collect pages that belong to the user given by userId.
 */
public interface AllCollectPageContact {
    interface Presenter {
        void getUserCollectPages(int userId);
    }

    interface View extends IView {
        void showUserCollectPages(List<CollectPage> collectPages);

        void getCollectPagesFail(String msg);
    }
}
