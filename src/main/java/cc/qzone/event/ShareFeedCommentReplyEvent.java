/*
 * Pairs a FeedComment with a FeedCommentReply; the constructor takes comment first, opposite to
 * the field order.
 */
package cc.qzone.event;

import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentReply;

public class ShareFeedCommentReplyEvent {
    public FeedCommentReply reply;
    public FeedComment comment;

    public ShareFeedCommentReplyEvent(FeedComment comment, FeedCommentReply reply) {
        this.comment = comment;
        this.reply = reply;
    }
}
