/*
 * Contract for an element detail screen. getElementDetail is answered by getElementSuc or
 * getElementFail, and comments arrive as MultiItemEntity pages with isEnd. getSubComment takes an
 * adapter and a row position, which come back in getSubCommentSuc with the loaded sub-comment
 * items.
 */
package cc.qzone.contact;

import cc.qzone.adapter.CommentAdapter;
import cc.qzone.bean.SimpleElement;
import cc.qzone.bean.comment.ElementComment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.mvp.IView;

import java.util.List;

public interface ElementDetailContact {
    interface Presenter {
        void getElementDetail(SimpleElement element);

        void getSubComment(SimpleElement element, CommentAdapter commentAdapter, int position, ElementComment comment);
    }

    interface View extends IView {
        void getElementSuc(SimpleElement element);

        void getCommentSuc(List<MultiItemEntity> data, boolean isEnd);

        void getSubCommentSuc(CommentAdapter commentAdapter, int position, List<MultiItemEntity> data);

        void getElementFail();
    }
}
