/*
 * Contract for creating a titled collect page and for collecting a feed into a page by id.
 * Creation returns the new CollectPage, while collecting returns only a flag and a message.
 */
package cc.qzone.contact;

import cc.qzone.bean.config.CollectPage;

import com.tellelix.mvp.IView;

public interface CreateCollectPageContact {
    interface Presenter {
        void createCollectPage(String pageTitle);

        void collectFeed(String collectPageId, String feedId);
    }

    interface View extends IView {
        void createCollectPageSuc(CollectPage page);

        void createCollectPageFail(String msg);

        void showCollectFeedResult(boolean isSuc,String msg);
    }
}
