/*
 * Drives the recommend feed screen: a RecyclerView whose header holds an image banner and three
 * shortcut buttons above a paged list of elements. initView builds the header, adapter and
 * PagingLoader, then asks the presenter for banner data and the first feed page. The presenter
 * answers through onBannerLoaded, onRecommendLoaded or onRecommendFailed, which hand results to
 * the banner or to pageLoader. Pull-to-refresh, scrolling to the end, and login or logout events
 * all trigger further requests, and BannerHolder renders each banner page and routes its taps by
 * the banner's type.
 */
package cc.qzone.ui.fragment.home.first;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.ElementAdapter;
import cc.qzone.contract.RecommendView;
import cc.qzone.contract.ElementContract;
import cc.qzone.bean.BannerBean;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.ThemeEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.PagingLoader;
import cc.qzone.util.AppUtils;
import cc.qzone.util.RouteUtils;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.RecommendPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.view.StatusView;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.utils.ClickUtils;
import com.tellelix.utils.DensityUtils;
import com.tellelix.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import skin.support.content.res.SkinCompatResources;

public class RecommendFragment extends BaseFragment<RecommendPresenter> implements RecommendView.BannerView, ElementContract.ElementListener, View.OnClickListener {

    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Package-visible so RecommendFragment_ViewBinding can assign it when the layout is bound; it
     * and refreshLayout are set back to null on unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Not bound by ButterKnife: it lives in the inflated header view and is looked up in initView,
     * and it stays visible until a non-empty banner list arrives.
     */
    TextView placeholderText;
    private ElementAdapter adapter;
    private PagingLoader<IElement> pageLoader;
    private ConvenientBanner<BannerBean> banner;
    private StatusView emptyView;
    /**
     * Never assigned in this class, yet the adapter receives it in initView, so it must already be
     * set by then.
     */
    @Presenter
    ElementVotePresenter votePresenter;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        adapter = new ElementAdapter(votePresenter);
        // Keeps the header with the banner and shortcuts shown together with the empty view, so
        // the banner stays reachable when the feed is empty.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Header views are looked up and wired before requestBannerData, because onBannerLoaded
        // uses placeholderText and banner.
        View view = View.inflate(getContext(), R.layout.layout_recommend_head, null);
        placeholderText = view.findViewById(R.id.img_default);
        view.findViewById(R.id.tv_rank).setOnClickListener(this);
        view.findViewById(R.id.tv_special).setOnClickListener(this);
        view.findViewById(R.id.tv_shop).setOnClickListener(this);
        banner = view.findViewById(R.id.convenientBanner);
        adapter.addHeaderView(view);
        recyclerView.setAdapter(adapter);
        mPresenter.requestBannerData();
        // With retry disabled, a failed or empty feed can be reloaded only by pull-to-refresh.
        emptyView = new StatusView.Builder(getContext(), recyclerView).setErrorImage(R.drawable.ic_empty).setEmptyText("暂无相关推荐内容").setEmptyImage(R.drawable.ic_empty).setRetryEnabled(false).build();
        // Pull-to-refresh reloads the banner and the first feed page together.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestBannerData();
                mPresenter.requestRecommendData(true);
            }
        });
        // Built before the first requestRecommendData so the load callbacks find it set; it drives
        // refreshLayout, emptyView and adapter from each result.
        pageLoader = new PagingLoader<IElement>(refreshLayout, emptyView, adapter);
        // The loading state is shown before the request so it is visible until pageLoader applies
        // the first result or failure.
        emptyView.showLoading();
        mPresenter.requestRecommendData(true);
        // Reaching the end of the list requests the next page with refresh false, which pageLoader
        // then handles as a non-refresh result.
        pageLoader.bindLoadMore(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.requestRecommendData(false);
            }
        });
        // Applies the current skin colours to the refresh header once at startup; the event
        // argument is never read, so null is accepted.
        onThemeEvent(null);
    }

    @Override
    public void onClick(View view) {
        // Each header shortcut is routed by its view id; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_rank:
                ARouter.getInstance().build("/base/rank").navigation();
                break;
            case R.id.tv_special:
                ARouter.getInstance().build("/base/special").navigation();
                break;
            case R.id.tv_shop:
                AppUtils.openUrl(getContext(), "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=100000000");
                break;
        }
    }

    @Override
    public void onPause() {
        // Auto-scroll stops while the fragment is paused; the null check covers a pause before
        // initView has assigned banner.
        if (banner != null) banner.stopTurning();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-scroll with a 5000 ms interval, so after the first resume this replaces
        // the 3000 ms interval set in onBannerLoaded.
        if (banner != null) banner.startTurning(5000L);
    }

    @Override
    public void onBannerLoaded(List<BannerBean> data) {
        // When AppUtils.isEmpty reports the list empty, the placeholder stays shown and no pages
        // are set.
        if (AppUtils.isEmpty(data)) return;
        placeholderText.setVisibility(View.INVISIBLE);
        banner.setCanLoop(true);
        banner.startTurning(3000L);
        // The creator builds a fresh BannerHolder for each page, which is possible here because
        // the holder's constructor is private to this class; the two indicator drawables are the
        // unselected and selected dots, in that order.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return newHolder();
            }

            public BannerHolder newHolder() {
                return new BannerHolder();
            }
        }, data).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void onRecommendLoaded(boolean refresh, List<IElement> list, boolean hasMore) {
        // The raw list goes through AdHelper.insertFeedAd, with the same refresh flag and adapter, before
        // pageLoader applies it.
        pageLoader.setData(refresh, AdHelper.insertFeedAd(getContext(), refresh, adapter, list), hasMore);
    }

    @Override
    public void onRecommendFailed(boolean refresh, String error) {
        // The refresh flag tells pageLoader whether the first page or a later page failed.
        pageLoader.onFail(refresh, error);
    }

    @Override
    public void onLike(IElement element) {

    }

    @Override
    public void onCollect(IElement element) {

    }

    @Override
    public void onShare(IElement element) {

    }

    @Override
    public void onAvatarClick(IElement element) {

    }

    // region EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        // Login reloads the feed from its first page but leaves the banner as it is.
        mPresenter.requestRecommendData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent event) {
        // Logout likewise reloads only the feed, not the banner.
        mPresenter.requestRecommendData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeEvent(ThemeEvent event) {
        // The colour update is deferred through RxUtils.delay, then reads colorPrimary and white
        // from the active skin, so the refresh header follows theme changes.
        RxUtils.delay(50, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                int primary = SkinCompatResources.getColor(getContext(), R.color.colorPrimary);
                int white = SkinCompatResources.getColor(getContext(), R.color.white);
                refreshLayout.setPrimaryColors(primary, white);
            }
        });
    }
    // endregion

    @Override
    public void onDestroy() {
        // The adapter is released through AdHelper before the base class tears the fragment
        // down.
        AdHelper.onDestroy(adapter);
        super.onDestroy();
    }

    /**
     * One banner page: createView builds the ImageView and UpdateUI fills it for a given
     * BannerBean, so createView must run before UpdateUI.
     */
    public static class BannerHolder implements Holder<BannerBean> {

        private ImageView imageView;

        private BannerHolder() {
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final BannerBean data) {
            // Horizontal padding of 9 dp, converted to pixels for the device, spaces adjacent
            // banner images; the same default drawable serves as both placeholder and error image.
            int padding = DensityUtils.dp2px(context, 9.0F);
            imageView.setPadding(padding, 0, padding, 0);
            Glide.with(context).load(data.getImage_url()).apply(RouteUtils.imageOptions(context, 6).placeholder(R.drawable.bg_banner_default).error(R.drawable.bg_banner_default)).into(imageView);
            // Each update registers a click handler through ClickUtils for this data; the branch
            // is chosen by the banner's type string, and any unlisted type does nothing.
            ClickUtils.click(imageView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    switch (data.getType()) {
                        case "nav":
                            // The nav_type string is mapped to a detail type by RouteUtils.getType
                            // before the detail page opens.
                            RouteUtils.openDetail(context, RouteUtils.getType(data.getData().getNav_type()), data.getData().getId());
                            break;
                        case "forum":
                            RouteUtils.openDetail(context, 10, data.getData().getId());
                            break;
                        case "home":
                            // Opens the personal page, passing the banner data's id as uid.
                            ARouter.getInstance().build("/base/personal").withString("uid", data.getData().getId()).navigation();
                            break;
                        case "special":
                            RouteUtils.openSpecial(data.getData().getId(), "专题详情", data.getData().getNav_type());
                            break;
                        case "site":
                            // links starting with "t" are opened through AppUtils, the rest in the in-app web page
                            if (data.getLink().substring(0, 1).equals("t")) {
                                AppUtils.openUrl(context, data.getLink());
                            } else {
                                ARouter.getInstance().build("/base/qzoneWeb").withString("url", data.getLink()).navigation();
                            }
                            break;
                    }
                }
            });
        }
    }
}
