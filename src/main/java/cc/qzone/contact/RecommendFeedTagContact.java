/*
 * Loads recommended feed tags from a start position and follows the chosen ones. The follow
 * outcome comes as a flag and a message.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.data.FeedTag;

import com.tellelix.mvp.IView;

import java.util.List;

public interface RecommendFeedTagContact {
    interface View extends IView {
        void getTagInfoSuc(boolean isFirstPage, List<FeedTag> data, boolean isEnd);

        /**
         * Unlike the success callback, this carries no isFirstPage.
         */
        void getTagInfoFail(String error);

        void showFollwFeedTagResult(boolean isSuccess, String msg);
    }

    interface Presenter {
        void getTagInfo(int start);

        /**
         * Takes the tag ids as one string.
         */
        void followFeedTag(String ids);
    }
}
