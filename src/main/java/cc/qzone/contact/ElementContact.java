package cc.qzone.contact;

import cc.qzone.bean.Tag;
import cc.qzone.bean.element.base.IElement;

import com.tellelix.mvp.IView;

import java.util.List;

public interface ElementContact {
    interface Presenter {
        /**
         * isRefresh comes back in both callbacks; isEnd only on success, where it says whether
         * the last page has come.
         */
        void getElementList(boolean isRefresh, int type, int sortType, int navType,  Tag tag);
        
    }

    interface View extends IView {
        void getElementSuc(boolean isRefresh,  List<IElement> elements, boolean isEnd);


        void getElementFail(boolean isRefresh);
    }
}
