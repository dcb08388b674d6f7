/*
 * Contract for liking and favouriting an IElement and for cancelling either. Every callback passes
 * the element back. The view has success and failure callbacks for like and for fav, but none
 * specific to cancelling.
 */
package cc.qzone.contact;

import cc.qzone.bean.element.base.IElement;

import com.tellelix.mvp.IView;

public interface ElementVoteContact {
    interface Presenter {
        void likeElement(IElement element);

        void cancelLikeElement(IElement element);

        void favElement(IElement element);

        void cancelFavElement(IElement element);
    }

    interface View extends IView {
        void likeSuc(IElement element);

        void likeFailure(IElement element);

        void favSuc(IElement element);

        void favFailure(IElement element);
    }
}
