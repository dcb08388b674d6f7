package cc.qzone.contact;

import cc.qzone.bean.element.base.IElement;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FollowlElementContact {
    interface Presenter {
        /**
         * Takes no page number, yet isEnd still comes back in the result.
         */
        void getFollowElements(boolean isRefresh);
    }

    interface View extends IView {
        void getFollowElementsSuc(boolean isRefresh, List<IElement> elements, boolean isEnd);
    }
}
