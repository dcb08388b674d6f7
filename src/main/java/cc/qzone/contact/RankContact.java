package cc.qzone.contact;

import cc.qzone.bean.RankUser;

import com.tellelix.mvp.IView;

import java.util.List;

public interface RankContact {
    interface Presenter {
        /**
         * updateTime is an int, while getRankUpdateTime returns a String. canLoad plays the role
         * hasMore has elsewhere.
         */
        void requestRankList(int updateTime, boolean isFirstPage);
    }

    interface View extends IView {
        void getRankListSuc(boolean isFirstPage,List<RankUser> rankUsers,boolean canLoad);
        void getRankUpdateTime(String str);
    }
}
