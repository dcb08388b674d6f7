package cc.qzone.contact;

import cc.qzone.bean.config.CollectPage;

import com.tellelix.mvp.IView;

import java.util.List;

/**
 * Lists the signed-in user's collect pages, from the offset start.
 */
public interface AllCollectPageContact {
    interface Presenter {
        void getUserCollectPages(int start);
    }

    interface View extends IView {
        void showUserCollectPages(List<CollectPage> collectPages);

        void getCollectPagesFail(String msg);
    }
}
