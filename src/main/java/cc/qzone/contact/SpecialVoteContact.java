package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface SpecialVoteContact {
    interface View extends IView {
        /**
         * Success adds the new count, which the request does not pass in.
         */
        void voteSuc(String specialId, boolean isLike, int count);

        void voteFail(String specialId, boolean isLike, String error);
    }

    interface Presenter {
        void vote(String specialId, boolean isLike);
    }
}
