/*
 * Contract for commenting on an element and replying to an existing comment, each with an image
 * id. Every success and failure callback carries the element. A reply success returns both the
 * parent comment and the new reply.
 */
package cc.qzone.contact;

import cc.qzone.bean.SimpleElement;
import cc.qzone.bean.comment.ElementComment;

import com.tellelix.mvp.IView;

public interface ElementCommentContact {
    interface Presenter {
        void commentElement(SimpleElement element, String content, String imgId);

        void replyCommentElement(SimpleElement element, String content, ElementComment comment, String imgId);
    }

    interface View extends IView {
        void commentSuc(SimpleElement element, ElementComment elementComment);

        void commentFailure(SimpleElement element, String error);

        void replySuc(SimpleElement element, ElementComment comment, ElementComment reply);

        void replyFailure(SimpleElement element, String error);
    }
}
