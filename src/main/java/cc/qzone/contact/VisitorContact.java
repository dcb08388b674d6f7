package cc.qzone.contact;

import cc.qzone.bean.SimpleUserBean;

import com.tellelix.mvp.IView;

import java.util.List;

public interface VisitorContact {
    interface Presenter {
        void getVisitors(boolean isRefresh, String userId);
    }

    interface View extends IView {
        /**
         * The third argument is the presenter's end flag (PageResult.isEnd).
         */
        void getVisitorsSuc(boolean isRefresh, List<SimpleUserBean> visitors, boolean isEnd);
    }
}
