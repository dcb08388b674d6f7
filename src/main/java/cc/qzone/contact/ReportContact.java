/*
 * Declares the report, delete and featured actions on feeds. Reporting answers with a plain
 * success or error text. Delete and featured each return a flag, a message and the same Feed, so
 * the view can update that item.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.Feed;

import com.tellelix.mvp.IView;

public interface ReportContact {
    interface Presenter {
        /**
         * Takes the report type, the reason, the content, a mapping id and the target user's uid,
         * all as strings.
         */
        void report(String reportType, String reportReason, String content, String mappingId, String targetUid);

        void deleteFeed(Feed feed);

        void featuredFeed(Feed feed);
    }

    interface View extends IView {
        void reportSuc();

        void reportFail(String error);

        void showDeleteFeedReslut(boolean isSuccess, String msg, Feed feed);

        void showFeaturedFeedReslut(boolean isSuccess, String msg, Feed feed);
    }
}
