/*
 * Drives a paged list across a SmartRefreshLayout, a BaseQuickAdapter and a RecyclerEmptyView. The
 * page loader reports each result through setData or onFail. The helper then ends the matching
 * refresh or load-more animation, replaces or appends the rows, and switches the empty view
 * between no-data, no-more and failure states. Load-more runs in one of two modes: the refresh
 * layout's footer by default, or the adapter's own preloading once openPreloading has set
 * isPreloading. Each completion call picks the API that matches the mode. The refresh layout must
 * hold the RecyclerView as a direct child, and its context must wrap an Activity that implements
 * LifecycleProvider.
 */
package cc.qzone.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.base.IRefresh;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.RxTaskUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle.LifecycleProvider;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * description: 封装好通用的业务逻辑.
 * 支持下拉刷新/上拉加载/空界面切换
 */

public class RefreshHelper<T> implements IRefresh<T> {

    /**
     * Number of remaining items at which the adapter starts preloading the next page.
     */
    public static final int PRE_LOAD_SIZE = 10;
    SmartRefreshLayout refreshLayout;
    RecyclerEmptyView emptyView;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Set only by openPreloading; it never returns to false.
     */
    private boolean isPreloading;
    private boolean isUserEmptyView = true;

    public RefreshHelper(SmartRefreshLayout refreshLayout, RecyclerEmptyView emptyView,
                         BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        emptyView.getBuilder().setFailureIcon(R.drawable.bg_no_data).setOnFailureClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure view retries by triggering a full refresh.
                refreshLayout.autoRefresh();
            }
        });
        this.adapter = adapter;
    }

    @Override
    public void setData(boolean isRefresh, List<T> data, boolean isLastPage) {
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
            adapter.setNewData(data);
        } else {
            // The completion call must match the mode that started loading; otherwise that loading
            // indicator is never finished.
            if (!isPreloading)
                refreshLayout.finishLoadMore(true);
            else
                adapter.loadMoreComplete();
            if (data != null)
                adapter.addData(data);
        }
        // In preloading mode the layout's footer stays disabled, as set by openPreloading.
        if (!isPreloading)
            refreshLayout.setEnableLoadMore(!isLastPage);

        // Final page reached by load-more. The no-more footer is shown only when the rows overflow
        // the screen, so a short list does not show it below the last row.
        if (isLastPage && !isRefresh) {
            // 加载玩全部内容，且不是刷新。显示没有更多数据....
            if (isPreloading)
                adapter.loadMoreEnd(true);
            if (isOverScreen()) {
                emptyView.showNoMore();
            }
            return;
        }

        // An empty or null first page shows the empty state; isUserEmptyView chooses the variant
        // with or without the tip.
        if (isRefresh && (data == null || data.size() == 0)) {
            if (isUserEmptyView)
                emptyView.showNoData();
            else emptyView.showNoDataAndNoTip();

            return;
        }

        // A refresh that returned the only page. The check waits 100 ms so the RecyclerView can
        // lay out the new rows before visibility is measured.
        if (isLastPage) {
            // 刚好是布满的状态
            Context context = refreshLayout.getContext();
            RxTaskUtils.delayMain(100, ((LifecycleProvider) getActivity(context)), new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (isOverScreen()) {
                        emptyView.showNoMore();
                    }
                }
            });

        }
    }

    private static Activity getActivity(Context paramContext) {
        // Walks the ContextWrapper chain to the first Activity and throws IllegalStateException if
        // none is found.
        for (Context localContext = paramContext; (localContext instanceof ContextWrapper); localContext = ((ContextWrapper) localContext).getBaseContext())
            if ((localContext instanceof Activity))
                return (Activity) localContext;
        throw new IllegalStateException("The MediaRouteButton's Context is not an Activity.");
    }

    /**
     * Returns true when rows extend past the screen. For example, with 20 items and item 7 last
     * fully visible, 7 != 19 gives true. With 5 items all visible, 4 == 4 gives false. A missing
     * RecyclerView or a layout manager that is not a LinearLayoutManager also gives true.
     */
    private boolean isOverScreen() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) return true;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            return lastVisiblePosition != adapter.getItemCount() - 1;
        } else {
            return true;
        }
    }

    @Nullable
    private RecyclerView getRecyclerView() {
        RecyclerView recyclerView = null;
        // Only direct children are searched, so a RecyclerView nested inside another view is not
        // found and the method returns null.
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            View childAt = refreshLayout.getChildAt(i);
            if (childAt instanceof RecyclerView) {
                recyclerView = (RecyclerView) childAt;
                break;
            }
        }
        return recyclerView;
    }

    @Override
    public void onFail(boolean isRefresh, String error) {
        // An empty or null error falls back to the app's default failure text.
        emptyView.getBuilder().setFailureTip(TextUtils.isEmpty(error) ? QZoneApplication.getInstance().getResources()
                .getString(R.string.empty_loading_failure_tip) : error);
        // The failure state is shown for both refresh and load-more failures.
        emptyView.showFailure();

        if (isRefresh)
            refreshLayout.finishRefresh(false);
        else {
            if (isPreloading) {
                adapter.loadMoreFail();
            } else
                refreshLayout.finishLoadMore(false);
        }

    }

    /**
     * 刷新超时
     */
    public void overTime(final Activity mActivity, final Context mContext, final RefreshLayout refresh) {
        // Runs on a Timer thread after 2000 ms. UI work is therefore posted with runOnUiThread,
        // and nothing runs once the activity is finishing.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Warns about the network only if the layout is still refreshing at
                            // the timeout and no connection is available.
                            if (refresh.getState().isOpening && !NetUtils.isNetworkConnected(mContext)) {
                                Toasty.normal(mContext, "请检查网络连接").show();
                            }
                        }
                    });
                    refresh.finishRefresh(false);
                }
            }
        }, 2 * 1000);
    }

    /**
     * Hands load-more from the layout's footer to the adapter. Loading starts when PRE_LOAD_SIZE
     * items remain, and later setData and onFail calls use the adapter's completion methods.
     */
    public void openPreloading(RecyclerView recyclerView, BaseQuickAdapter.RequestLoadMoreListener listener) {
        isPreloading = true;
        refreshLayout.setEnableLoadMore(false);
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(PRE_LOAD_SIZE);
        adapter.setOnLoadMoreListener(listener, recyclerView);
    }

    public boolean isUserEmptyView() {
        return isUserEmptyView;
    }

    /**
     * False makes an empty first page use showNoDataAndNoTip instead of showNoData.
     */
    public void setUserEmptyView(boolean useEmptyView) {
        isUserEmptyView = useEmptyView;
    }
}
