/*
 * Parses a URL into a LinkParseBean; the view gets the parsed bean or error text.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.bean.LinkParseBean;

import com.tellelix.mvp.IView;

public interface UploadLinkContact {
    interface View extends IView {
        void getLinkDataFail(String error);

        void getLinkDataSuc(LinkParseBean bean);
    }

    interface Presenter {
        void getLinkData(String url);
    }
}
