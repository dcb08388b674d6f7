package cc.qzone.contact;

import cc.qzone.bean.RankUser;

import com.tellelix.mvp.IView;

import java.util.List;

public interface RankContact {
    interface Presenter {
        /**
         * rankType picks the ranking. isEnd in getRankListSuc says whether the last page has
         * come.
         */
        void requestRankList(int rankType, boolean isFirstPage);
    }

    interface View extends IView {
        void getRankListSuc(boolean isFirstPage,List<RankUser> rankUsers,boolean isEnd);
        void getRankUpdateTime(String updateTime);
    }
}
