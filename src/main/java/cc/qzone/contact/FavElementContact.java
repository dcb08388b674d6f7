package cc.qzone.contact;

import cc.qzone.bean.element.base.IElement;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FavElementContact {
    interface Presenter {
        /**
         * elementType selects the list; isEnd tells the view whether the last page has come.
         */
        void getFavElements(boolean isRefresh, int elementType);
    }

    interface View extends IView {
        void getFavElementsSuc(boolean isRefresh, List<IElement> elements, boolean isEnd);
    }
}
