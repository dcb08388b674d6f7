/*
 * Contract for one request narrowed by filter, answered as a list of MultiItemEntity items. There
 * is no failure callback.
 */
package cc.qzone.contact;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.mvp.IView;

import java.util.List;

public interface CountryContact {
    interface Presenter {
        void requestData(String filter);
    }

    interface View extends IView {
        void getDataSuc(List<MultiItemEntity> dataList);
    }
}
