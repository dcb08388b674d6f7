/*
 * Contract for a feedback thread: load pages of feedback as multi-type list items, vote on a
 * comment, load sub-comments and publish feedback.
 */
package cc.qzone.contact;

import cc.qzone.bean.FeedbackBean;
import cc.qzone.ui.FeedbackActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.mvp.IView;

import java.util.List;

public interface FeedbackContact {
    interface Presenter {
        void getFeedbackList(boolean isRefresh);

        void voteFeedback(String commentId);

        /**
         * The adapter and row position come back in getSubCommentSuc with the loaded items for the
         * parent at that row.
         */
        void getSubComment(FeedbackActivity.FeedbackAdapter adapter, int position, FeedbackBean parent);

        /**
         * Takes the text, then the id and uid of the feedback it quotes ("0" for none).
         */
        void publishFeedback(String txt, String quoteId, String quoteUid);
    }

    interface View extends IView {
        void getFeedbackListSuc(boolean isRefresh, List<MultiItemEntity> items, boolean isEnd);

        void getSubCommentSuc(FeedbackActivity.FeedbackAdapter adapter, int position, List<MultiItemEntity> data);

        void publishFeedbackSuc(FeedbackBean commentBean);

        void publishFeedbackFailure(String msg);
    }
}
