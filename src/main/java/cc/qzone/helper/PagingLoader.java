package cc.qzone.helper;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellelix.view.StatusView;

import java.util.List;

/**
 * Pages of a list shown through an adapter under pull-to-refresh, with a status view for the
 * empty and failed first page: the earlier screens' RefreshHelper. Loading more goes through the
 * adapter (bindLoadMore).
 */
public class PagingLoader<T> {
    private final SmartRefreshLayout refreshLayout;
    private final BaseQuickAdapter<T, BaseViewHolder> adapter;
    private final StatusView statusView;

    public PagingLoader(SmartRefreshLayout refreshLayout, StatusView statusView, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.refreshLayout = refreshLayout;
        this.statusView = statusView;
        this.adapter = adapter;
    }

    /**
     * Loads more through the adapter when the list nears its end.
     */
    public void bindLoadMore(RecyclerView recyclerView, BaseQuickAdapter.RequestLoadMoreListener listener) {
        refreshLayout.setEnableLoadMore(false);
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(RefreshHelper.PRE_LOAD_SIZE);
        adapter.setOnLoadMoreListener(listener, recyclerView);
    }

    /**
     * A page arrived: the first one replaces the list (an empty one shows the empty state), a later
     * one is added; without more pages loading more ends.
     */
    public void setData(boolean refresh, List<T> data, boolean hasMore) {
        if (refresh) {
            refreshLayout.finishRefresh(true);
            adapter.setNewData(data);
            if (data == null || data.isEmpty()) {
                statusView.showEmpty();
            } else {
                statusView.showContent();
            }
        } else {
            adapter.loadMoreComplete();
            if (data != null) {
                adapter.addData(data);
            }
        }
        if (!hasMore) {
            adapter.loadMoreEnd(refresh);
        }
    }

    /**
     * A page failed: the first page shows the error state (an already shown list stays), a later
     * one lets loading more be retried.
     */
    public void onFail(boolean refresh, String error) {
        if (refresh) {
            refreshLayout.finishRefresh(false);
            if (adapter.getData().isEmpty()) {
                statusView.showError();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

}
