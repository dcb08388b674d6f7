/*
 * Shows a feed of elements from followed accounts and falls back to a recommendation feed when a
 * refreshing follow request returns no items. The isRecommend flag routes initial loads,
 * pull-to-refresh and load-more to either the follow presenter or the recommend presenter. Both
 * success callbacks pass ad-augmented lists to one shared RefreshHelper, which drives the adapter
 * and the empty view. Login and logout events switch back to follow mode and reload.
 */
package cc.qzone.ui.fragment.home.first;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.ElementAdapter;
import cc.qzone.bean.config.HomeBanner;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.ElementVoteContact;
import cc.qzone.contact.FollowVoteContact;
import cc.qzone.contact.FollowlElementContact;
import cc.qzone.contact.RecommendContact;
import cc.qzone.event.IUserEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.FollowElementPresenter;
import cc.qzone.presenter.FollowVotePresenter;
import cc.qzone.presenter.RecommendPresenter;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;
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

/**
 * 类描述：关注
 */
public class FollowFragment extends BaseFragment implements ElementVoteContact.View, View.OnClickListener, FollowlElementContact.View, RecommendContact.View, FollowVoteContact.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Each presenter backs one of the contact views implemented here; votePresenter is handed to
     * the adapter at creation and followVotePresenter is passed whenever the adapter's recommend
     * mode is toggled.
     */
    @Presenter
    FollowElementPresenter followElementPresenter;
    @Presenter
    FollowVotePresenter followVotePresenter;
    @Presenter
    ElementVotePresenter votePresenter;
    @Presenter
    RecommendPresenter recommendPresenter;
    private ElementAdapter elementAdapter;
    private RefreshHelper<IElement> refreshHelper;
    /**
     * False selects the follow feed and true the recommendation feed; only an empty refreshing
     * follow result sets it, and only login or logout clears it, so pull-to-refresh stays in
     * whichever mode is current.
     */
    private boolean isRecommend;
    private RecyclerEmptyView emptyView;

    public static FollowFragment newInstance() {
        Bundle bundle = new Bundle();
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The adapter has to exist before the RefreshHelper, which wraps it together with the
        // refresh layout and the empty view.
        elementAdapter = new ElementAdapter(votePresenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(elementAdapter);

        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setFailureIcon(R.drawable.ic_empty)
                .setEmptyTip("想要更多的故事需从关注开始~")
                .create();
        // Pull-to-refresh goes through initData, so it reloads whichever feed isRecommend
        // currently selects; refreshHelper is assigned below but is only read once a refresh
        // actually fires.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
            }
        });
        // Shows the loading state before the first request returns.
        emptyView.startLoading();
        refreshHelper = new RefreshHelper<IElement>(refreshLayout, emptyView, elementAdapter);
        refreshHelper.openPreloading(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks the presenter of the current mode for the next page; false marks
                // it as an append rather than a refresh.
                if (!isRecommend) {
                    followElementPresenter.getFollowElements(false);
                } else {
                    recommendPresenter.requestRecommendData(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // True requests the first page, replacing the current list.
        if (!isRecommend) {
            followElementPresenter.getFollowElements(true);
        } else {
            recommendPresenter.requestRecommendData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_special:
                ARouter.getInstance().build("/base/special").navigation();
                break;
            case R.id.tv_rank:
                ARouter.getInstance().build("/base/rank").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void getBannerListSuc(List<HomeBanner> bannerList) {

    }

    @Override
    public void getFollowElementsSuc(boolean isRefresh, List<IElement> itemList, boolean haveMore) {
        // Drops any header left by getRecElementSuc, so a follow result never shows the
        // recommendation header.
        elementAdapter.removeAllHeaderView();
        refreshHelper.setData(isRefresh, AdHelper.insertFeedAd(getContext(), isRefresh, elementAdapter, itemList), haveMore);
        // Example: a refresh that returns zero followed items shows loading again, flips to
        // recommend mode and requests the first recommendation page; an empty load-more page does
        // not switch.
        if (isRefresh && ToolUtil.isListEmpty(itemList)) {
            emptyView.startLoading();
            isRecommend = true;
            recommendPresenter.requestRecommendData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        // Resets to follow mode, turns the adapter's recommend flag off and reloads the first
        // page.
        isRecommend = false;
        elementAdapter.setRecommend(false, followVotePresenter);
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent event) {
        isRecommend = false;
        elementAdapter.setRecommend(false, followVotePresenter);
        initData();
    }

    @Override
    public void addFollowSuc(String msg) {

    }

    @Override
    public void addFollowFailure(String msg) {

    }

    @Override
    public void cancelFollowSuc(String msg) {

    }

    @Override
    public void cancelFollowFailure(String msg) {

    }

    @Override
    public void getRecElementSuc(boolean isRefresh, List<IElement> itemList, boolean haveMore) {
        // The header is added only while none is present, so repeated recommendation pages do not
        // stack headers.
        if (elementAdapter.getHeaderLayoutCount() == 0) {
            View emptyHeaderView = View.inflate(getContext(), R.layout.item_follow_emty_header, null);
            elementAdapter.addHeaderView(emptyHeaderView);
        }
        elementAdapter.setRecommend(true, followVotePresenter);
        refreshHelper.setData(isRefresh, AdHelper.insertFeedAd(getContext(), isRefresh, elementAdapter, itemList), haveMore);
    }

    @Override
    public void getRecElementFail(boolean isRefresh, String msg) {
        // Lets the helper handle the failed request, with isRefresh telling it whether a first
        // page or a further page failed.
        refreshHelper.onFail(isRefresh, msg);
    }

    @Override
    public void onDestroy() {
        // Ad cleanup runs against the adapter before the base class tears the fragment down.
        AdHelper.onDestroy(elementAdapter);
        super.onDestroy();
    }

    @Override
    public void likeSuc(IElement element) {

    }

    @Override
    public void likeFailure(IElement element) {

    }

    @Override
    public void favSuc(IElement element) {

    }

    @Override
    public void favFailure(IElement element) {

    }
}
