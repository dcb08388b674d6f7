/*
 * Runs one of four tabbed searches, chosen by an int type, as a token-signed GET to DOMAIN_4. The
 * first switch picks the path and page size. One shared builder then adds keyword, page and len,
 * and the second switch sends it with the callback for that type's bean. Each callback works out
 * whether the last page was reached. Failures and unsuccessful replies call the same success
 * method with null data and end set to true, so the view stops paging.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.search.SearchAllBean;
import cc.qzone.bean.search.SearchFeedBean;
import cc.qzone.bean.search.SearchFeedTagBean;
import cc.qzone.bean.search.SearchUserBean;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.SearchResultContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;

public class SearchResultPresenter extends BasePresenter<SearchResultContact.View> implements SearchResultContact.Presenter {

    @Override
    public void requestSearch(final int type, String key, final boolean isRefresh, int pager) {
        // Type 0 is all, 1 is feed tags, 2 is feeds and 3 is users, with page sizes 30, 20, 30 and
        // 20. Any other type keeps an empty path and len 10. The builder is still made, but the
        // second switch has no case for that type, so nothing is sent and the view gets no call.
        String url = "";
        String len = "10";
        switch (type) {
            case 0:
                url = "/search/default/all";
                len = "30";
                break;
            case 1:
                url = "/search/default/feedtag";
                len = "20";
                break;
            case 2:
                url = "/search/default/feed";
                len = "30";
                break;
            case 3:
                url = "/search/default/user";
                len = "20";
                break;
        }

        // The page number comes from the caller and is only converted to a string here; this
        // presenter does not track paging itself.
        GetBuilder getBuilder = signGet(OkHttpUtils.get()
                        .tag(this)
                        .url(HttpConstant.DOMAIN_4 + url), UserManager.getInstance().getToken())
                .addParams("keyword", key)
                .addParams("page", pager + "")
                .addParams("len", len);
        switch (type) {
            case 0:
                // len is reassigned in the first switch, so it is not effectively final and cannot
                // be read inside the anonymous callback. Each case therefore copies it into a
                // final local.
                final String allLen = len;
                getBuilder.build().execute(new JsonCallback<Result<SearchAllBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<SearchAllBean> result) {
                        if (result.isSuc() && result.getData() != null) {
                            // For the all search, only the feed list decides the end. Asking for
                            // 30 and getting 12 feeds, or no list, means last page, while 30 feeds
                            // means more may follow.
                            boolean end = result.getData().getFeed_list() == null || result.getData().getFeed_list().size() < Integer.valueOf(allLen);
                            view.getAllSearchInfoSuc(isRefresh, result.getData(), end);
                        } else {
                            view.getAllSearchInfoSuc(isRefresh, null, true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        super.onFailure(code, errMsg);
                        view.getAllSearchInfoSuc(isRefresh, null, true);
                    }
                });
                break;
            case 1:
                final String tagLen = len;
                getBuilder.build().execute(new JsonCallback<Result<SearchFeedTagBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<SearchFeedTagBean> result) {
                        if (result.isSuc() && result.getData() != null) {
                            // The other types compare the len the server reports against the len
                            // asked for. Asking for 20 and getting 20 means more may follow, while
                            // 13 means the end. Tag results also pass along the tag total.
                            boolean end = Integer.valueOf(result.getData().getLen()) < Integer.valueOf(tagLen);
                            view.getTagSearchInfoSuc(isRefresh, result.getData().getFeed_tag_list(), end, result.getData().getFeed_tag_total());
                        } else {
                            view.getTagSearchInfoSuc(isRefresh, null, true, 0);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        super.onFailure(code, errMsg);
                        view.getTagSearchInfoSuc(isRefresh, null, true, 0);
                    }
                });
                break;
            case 2:
                final String feedLen = len;
                getBuilder.build().execute(new JsonCallback<Result<SearchFeedBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<SearchFeedBean> result) {
                        if (result.isSuc() && result.getData() != null) {
                            boolean end = Integer.valueOf(result.getData().getLen()) < Integer.valueOf(feedLen);
                            // Feed and user results also hand back the page number from the reply.
                            view.getFeedSearchInfoSuc(isRefresh, result.getData().getFeed_list(), end, result.getData().getPage());
                        } else {
                            view.getFeedSearchInfoSuc(isRefresh, null, true, 0);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        super.onFailure(code, errMsg);
                        view.getFeedSearchInfoSuc(isRefresh, null, true, 0);
                    }
                });
                break;
            case 3:
                final String userLen = len;
                getBuilder.build().execute(new JsonCallback<Result<SearchUserBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<SearchUserBean> result) {
                        if (result.isSuc() && result.getData() != null) {
                            boolean end = Integer.valueOf(result.getData().getLen()) < Integer.valueOf(userLen);
                            view.getUserSearchInfoSuc(isRefresh, result.getData().getUser_profile_list(), end, result.getData().getPage());
                        } else {
                            view.getUserSearchInfoSuc(isRefresh, null, true, 0);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        super.onFailure(code, errMsg);
                        view.getUserSearchInfoSuc(isRefresh, null, true, 0);
                    }
                });
                break;
        }
    }
}
