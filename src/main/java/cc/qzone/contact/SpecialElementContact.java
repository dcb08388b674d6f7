package cc.qzone.contact;

import cc.qzone.bean.Special;
import cc.qzone.bean.element.base.IElement;

import com.tellelix.mvp.IView;

import java.util.List;

public interface SpecialElementContact {
    interface View extends IView {
        /**
         * Both callbacks take the Special, so results can be tied to it. There is no isEnd.
         */
        void getElementSuc(Special special, List<IElement> data);

        void getElementFail(Special special, String error);
    }

    interface Presenter {
        void getElementList(Special special, int type, String specId);
    }
}
