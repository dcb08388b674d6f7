/*
 * Contract for loading home navigation entries as a Navigate list. There is no failure callback.
 */
package cc.qzone.contact;

import cc.qzone.bean.channel.Navigate;

import com.tellelix.mvp.IView;

import java.util.List;

public interface HomeNavigateContact {
    interface Presenter {
        void getNavigates();
    }

    interface View extends IView {
        void showNavigates(List<Navigate> navigates);
    }
}
