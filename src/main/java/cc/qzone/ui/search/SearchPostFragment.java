/*
 * Shows post search results for a keyword in a refreshable list. refreshSearch stores the key and
 * clears the adapter. For a non-empty key it also shows the list and asks SearchPresenter for
 * results, while pull-to-refresh and load-more repeat the request with the stored key. Results
 * arrive in searchThreadSuc, which lets AdHelper insert feed ads and passes the list to
 * RefreshHelper, which is built over the refresh layout, the empty view and the adapter.
 * refreshSearch has no visible effect until initView has created the adapter, empty view and
 * helper.
 */
package cc.qzone.ui.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.ElementAdapter;
import cc.qzone.bean.UserInfo;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.constant.Constants;
import cc.qzone.contact.ElementVoteContact;
import cc.qzone.contact.SearchContact;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.SearchPresenter;

import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.view.recyclerview.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;

import java.util.List;
import java.util.Properties;

/**
 * 描述：搜索主帖
 */

public class SearchPostFragment extends BaseFragment implements SearchContact.View, ElementVoteContact.View {
    @Presenter
    SearchPresenter searchPresenter;
    /**
     * votePresenter is only handed to ElementAdapter in initView; this fragment never calls it
     * directly.
     */
    @Presenter
    ElementVotePresenter votePresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ElementAdapter mAdapter;
    private RefreshHelper<IElement> refreshHelper;
    /**
     * Last key given to refreshSearch; load-more and pull-to-refresh reuse it, so they query the
     * same key that produced the visible list.
     */
    private String searchKey;
    private RecyclerEmptyView emptyView;
    public static SearchPostFragment newInstance() {
        Bundle args = new Bundle();
        SearchPostFragment fragment = new SearchPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Hidden until refreshSearch receives a non-empty key.
        refreshLayout.setVisibility(View.INVISIBLE);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more passes false as the first argument, where pull-to-refresh and
                // refreshSearch pass true.
                searchPresenter.searchThread(false, searchKey);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                searchPresenter.searchThread( true, searchKey);
                refreshHelper.overTime(getActivity(),getContext(),refreshlayout);

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.addItemDecoration(new LinearItemDecoration(getContext(), R.drawable.bg_item_decoration));
        mAdapter = new ElementAdapter(votePresenter);
        recyclerView.setAdapter(mAdapter);
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setFailureIcon(R.drawable.ic_empty)
                .setFullScreen(false)
                .create();
        // Built last because it needs the layout, empty view and adapter created above.
        refreshHelper = new RefreshHelper<>(refreshLayout,emptyView,mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    //滚动的时候收起键盘
                    showKeyboard(false);
                }
            }
        });
    }

    @Override
    public void refreshSearch(String searchKey) {
        this.searchKey = searchKey;
        // Before initView the adapter is null, so the key is stored but nothing is cleared or
        // requested.
        if (mAdapter != null) {
            // Old results are cleared for every new key, even an empty one, so clearing the search
            // box leaves an empty, hidden list.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();

            if (!TextUtils.isEmpty(searchKey)) {
                refreshLayout.setVisibility(View.VISIBLE);
                // The empty view shows its loading state while the first request is in flight.
                emptyView.startLoading();
                searchPresenter.searchThread(true, searchKey);
                // The key is reported as a custom key-value statistics event only while the
                // Constants.MTAOPEN switch is on.
                if (Constants.MTAOPEN) {
                    Properties prop = new Properties();
                    prop.setProperty("searchKey", String.valueOf(searchKey));
                    StatService.trackCustomKVEvent(getContext(), "searchThread", prop);
                }
            } else {
                refreshLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void searchThreadSuc(boolean isRefresh, List<PostElement> data, boolean isEnd) {
        // Java generics are not covariant, so the PostElement list is cast through raw List to fit
        // insertFeedAd's List<IElement> parameter. The list AdHelper returns then goes to
        // refreshHelper with the same isRefresh and isEnd.
        refreshHelper.setData(isRefresh, AdHelper.insertFeedAd(getContext(),isRefresh,mAdapter, (List<IElement>) (List) data),isEnd);

    }

    @Override
    public void onDestroy() {
        // Lets AdHelper release what it holds for this adapter before the fragment's own teardown.
        AdHelper.onDestroy(mAdapter);
        super.onDestroy();
    }

    /**
     * Post search uses only searchThreadSuc; the remaining callbacks from the two view contracts
     * do nothing here.
     */
    @Override
    public void searchElementSuc(boolean isRefresh, List<IElement> data, boolean isEnd) {

    }

    @Override
    public void searchUserSuc(boolean isRefresh, List<UserInfo> data, boolean isEnd) {

    }

    @Override
    public void likeFailure(IElement item) {

    }

    @Override
    public void likeSuc(IElement item) {

    }

    @Override
    public void favSuc(IElement item) {

    }

    @Override
    public void favFailure(IElement item) {

    }
}
