package cc.qzone.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tellelix.status.StatusLayout;
import com.tellelix.utils.NetUtils;
import com.tellelix.view.StatusView;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Pages of a list shown through an adapter under pull-to-refresh, with a status view for the
 * empty and failed first page: the earlier screens' RefreshHelper. Loading more goes through the
 * adapter (bindLoadMore).
 */
public class PagingLoader<T> {
    private final SmartRefreshLayout refreshLayout;
    private final BaseQuickAdapter<T, BaseViewHolder> adapter;
    private StatusView statusView;
    private StatusLayout statusLayout;

    public PagingLoader(SmartRefreshLayout refreshLayout, StatusView statusView, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.refreshLayout = refreshLayout;
        this.statusView = statusView;
        this.adapter = adapter;
    }

    public PagingLoader(SmartRefreshLayout refreshLayout, StatusLayout statusLayout, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.refreshLayout = refreshLayout;
        this.statusLayout = statusLayout;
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
                showEmpty();
            } else {
                showContent();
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
                showError();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * After a pull: warns about the network and closes the header if no answer came in time.
     */
    public void refresh(final Activity activity, final Context context, final RefreshLayout refresh) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    if (refresh.getState().isOpening && !NetUtils.isNetworkConnected(context)) {
                        Toasty.normal(context, "请检查网络连接").show();
                    }
                    refresh.finishRefresh(false);
                }
            }
        }, 2000);
    }

    private void showContent() {
        if (statusView != null) statusView.showContent();
        if (statusLayout != null) statusLayout.showContent();
    }

    private void showEmpty() {
        if (statusView != null) statusView.showEmpty();
        if (statusLayout != null) statusLayout.showEmpty();
    }

    private void showError() {
        if (statusView != null) statusView.showError();
        if (statusLayout != null) statusLayout.showEmpty();
    }
}
