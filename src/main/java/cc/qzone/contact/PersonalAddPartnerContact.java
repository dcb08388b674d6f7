/*
 * Sends a visit request naming a partner, a role and a message; the view gets a success flag and a
 * message.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface PersonalAddPartnerContact {
    interface View extends IView {
        void showVisiteResult(boolean isSuceess, String msg);
    }

    interface Presenter {
        void visitePartner(String partnerUid, String partnerRole, String message);
    }
}
