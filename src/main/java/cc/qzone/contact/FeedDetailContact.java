/*
 * Contract for a feed detail screen: load the feed and its comments, comment on the feed, reply to
 * comments, like or unlike a comment, and delete comments and replies. The detail and comment
 * loads take a sort value and a start offset. The detail call also takes isHavaHotComment as an
 * int flag.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentReply;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FeedDetailContact {
    interface Presenter {
        /**
         * isRefresh comes back in getFeedDetailSuc, but getFeedDetailFail carries only a message.
         */
        void getFeedDetail(boolean isRefresh, String feedId, int isHavaHotComment, int sort, int start);

        void getFeedComment(boolean isRefresh, String feedId, int sort, int start);

        /**
         * commentFeed takes a list of image ids, while replyComment takes them as one string.
         */
        void commentFeed(String feedId, String fromUid, String content, List<String> imageIds);

        void replyComment(String commentId,String targetId,String targetType, String fromUid, String toUid, String content, String imageIds);

        void likeComment(String commentId, FeedComment comment);

        void cancelCommentLike(String commentId, FeedComment comment);

        void deleteReply(String replyId);

        void deleteComment(String commentId);
    }

    interface View extends IView {
        void getFeedDetailSuc(boolean isRefresh,Feed feed);

        void getFeedCommentSuc(boolean isRefresh,List<FeedComment> comments, boolean isEnd);

        void commentFeedSuc(FeedComment comment);

        void commentFeedFail(String msg);

        void getFeedDetailFail(String msg);

        /**
         * A deleted comment is reported with its commentId, while a deleted reply reports only
         * success and a message through showDeleteReplyResult.
         */
        void deleteCommentSuc(String commentId);

        void deleteCommentFial(String msg);

        void replyCommentSuc(FeedCommentReply reply);

        void replyCommentFail(String msg);

        void getFeedCommentFail(String msg);

        void showLikeCommentResult(boolean isSuc, FeedComment comment, String msg);

        void showCnacelCommentLikeResult(boolean isSuc, FeedComment comment, String msg);

        void showDeleteReplyResult(boolean isSuc,String msg);
    }
}
