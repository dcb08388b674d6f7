package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface SpecialVoteContact {
    interface View extends IView {
        /**
         * Success adds an int type that the request does not pass in.
         */
        void voteSuc(String id, boolean isChecked, int type);

        void voteFail(String id, boolean isChecked, String error);
    }

    interface Presenter {
        void vote(String id, boolean isChecked);
    }
}
