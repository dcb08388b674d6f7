/*
 * Contract for loading the feed tag index as one FeedTagIndex object. Both callbacks carry
 * isRefresh, and the failure callback also carries a message.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed_tag.FeedTagIndex;

import com.tellelix.mvp.IView;

public interface FeedTagIndexContact {
    interface Presenter {
        void getFeedTagIndex(boolean isRefresh);
    }

    interface View extends IView {
        void getFeedTagIndexSuc(boolean isRefresh, FeedTagIndex index);

        void getIndexTagIndexFail(boolean isRefresh, String msg);
    }
}
