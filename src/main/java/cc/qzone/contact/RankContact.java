package cc.qzone.contact;

import cc.qzone.bean.RankUser;

import com.tellelix.mvp.IView;

import java.util.List;

public interface RankContact {
    interface Presenter {
        /**
         * updateTime is an int, while getRankUpdateTime returns a String. isEnd says whether the
         * last page has come.
         */
        void requestRankList(int updateTime, boolean isFirstPage);
    }

    interface View extends IView {
        void getRankListSuc(boolean isFirstPage,List<RankUser> rankUsers,boolean isEnd);
        void getRankUpdateTime(String str);
    }
}
