/*
 * Holds a comment position and the comment itself, optionally with a parent supComment.
 */
package cc.qzone.event;

import cc.qzone.bean.comment.ElementComment;

public class CommentSucEvent {

    public int position;
    public ElementComment comment;
    public ElementComment supComment;

    /**
     * supComment comes before comment in the argument list, and both share a type, so swapping
     * them compiles.
     */
    public CommentSucEvent(int position, ElementComment supComment, ElementComment comment) {
        this.position = position;
        this.supComment=supComment;
        this.comment=comment;
    }
    /**
     * Leaves supComment null, so readers must check it before use.
     */
    public CommentSucEvent(int position, ElementComment comment) {
        this.position = position;
        this.comment=comment;
    }
}
