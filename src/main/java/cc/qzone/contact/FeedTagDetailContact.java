/*
 * Contract for loading one feed tag by id, answered with the FeedTag or with a failure message.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.data.FeedTag;

import com.tellelix.mvp.IView;

public interface FeedTagDetailContact {
    interface Presenter {
        void getFeedTagDetail(String feedTagId);
    }

    interface View extends IView {
        void getFeedTagDetailSuc(FeedTag feedTag);

        void getFeedTagDetailFail(String msg);
    }
}
