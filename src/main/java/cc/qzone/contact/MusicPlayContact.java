/*
 * Declares a view and presenter pair that have no methods of their own.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface MusicPlayContact {
    interface View extends IView {
    }

    interface Presenter {


    }
}
