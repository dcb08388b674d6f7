package cc.qzone.contact;

import cc.qzone.bean.feed.bean.LinkParseBean;

import com.tellelix.mvp.IView;

public interface UploadLinkContact {
    interface View extends IView {
        void getLikeDataFail(String error);

        void getLikeDataSuc(LinkParseBean bean);
    }

    interface Presenter {
        /**
         * Takes a URL. Success returns a LinkParseBean, the type PublishContact.publishLinkElement
         * takes.
         */
        void getLikeData(String url);
    }
}
