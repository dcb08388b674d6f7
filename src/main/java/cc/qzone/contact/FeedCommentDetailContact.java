/*
 * Contract for a feed comment detail screen: load one comment, page through its replies, like or
 * unlike a reply, delete a reply and post a new reply. Like and unlike pass the reply object along
 * with its id, and their callbacks hand a reply back with success and a message. Deleting reports
 * only success and a message.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentReply;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FeedCommentDetailContact {
    interface Presenter {
        void getCommentDetail(String commentId);

        /**
         * Paging uses start, passed as a string; isRefresh comes back in both reply
         * callbacks.
         */
        void getCommentReply(boolean isRefresh,String commentId, String start);

        /**
         * Only replyId is sent as an identifier, and the FeedCommentReply object is what
         * showLikeReplyResult carries back.
         */
        void likeReply(String replyId, FeedCommentReply reply);

        void cancelReplyLike(String replyId, FeedCommentReply reply);

        /**
         * Only the id goes in, and showDeleteReplyResult names no reply, so the view must track
         * which row it deleted.
         */
        void deleteReply(String replyId);

        /**
         * targetId, targetType and toUid identify what is answered; imageIds carries the images
         * as one string.
         */
        void replyComment(String commentId,
                          String targetId,
                          String targetType,
                          String fromUid,
                          String toUid,
                          String content,
                          String imageIds);
    }

    interface View extends IView {
        void showCommentDetail(FeedComment comment);

        void getCommentDetailFail(String msg);

        void showCommentReply(boolean isRefresh,List<FeedCommentReply> replies,boolean isEnd);

        void getCommentReplyFail(boolean isRefresh,String msg);

        void showLikeReplyResult(boolean isSuc, FeedCommentReply reply, String msg);

        void showCancelReplyResult(boolean isSuc, FeedCommentReply reply, String msg);

        /**
         * 回复评论的回调
         */
        void replyCommentSuc(FeedCommentReply reply);

        void replyCommentFail(String msg);

        void showDeleteReplyResult(boolean isSuc,String msg);
    }
}
