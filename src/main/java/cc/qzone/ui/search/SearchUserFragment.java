/*
 * Shows user search results for a keyword in a paged, refreshable list and updates follow state in
 * place. refreshSearch ignores a repeat of the current keyword unless forced. Otherwise it resets
 * paging, clears the list and asks SearchResultPresenter for page 1, passing the type code 3 that
 * every request here uses. Each successful result raises the page counter, so load-more asks for
 * the next page, while pull-to-refresh resets the counter to 1. Tapping a user opens their profile
 * through CommUtils, and follow or unfollow results from MFollowVotePresenter update the matching
 * row or show the error message.
 */
package cc.qzone.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.SearchUserAdapter;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.search.SearchAllBean;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.contact.SearchResultContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.presenter.SearchResultPresenter;
import cc.qzone.utils.CommUtils;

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

/**
 * 描述：搜索用户
 */
public class SearchUserFragment extends BaseFragment implements SearchResultContact.View, MFollowVoteContact.View {
    @Presenter
    MFollowVotePresenter followVotePresenter;
    @Presenter
    SearchResultPresenter searchPresenter;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts as the empty string, so refreshSearch("", false) returns at once.
     */
    private String keyword = "";
    private SearchUserAdapter adapter;
    private RecyclerEmptyView emptyView;
    private RefreshHelper<UserInfo> refreshHelper;
    /**
     * Next page to request. Example: a search asks for page 1, its success sets page to 2, and the
     * next load-more asks for page 2.
     */
    private int page = 1;

    public static SearchUserFragment newInstance() {
        Bundle args = new Bundle();
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_search_all;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        refreshLayout.setVisibility(View.INVISIBLE);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more reuses the stored keyword and the current page, with false where the
                // refresh paths pass true.
                searchPresenter.requestSearch(3, keyword, false, page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset before the request so a refresh starts again from the first page.
                page = 1;
                searchPresenter.requestSearch(3, keyword, true, page);
                refreshHelper.overTime(getActivity(), getContext(), refreshlayout);
            }
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchUserAdapter(R.layout.item_search_result_user, followVotePresenter, SearchUserAdapter.FLAGS_SEARCH_USER);
        rvSearch.setAdapter(adapter);
        emptyView = new RecyclerEmptyView.Builder(getContext(), rvSearch)
                .setEmptyIcon(R.drawable.bg_no_data)
                .setFailureIcon(R.drawable.bg_no_data)
                .setFullScreen(false)
                .create();
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, adapter);
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    //滚动的时候收起键盘
                    showKeyboard(false);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's UserInfo supplies both the uid and the full object to
                // CommUtils.seePersonalInfo.
                UserInfo bean = (UserInfo) adapter.getItem(position);
                CommUtils.seePersonalInfo(getActivity(), bean.getUid(), bean);
            }
        });
    }

    @Override
    public void refreshSearch(String text, boolean forceSearch) {
        // TextUtils.equals also treats two nulls as equal. Example: with keyword "tom",
        // refreshSearch("tom", false) changes nothing, while refreshSearch("tom", true) clears the
        // list and searches again.
        if (TextUtils.equals(keyword, text) && !forceSearch) {
            return;
        }
        // Keyword and page are stored even before the adapter exists, so later refresh or
        // load-more requests use them.
        keyword = text;
        page = 1;
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(keyword)) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.startLoading();
                searchPresenter.requestSearch(3, keyword, true, page);
                // The search counts as a custom statistics event only while Constants.MTAOPEN is
                // on.
                if (Constants.MTAOPEN){
                    Properties prop = new Properties();
                    prop.setProperty("searchKey", String.valueOf(text));
                    StatService.trackCustomKVEvent(getContext(), "searchUser", prop);
                }
            } else {
                refreshLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void followUserSuc(String msg, UserInfo userInfo) {
        // List.indexOf compares with UserInfo.equals; if the returned object matches no row, index
        // is -1 and nothing changes.
        int index = adapter.getData().indexOf(userInfo);
        if (index < 0) return;
        // Marks the list's own item as followed (1) and redraws only that row; unFollowUserSuc
        // does the same with 0.
        adapter.getItem(index).setIs_followed(1);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void followUserFail(String msg) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void unFollowUserSuc(String msg, UserInfo userInfo) {
        int index = adapter.getData().indexOf(userInfo);
        if (index < 0) return;
        adapter.getItem(index).setIs_followed(0);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void unFollowUserFail(String msg) {
        if (!TextUtils.isEmpty(msg)) Toasty.normal(getContext(), msg).show();

    }

    /**
     * Callbacks for the other search kinds and for feed tags are not used by this fragment and do
     * nothing.
     */
    @Override
    public void getAllSearchInfoSuc(boolean isRefresh, SearchAllBean searchAllBean, boolean isEnd) {

    }

    @Override
    public void getUserSearchInfoSuc(boolean isRefresh, List<UserInfo> data, boolean isEnd,int total) {
        // A total of 0 or a null list is treated as a failure with an empty message, and page
        // stays unchanged.
        if (total == 0 || data == null) {
            refreshHelper.onFail(isRefresh, "");
            return;
        }
        // page grows only here, so after a failed or empty result the next load-more asks for the
        // same page again.
        page++;
        refreshHelper.setData(isRefresh, data, isEnd);
    }

    @Override
    public void getFeedSearchInfoSuc(boolean isRefresh, List<IFeed> data, boolean isEnd,int total) {

    }

    @Override
    public void getTagSearchInfoSuc(boolean isRefresh, List<FeedTag> data, boolean isEnd,int total) {

    }

    @Override
    public void followFeedTagSuc(String msg, FeedTag feedTag) {

    }

    @Override
    public void followFeedTagFail(String msg) {

    }

    @Override
    public void unFollowFeedTagSuc(String msg, FeedTag feedTag) {

    }

    @Override
    public void unFollowFeedTagFail(String msg) {

    }

}
