/*
 * Wraps a single ElementComment in a public mutable field.
 */
package cc.qzone.event;

import cc.qzone.bean.comment.ElementComment;

public class ReplyCommentEvent {

    public ElementComment comment;

    public ReplyCommentEvent(ElementComment comment) {
        this.comment = comment;
    }
}
