/*
 * Presenter for HomeContact.View; requestData is empty and sends no request.
 */
package cc.qzone.presenter;

import cc.qzone.contact.HomeContact;

import com.tellelix.base.BasePresenter;

public class HomePresenter extends BasePresenter<HomeContact.View> implements HomeContact.Presenter {

    @Override
    public void requestData() {
    }

}
