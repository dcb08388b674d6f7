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

        void getFeedSearchInfoSuc(boolean isFirstPage, List<IFeed> feeds, boolean isEnd, int page);

        void getUserSearchInfoSuc(boolean isFirstPage, List<UserInfo> data, boolean isEnd, int page);

        void getTagSearchInfoSuc(boolean isFirstPage, List<FeedTag> data, boolean isEnd, int total);

    }

    interface Presenter {
        /**
         * type picks the category. The feed and user callbacks end with the page, the tag
         * callback with the tag total.
         */
        void requestSearch(int type, String keyword, boolean isFirstPage, int page);
    }
}
