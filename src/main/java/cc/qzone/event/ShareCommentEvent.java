/*
 * Pairs a BaseElement with an ElementComment in public fields set by the constructor.
 */
package cc.qzone.event;

import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.BaseElement;

public class ShareCommentEvent {
    public BaseElement element;
    public ElementComment comment;

    public ShareCommentEvent(BaseElement element, ElementComment comment) {
        this.element=element;
        this.comment=comment;
    }
}
