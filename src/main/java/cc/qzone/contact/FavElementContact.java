package cc.qzone.contact;

import cc.qzone.bean.element.base.IElement;

import com.tellelix.mvp.IView;

import java.util.List;

public interface FavElementContact {
    interface Presenter {
        /**
         * page selects the slice; isEnd tells the view whether the last page has come.
         */
        void getFavElements(boolean isRefresh, int page);
    }

    interface View extends IView {
        void getFavElementsSuc(boolean isRefresh, List<IElement> elements, boolean isEnd);
    }
}
