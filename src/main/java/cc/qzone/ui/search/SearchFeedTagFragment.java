/*
 * Shows feed-tag search results for a keyword as a paged list with pull-to-refresh and load-more.
 * refreshSearch resets paging and asks the search presenter for the first page, and
 * getTagSearchInfoSuc receives each page, advances the page counter and hands the list to
 * RefreshHelper, which drives the adapter and the empty view. When a refresh finds no tags, a
 * header offering to create a tag named after the keyword is placed above the list. Follow results
 * from the follow presenter come back through the MFollowVoteContact callbacks and update the
 * matching row in place.
 */
package cc.qzone.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.FeedTagAdapter;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.search.SearchAllBean;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.contact.SearchResultContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.presenter.SearchResultPresenter;
import cc.qzone.view.manager.QZoneLinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Properties;

public class SearchFeedTagFragment extends BaseFragment implements SearchResultContact.View, MFollowVoteContact.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    @Presenter
    SearchResultPresenter searchPresenter;
    @Presenter
    ElementVotePresenter votePresenter;
    @Presenter
    MFollowVotePresenter followVotePresenter;

    private RecyclerEmptyView emptyView;
    private View noFeedTagView;
    private FeedTagAdapter feedTagAdapter;
    private RefreshHelper<FeedTag> refreshHelper;
    /**
     * Starts empty, so a first refreshSearch call with an empty keyword and refreshTab false does
     * nothing.
     */
    private String keyword = "";
    /**
     * Next page to request: reset to 1 by a new keyword or a pull refresh, and advanced after
     * every non-null response.
     */
    private int page = 1;

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    public static SearchFeedTagFragment newInstance() {
        Bundle args = new Bundle();
        SearchFeedTagFragment fragment = new SearchFeedTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_search_all;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Stays hidden until refreshSearch receives a non-empty keyword.
        refreshLayout.setVisibility(View.INVISIBLE);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more sends the current page unchanged because the previous response already
            // advanced it; for example, after page 1 arrives, page is 2.
            searchPresenter.requestSearch(1, keyword, false, page);
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            searchPresenter.requestSearch(1, keyword, true, page);
            refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
        });

        // A layout manager is set only when none exists, so an existing one is kept.
        if (rvSearch.getLayoutManager() == null) {
            QZoneLinearLayoutManager manager = new QZoneLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvSearch.setLayoutManager(manager);
        }
        // The adapter receives followVotePresenter, so follow taps on rows report back to this
        // fragment's follow callbacks.
        feedTagAdapter = new FeedTagAdapter(this, R.layout.item_feed_tag_rectangle, followVotePresenter, 8);
        rvSearch.setAdapter(feedTagAdapter);
        emptyView = new RecyclerEmptyView.Builder(getContext(), rvSearch)
                .setEmptyIcon(R.drawable.bg_no_data)
                .setFailureIcon(R.drawable.bg_no_data)
                .setFullScreen(true)
                .create();

        // Must be built after the adapter and empty view, because the refresh and load-more
        // listeners and getTagSearchInfoSuc all use it.
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, feedTagAdapter);
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });

        feedTagAdapter.setOnItemClickListener((adapter, view, position) -> {
            FeedTag item = (FeedTag) adapter.getItem(position);
            // Rows without a tag id do nothing when tapped.
            if (!TextUtils.isEmpty(item.getFeed_tag_id())) {
                ARouter.getInstance().build("/feedtag/detail").withString("feedTagId", item.getFeed_tag_id()).navigation(getContext());
            }
        });
    }

    @Override
    public void refreshSearch(String keyword, boolean refreshTab) {
        // A search runs only for a changed keyword or a forced refresh; searching "cat" twice with
        // refreshTab false sends one request.
        if (!TextUtils.equals(this.keyword, keyword) || refreshTab) {
            this.keyword = keyword;
            page = 1;
            // Before initView the adapter is null, so the keyword and page are stored but no
            // request is sent.
            if (feedTagAdapter != null) {
                feedTagAdapter.getData().clear();
                feedTagAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(this.keyword)) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.startLoading();
                    searchPresenter.requestSearch(1, this.keyword, true, page);
                    if (Constants.MTAOPEN) {
                        Properties properties = new Properties();
                        properties.setProperty("searchKey", String.valueOf(keyword));
                        StatService.trackCustomKVEvent(getContext(), "searchUser", properties);
                    }
                } else {
                    // An empty keyword hides the list instead of searching.
                    refreshLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void getAllSearchInfoSuc(boolean isRefresh, SearchAllBean searchAllBean, boolean isEnd) {
    }

    @Override
    public void getUserSearchInfoSuc(boolean isRefresh, List<UserInfo> userList, boolean isEnd, int total) {
    }

    @Override
    public void getFeedSearchInfoSuc(boolean isRefresh, List<IFeed> iFeedList, boolean isEnd, int total) {

    }

    @Override
    public void getTagSearchInfoSuc(boolean isRefresh, List<FeedTag> feedTagList, boolean isEnd, int total) {
        // Loading stops for both success and failure responses.
        emptyView.stopLoading();
        // A null list is handled as a failure, while an empty list is still a success that
        // advances the page.
        if (feedTagList != null) {
            page++;
            // The create-tag header appears only on a refresh with total 0 and no items; a later
            // refresh with total above 0 removes it, and load-more pages leave it as it is.
            if (isRefresh && total == 0 && feedTagList.size() == 0) {
                feedTagAdapter.removeAllHeaderView();
                // A fresh view is inflated here each time, so the new header replaces any earlier
                // one and initNoFeedTagView only fills it in.
                noFeedTagView = getLayoutInflater().inflate(R.layout.no_feed_tag_tip_view, null);
                feedTagAdapter.setHeaderView(initNoFeedTagView(keyword));
            } else if (isRefresh && total > 0) {
                feedTagAdapter.removeAllHeaderView();
            }
            refreshHelper.setData(isRefresh, feedTagList, isEnd);
            // Turns off the adapter's own empty view, so an empty result shows the header instead.
            feedTagAdapter.isUseEmpty(false);
        } else {
            refreshHelper.onFail(isRefresh, "");
        }
    }

    /*未搜索到相关话题时的提示页面*/
    private View initNoFeedTagView(String keyword) {
        // Inflates a view only if none exists; the click listener captures this keyword, so the
        // create page opens with the name shown in the header, and it is started for result code
        // Constants.CREATE_FEED_TAG.
        if (noFeedTagView == null) {
            noFeedTagView = getLayoutInflater().inflate(R.layout.no_feed_tag_tip_view, null);
        }
        TextView tvFeedTagName = noFeedTagView.findViewById(R.id.tv_feed_tag_name);
        TextView tvToCreate = noFeedTagView.findViewById(R.id.tv_to_create);
        tvToCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/base/createFeedTag").withString("feedTagName", keyword)
                        .navigation(getActivity(), Constants.CREATE_FEED_TAG);
            }
        });
        // An empty keyword leaves the layout's default text in place.
        if (!TextUtils.isEmpty(keyword)) {
            tvFeedTagName.setText(keyword);
        }
        return noFeedTagView;
    }

    @Override
    public void followUserSuc(String userId, UserInfo userInfo) {

    }

    @Override
    public void unFollowUserSuc(String userId, UserInfo userInfo) {

    }

    @Override
    public void followUserFail(String message) {

    }

    @Override
    public void unFollowUserFail(String message) {

    }

    @Override
    public void followFeedTagSuc(String feedTagId, FeedTag feedTag) {
        // Finds the row by FeedTag equality; if the tag is absent, indexOf gives -1, getItem
        // returns null for that index and the instanceof check skips the update.
        int pos = feedTagAdapter.getData().indexOf(feedTag);
        if (feedTagAdapter.getItem(pos) instanceof FeedTag) {
            feedTagAdapter.getItem(pos).setIs_followed(1);
        }
        feedTagAdapter.notifyItemChanged(pos);
    }

    @Override
    public void unFollowFeedTagSuc(String feedTagId, FeedTag feedTag) {

    }

    @Override
    public void followFeedTagFail(String message) {
        // Empty failure messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            Toasty.normal(getContext(), message).show();
        }
    }

    @Override
    public void unFollowFeedTagFail(String message) {

    }
}
