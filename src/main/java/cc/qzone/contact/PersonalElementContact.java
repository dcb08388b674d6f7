/*
 * Pages through a user's elements, filtered by an int type, and deletes single elements. List
 * callbacks carry isFirstPage so the view can replace the list or append to it.
 */
package cc.qzone.contact;

import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;

import com.tellelix.mvp.IView;

import java.util.List;

public interface PersonalElementContact {
    interface View extends IView {

        /**
         * isFirstPage and isEnd follow the same paging pattern as the other list contracts.
         */
        void getUserElementsSuc(boolean isFirstPage, List<IElement> datas, boolean isEnd);

        void getUserElementsFail(boolean isFirstPage, String error);

        /**
         * Delete callbacks hand back the same BaseElement, so the view can find and update that
         * item in its list.
         */
        void deleteSuc(BaseElement element);

        void deleteFail(BaseElement element, String error);
    }

    interface Presenter {

        void getUserElements(boolean isFirstPage, String userId, int type);

        void deleteElements(BaseElement element);
    }
}
