/*
 * Shows a paged, pull-to-refresh element list for one position taken from the arguments that
 * newInstance writes. Both ElementPresenter requests use a fixed element type of 10, category 0
 * and no tag. initView sets up the adapter, empty view and RefreshHelper, starts a refresh, then
 * registers the load-more listener that asks for the next page. Results go through
 * AdHelper.insertFeedAd into RefreshHelper, and failures go to RefreshHelper.onFail without any
 * toast. EventBus handlers remove type-100 items when the user becomes VIP and refresh the list on
 * login or logout.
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
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.ElementContact;
import cc.qzone.contact.ElementVoteContact;
import cc.qzone.event.IUserEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.ElementPresenter;
import cc.qzone.presenter.ElementVotePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostFragment extends BaseFragment<ElementPresenter>
        implements ElementContact.View, ElementVoteContact.View {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

    /**
     * Index handed over by newInstance. It fills the sort slot of getElementList, the same slot
     * ElementFragment fills with sortId.
     */
    private int position;

    private ElementAdapter elementAdapter;
    private RecyclerEmptyView emptyView;
    private RefreshHelper<IElement> refreshHelper;

    //投票
    @Presenter ElementVotePresenter votePresenter;


    @Override protected int setLayoutID() {
        return R.layout.fragment_base;
    }

    public static PostFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        PostFragment element = new PostFragment();
        bundle.putInt("position", position);
        element.setArguments(bundle);
        return element;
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
        position = getArguments().getInt("position");

        // 初始化
        elementAdapter = new ElementAdapter(votePresenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(elementAdapter);
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setFailureIcon(R.drawable.ic_empty)
                .setFullScreen(false)
                .create();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Here only position varies between fragments; type 10, category 0 and a null tag
                // are passed for both the refresh (true) and the load-more (false) requests.
                mPresenter.getElementList(true, 10, position, 0, null);
            }
        });
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, elementAdapter);

        // 启动刷新
        refreshLayout.autoRefresh();

        // 加载更多
        refreshHelper.openPreloading(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                mPresenter.getElementList(false, 10, position, 0, null);
            }
        });
    }


    /**
     * Unlike ElementFragment, no network check or toast is done; RefreshHelper gets an empty
     * message.
     */
    @Override public void getElementFail(boolean isRefresh) {
        refreshHelper.onFail(isRefresh, "");
    }

    /**
     * The list returned by AdHelper.insertFeedAd replaces the presenter's list before being handed
     * to RefreshHelper.setData with the same flags.
     */
    @Override public void getElementSuc(boolean isRefresh, List<IElement> data, boolean isEnable) {
        data = AdHelper.insertFeedAd(getContext(), isRefresh, elementAdapter, data);
        refreshHelper.setData(isRefresh, data, isEnable);
    }

    @Override public void likeSuc(IElement data) {

    }

    /**
     * The like and favourite callbacks are empty here, so after a failed like or favourite the row
     * is not rebound as it is in ElementFragment.
     */
    @Override public void likeFailure(IElement data) {

    }

    @Override public void favSuc(IElement data) {

    }

    @Override public void favFailure(IElement data) {

    }

    /**
     * VIP更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onUserVipEvent(IUserEvent.VIPEvent event) {
        // Only a change to VIP acts; the null check covers events that arrive before initView
        // creates the adapter.
        if (event.isVip) {
            if (elementAdapter != null) {//删除广告
                // Iterates in reverse so that each removal leaves the indices still to be visited
                // unchanged.
                for (int i = elementAdapter.getData().size() - 1; i >= 0; i--) {
                    if (elementAdapter.getData().get(i).getElementType() == 100) {
                        elementAdapter.getData().remove(i);
                    }
                }
                // One full notify covers all removals, since the backing list was edited directly.
                elementAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 登入
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        // Reloads from the first page with the same fixed request used by the refresh listener.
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
        // elementAdapter is null here if initView never ran.
        AdHelper.onDestroy(elementAdapter);
        super.onDestroy();
    }
}
