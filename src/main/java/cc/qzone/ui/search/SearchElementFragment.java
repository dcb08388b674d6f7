/*
 * Shows element search results for a key passed to refreshSearch, in a list inside a
 * SmartRefreshLayout that supports pull-to-refresh and load-more. initView builds the adapter, the
 * empty view and a RefreshHelper, and the later paths all go through them. refreshSearch clears
 * the rows and asks SearchPresenter for the first page. The layout's listeners ask for the first
 * or the next page with the stored key. searchElementSuc passes the returned list, with ads added
 * by AdHelper, to RefreshHelper. The list stays hidden while the key is empty.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;

import java.util.List;
import java.util.Properties;

/**
 * Of the result callbacks, only searchElementSuc acts; the user, thread, like and favourite
 * callbacks are left empty.
 */
public class SearchElementFragment extends BaseFragment
    implements SearchContact.View, ElementVoteContact.View {
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  private ElementAdapter mAdapter;
  private RefreshHelper<IElement> refreshHelper;
  private RecyclerEmptyView emptyView;

  @Presenter SearchPresenter searchPresenter;
  /**
   * Given to ElementAdapter when it is built in initView.
   */
  @Presenter ElementVotePresenter votePresenter;

  /**
   * Read by both layout listeners; null until refreshSearch first runs.
   */
  private String searchKey;

  public static SearchElementFragment newInstance() {
    Bundle args = new Bundle();
    SearchElementFragment fragment = new SearchElementFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int setLayoutID() {
    return R.layout.fragment_base;
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {
    // Stays hidden until refreshSearch gets a non-empty key.
    refreshLayout.setVisibility(View.INVISIBLE);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // false asks the presenter for the next page of the same key rather than a fresh first
        // page.
        searchPresenter.searchElement(false, searchKey);
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        searchPresenter.searchElement(true, searchKey);
        // refreshHelper is assigned later in initView, but this listener only fires after initView
        // has finished, so it is set by then.
        refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = new ElementAdapter(votePresenter);
    recyclerView.setAdapter(mAdapter);
    emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView).setEmptyIcon(
        R.drawable.ic_empty)
        .setFailureIcon(R.drawable.ic_empty)
        .setFullScreen(false)
        .create();
    // Every result from searchElementSuc reaches the list through this helper.
    refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Any vertical scroll, up or down, hides the soft keyboard; a purely horizontal one does
        // not.
        if (dy != 0) {
          showKeyboard(false);
        }
      }
    });
  }

  @Override protected boolean isOpenSwipe() {
    return false;
  }

  /**
   * Always clears the rows, even when the key is the same as before. Before initView, mAdapter is
   * null, so the key is stored but no request is made and the view is left as it is.
   */
  @Override public void refreshSearch(String key) {
    this.searchKey = key;
    if (mAdapter != null) {
      mAdapter.getData().clear();
      mAdapter.notifyDataSetChanged();
      if (!TextUtils.isEmpty(searchKey)) {
        refreshLayout.setVisibility(View.VISIBLE);
        // Shows the loading state while the cleared list waits for the first page.
        emptyView.startLoading();
        searchPresenter.searchElement(true, key);
        if (Constants.MTAOPEN) {
          Properties prop = new Properties();
          prop.setProperty("searchKey", String.valueOf(key));
          StatService.trackCustomKVEvent(getContext(), "searchElement", prop);
        }
      } else {
        refreshLayout.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * isRefresh tells both AdHelper and RefreshHelper whether this list is the first page.
   */
  @Override public void searchElementSuc(boolean isRefresh, List<IElement> list, boolean isEnd) {
    refreshHelper.setData(isRefresh, AdHelper.insertFeedAd(getContext(), isRefresh, mAdapter, list),
        isEnd);
  }

  @Override public void onDestroy() {
    // Ad resources held by the adapter are released before the base fragment is torn down.
    AdHelper.onDestroy(mAdapter);
    super.onDestroy();
  }

  @Override public void searchUserSuc(boolean isRefresh, List<UserInfo> list, boolean isEnd) {

  }

  @Override public void searchThreadSuc(boolean isRefresh, List<PostElement> list, boolean isEnd) {

  }

  @Override public void likeSuc(IElement postElement) {

  }

  @Override public void likeFailure(IElement postElement) {

  }

  @Override public void favSuc(IElement postElement) {

  }

  @Override public void favFailure(IElement postElement) {

  }
}
