package cc.qzone.contact;

import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentReply;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FeedDetailContact {
    interface Presenter {
        void getFeedDetail(boolean isRefresh, String feedId, int commentPage, int commentSize, int subCommentSize);

        void getFeedComment(boolean isRefresh, String feedId, int commentPage, int commentSize);

        /**
         * commentFeed takes a list of image URLs, while replyComment takes a single one.
         */
        void commentFeed(String feedId, String content, String type, List<String> imageUrl);

        void replyComment(String replyToUserId,String replyToNickName,String replyToId, String commentId, String feedId, String content, String imageUrl);

        /**
         * The comment object comes back in the like results, so the view can refresh that item.
         */
        void likeComment(String commentId, FeedComment comment);

        void cancelCommentLike(String commentId, FeedComment comment);

        void deleteReply(String commentId);

        void deleteComment(String commentId);
    }

    interface View extends IView {
        void getFeedDetailSuc(boolean isRefresh,Feed feed);

        /**
         * getFeedCommentFail has no isRefresh flag, unlike getFeedCommentSuc.
         */
        void getFeedCommentSuc(boolean isRefresh,List<FeedComment> comments, boolean isEnd);

        void commentFeedSuc(FeedComment comment);

        void commentFeedFail(String msg);

        void getFeedDetailFail(String msg);

        void deleteCommentSuc(String feedId);

        void deleteCommentFial(String msg);

        void replyCommentSuc(FeedCommentReply reply);

        void replyCommentFail(String msg);

        void getFeedCommentFail(String msg);

        void showLikeCommentResult(boolean isSuc, FeedComment comment, String msg);

        void showCnacelCommentLikeResult(boolean isSuc, FeedComment comment, String msg);

        /**
         * showDeleteReplyResult carries no id, so the view must remember which reply it asked to
         * delete.
         */
        void showDeleteReplyResult(boolean isSuc,String msg);
    }
}
