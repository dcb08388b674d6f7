/*
 * Shows a paged, pull-to-refresh list of elements filtered by element type, sort, category and
 * tag, read from the arguments that newInstance writes. initView wires the adapter, empty view and
 * RefreshHelper, then calls autoRefresh, and the refresh listener asks ElementPresenter for the
 * first page. The load-more listener asks for the next page with the same filters. The presenter
 * answers through getElementSuc or getElementFail, which pass the list or the failure on to
 * RefreshHelper. EventBus handlers run on the main thread: they change filters and refresh,
 * scroll, drop type-100 items once the user is VIP, or refresh on login and logout.
 */
package cc.qzone.ui.fragment.home.second;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.ElementAdapter;
import cc.qzone.bean.Tag;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.ElementContact;
import cc.qzone.contact.ElementVoteContact;
import cc.qzone.event.ElementRefreshEvent;
import cc.qzone.event.ElementScrollEvent;
import cc.qzone.event.IUserEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.ElementPresenter;
import cc.qzone.presenter.ElementVotePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.NetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElementFragment extends BaseFragment<ElementPresenter> implements ElementContact.View
        , ElementVoteContact.View {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

    /**
     * elementType is also the key that the refresh and scroll events are matched against, so only
     * fragments of the same type react to them.
     */
    private int elementType;//元素类型
    private int sortId;//排序id
    private int categoryId; //类别id
    private Tag tag;

    private ElementAdapter elementAdapter;
    /**
     * Kept as a field because onElementScrollEvent queries it for the first visible position.
     */
    private LinearLayoutManager layoutManager;
    private RecyclerEmptyView emptyView;
    private RefreshHelper<IElement> refreshHelper;


    //投票
    @Presenter ElementVotePresenter votePresenter;

    @Override protected int setLayoutID() {
        return R.layout.fragment_base;
    }

    /**
     * The keys written here must match the ones initView reads; the sort value is stored under
     * "sort" and read back into sortId.
     */
    public static ElementFragment newInstance(int elementType, int sort, int categoryId, Tag tag) {

        Bundle bundle = new Bundle();
        bundle.putInt("elementType", elementType);
        bundle.putInt("sort", sort);
        bundle.putInt("categoryId", categoryId);
        bundle.putParcelable("tag", tag);

        ElementFragment fragment = new ElementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected boolean isLazyLoad() {
        return true;
    }

    @Override protected boolean isOpenSwipe() {
        return false;
    }

    @Override protected boolean useEventBus() {
        return true;
    }

    @Override protected void initView(@Nullable Bundle savedInstanceState) {
        // 获取参数
        elementType = getArguments().getInt("elementType");
        sortId = getArguments().getInt("sort");
        categoryId = getArguments().getInt("categoryId");
        tag = getArguments().getParcelable("tag");
        elementAdapter = new ElementAdapter(votePresenter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(elementAdapter);
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setFailureIcon(R.drawable.ic_empty)
                .setFullScreen(false)
                .create();
        // Both listeners read the fields when they fire, not when they are created, so a
        // categoryId or tag changed by onElementRefreshEvent is used by the next refresh and
        // load-more. The first argument is true for the first page and false for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getElementList(true, elementType, sortId, categoryId, tag);
            }
        });
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, elementAdapter);
        refreshHelper.openPreloading(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                mPresenter.getElementList(false, elementType, sortId, categoryId, tag);
            }
        });

        // 启动刷新
        refreshLayout.autoRefresh();
    }

    /**
     * The list returned by AdHelper.insertFeedAd, which is given the refresh flag and the current
     * adapter, replaces the presenter's list before RefreshHelper.setData receives it together
     * with isRefresh and isEnable.
     */
    @Override public void getElementSuc(boolean isRefresh, List<IElement> resultList, boolean isEnable) {
        //广告
        resultList = AdHelper.insertFeedAd(getContext(), isRefresh, elementAdapter, resultList);
        refreshHelper.setData(isRefresh, resultList, isEnable);
    }

    /**
     * The network toast appears only when all three hold: the failure is a refresh, the refresh
     * header is still open, and no connection is detected. Load-more failures, and failures while
     * online, go straight to RefreshHelper.onFail with an empty message.
     */
    @Override public void getElementFail(boolean isRefresh) {
        if (isRefresh) {
            if (refreshLayout.getState().isOpening) {
                if (!NetUtils.isNetworkConnected(getContext())) {
                    Toasty.normal(getContext(), "请检查网络连接").show();
                }
            }
        }
        refreshHelper.onFail(isRefresh, "");
    }

    @Override public void likeSuc(IElement data) {

    }

    @Override public void likeFailure(IElement data) {
        // Looks the item up by equality and rebinds that row from its data after the failed like.
        int position = elementAdapter.getData().indexOf(data);
        elementAdapter.notifyItemChanged(position);
    }

    @Override public void favSuc(IElement data) {

    }

    /**
     * Same rebinding as likeFailure, for a failed favourite.
     */
    @Override public void favFailure(IElement data) {
        int position = elementAdapter.getData().indexOf(data);
        elementAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onElementRefreshEvent(ElementRefreshEvent event) {
        // Only the category and tag change; sortId keeps its argument value. autoRefresh triggers
        // the refresh listener, which then sends the new values.
        if (event.getElementType() == elementType) {
            categoryId = event.getCategoryId();
            tag = event.getTag();
            refreshLayout.autoRefresh();
        }
    }


    /**
     * 滚动事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onElementScrollEvent(ElementScrollEvent event) {
        // Filtered by elementType in the same way as the refresh event.
        if (event.getElementType() == elementType) {
            int position = layoutManager.findFirstVisibleItemPosition();
            recyclerView.scrollToPosition(position);
        }
    }


    /**
     * VIP更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onUserVipEvent(IUserEvent.VIPEvent event) {
        // Only a change to VIP does anything; an event with isVip false leaves the list as it is.
        if (event.isVip) {
            // elementAdapter is created in initView, so an event that arrives before initView
            // finds it null and is ignored.
            if (elementAdapter != null) {//删除广告
                // Walks from the end so that removing index i does not shift the indices still to
                // be checked. For example, with types [100, 100], a forward loop would remove
                // index 0, move the second item to index 0, and then skip it.
                for (int i = elementAdapter.getData().size() - 1; i >= 0; i--) {
                    if (elementAdapter.getData().get(i).getElementType() == 100) {
                        elementAdapter.getData().remove(i);
                    }
                }
                // The backing list is edited directly, so one full notify is needed afterwards for
                // the rows to match.
                elementAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 登入
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        // Login and logout both reload from the first page with the current filters.
        refreshLayout.autoRefresh();
    }

    /**
     * 退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent event) {
        refreshLayout.autoRefresh();
    }

    @Override public void onDestroy() {
        // elementAdapter is still null here if initView never ran.
        AdHelper.onDestroy(elementAdapter);
        super.onDestroy();
    }
}
