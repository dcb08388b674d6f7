package cc.qzone.contact;

import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.search.SearchAllBean;
import cc.qzone.bean.user.UserInfo;

import com.tellelix.mvp.IView;

import java.util.List;

public interface SearchResultContact {
    interface View extends IView {
        void refreshSearch(String keyword, boolean needRefresh);

        /**
         * The combined result comes as one SearchAllBean, not a list, and takes no type.
         */
        void getAllSearchInfoSuc(boolean isFirstPage, SearchAllBean data, boolean isEnd);

        void getFeedSearchInfoSuc(boolean isFirstPage, List<IFeed> feeds, boolean isEnd, int type);

        void getUserSearchInfoSuc(boolean isFirstPage, List<UserInfo> data, boolean isEnd, int type);

        void getTagSearchInfoSuc(boolean isFirstPage, List<FeedTag> data, boolean isEnd, int type);

    }

    interface Presenter {
        /**
         * One request covers every category. The three list callbacks take an int type, as the
         * request does.
         */
        void requestSearch(int updateType, String keyword, boolean isFirstPage, int type);
    }
}
