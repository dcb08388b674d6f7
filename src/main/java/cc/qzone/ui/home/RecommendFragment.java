/*
 * Shows the home recommendation feed: a header with a rotating image banner and four shortcut
 * entries, followed by a paged list of feeds mixed with a recommended-users card and inserted ads.
 * initView builds the list, header, empty view and refresh helper and asks for banner data;
 * initData then asks for recommended users, and getRecUserSuc is what requests the first
 * recommendation page, whose result reaches RefreshHelper through getRecElementSuc or
 * getRecElementFail. feedCount is the shared paging offset: it is reset before a full reload,
 * grown by each page received and passed to every load-more request. Presenter callbacks, music
 * player callbacks and EventBus events patch single adapter items in place, adding the header
 * count to the data index before notifying.
 */
package cc.qzone.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.FeedAdapter;
import cc.qzone.app.QZoneApplication;
import cc.qzone.bean.ShareBean;
import cc.qzone.bean.config.HomeBanner;
import cc.qzone.bean.feed.BaseFeed;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed.data.RecommendUser;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.FeedVoteContact;
import cc.qzone.contact.HomeRecommendContact;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.event.CollectEvent;
import cc.qzone.event.FeedToTopEvent;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.QZonePushMessage;
import cc.qzone.event.ThemeEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.helper.music.MusicPlayerManager;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.presenter.HomeRecommendPresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.receiver.PushHandler;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.TextHandleUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.RxViewUtils;
import com.tellelix.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

import skin.support.content.res.SkinCompatResources;

/**
 * 首页推荐界面
 */
public class RecommendFragment extends BaseFragment<HomeRecommendPresenter> implements HomeRecommendContact.View, View.OnClickListener
        , MFollowVoteContact.View, FeedVoteContact.View, MusicPlayer.MusicPlayStatusListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds feeds, the recommended-user card and ads as IFeed items, plus the header view.
     */
    private FeedAdapter feedAdapter;
    /**
     * Lives inside the header view; started in onResume and getBannerListSuc, stopped in onPause.
     */
    private ConvenientBanner<HomeBanner> convenientBanner;
    /**
     * Created near the end of initView, after the refresh listener is set; that listener only uses
     * it when the user pulls to refresh.
     */
    private RefreshHelper<IFeed> refreshHelper;
    private RecyclerEmptyView emptyView;
    @Presenter
    MFollowVotePresenter followVotePresenter;
    @Presenter
    FeedVotePresenter votePresenter;
    TextView defaultBannerView;
    private RecommendUser recommendUser;//推荐用户
    /**
     * Feed carried by a vote event of type 0; its counts are copied onto the matching list item in
     * the next onResume, then it is cleared.
     */
    private Feed refreshFeed;
    /**
     * Assigned only when initView creates the manager; the scroll listener calls it on every
     * scroll.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Number of recommendation feeds received since the last reset, sent as the offset of the next
     * page request.
     */
    private int feedCount = 0;

    /**
     * Arguments bundle is empty; the fragment takes no parameters.
     */
    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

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
        // The two presenters are given to the adapter so item actions reach them, and the fragment
        // itself is passed as the fourth argument.
        feedAdapter = new FeedAdapter(votePresenter, false, followVotePresenter, this);
        // Keeps the header shown together with the empty view, so the banner and shortcuts stay
        // visible when there are no feeds.
        feedAdapter.setHeaderAndEmpty(true);
        // A manager set elsewhere, for example in the layout, is kept, but then layoutManager
        // stays null.
        if (recyclerView.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setHasFixedSize(true);
        // Inflated without a parent because the adapter attaches it as a header.
        View headView = View.inflate(getContext(), R.layout.layout_recommend_fragment_header, null);//添加头部
        defaultBannerView = headView.findViewById(R.id.img_default);

        TextView tvRank = headView.findViewById(R.id.tv_rank);
        tvRank.setOnClickListener(this);
        // setCompoundDrawables draws nothing unless bounds are set, so each icon gets explicit
        // pixel bounds: 40 for rank, 36 for tags and special, 30 for shop.
        Drawable r = getResources().getDrawable(R.drawable.ic_recommend_rank1);
        r.setBounds(0, 0, 40, 40);
        tvRank.setCompoundDrawables(r, null, null, null);

        TextView tvFeedTagIndex = headView.findViewById(R.id.tv_feed_tag_index);
        tvFeedTagIndex.setOnClickListener(this);
        r = getResources().getDrawable(R.drawable.ic_recommend_feed_tag1);
        r.setBounds(0, 0, 36, 36);
        tvFeedTagIndex.setCompoundDrawables(r, null, null, null);

        TextView tvSpecial = headView.findViewById(R.id.tv_special);
        tvSpecial.setOnClickListener(this);
        r = getResources().getDrawable(R.drawable.ic_recommend_special1);
        r.setBounds(0, 0, 36, 36);
        tvSpecial.setCompoundDrawables(r, null, null, null);

        TextView tvShop = headView.findViewById(R.id.tv_shop);
        tvShop.setOnClickListener(this);
        r = getResources().getDrawable(R.drawable.ic_recommend_shop1);
        r.setBounds(0, 0, 30, 30);
        tvShop.setCompoundDrawables(r, null, null, null);

        convenientBanner = headView.findViewById(R.id.convenientBanner);
        //添加推荐Header
        feedAdapter.addHeaderView(headView);
        recyclerView.setAdapter(feedAdapter);
        // On success getBannerListSuc hides the default banner view; an empty result leaves it
        // showing.
        mPresenter.requestBannerData();
        // Not full screen, so the empty and failure states appear below the header instead of
        // covering it.
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setEmptyIcon(R.drawable.bg_no_data)
                .setEmptyTip("目前还没有推荐内容")
                .setFailureIcon(R.drawable.bg_no_data)
                .setFullScreen(false)
                .create();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // With a network, reloads the banner and restarts the chain initData,
                // requestRecUser, getRecUserSuc, first page, then calls refreshHelper.overTime
                // with the refresh layout.
                if (NetUtils.isNetworkConnected(getContext())) {
                    mPresenter.requestBannerData();
                    initData();
                    refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
                } else {
                    // Without a network, waits 2000 ms, then ends the refresh as failed and shows
                    // a toast, but only if the activity is still alive and the refresh is still
                    // opening, so a refresh already closed is not touched.
                    RxTaskUtils.delayMain(2000, RecommendFragment.this, new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (getActivity() != null && !getActivity().isFinishing() && refreshLayout.getState().isOpening) {
                                refreshLayout.finishRefresh(false);
                                Toasty.normal(getContext(), "检查一下网络连接").show();
                            }
                        }
                    });
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleCount = 0;
            int lastDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastDy = dy;
                // Posts an event on every scroll callback: past position 1 (header at 0, first
                // item at 1) with flags true, true, true, otherwise true, false, false.
                // onFeedToTopEvent in this class receives them too but acts only when isFromFeed
                // is false and isgoToTop is true.
                if (layoutManager.findFirstVisibleItemPosition() > 1)
                    EventBus.getDefault().post(new FeedToTopEvent(true, true, true));
                else if (layoutManager.findFirstVisibleItemPosition() <= 1)
                    EventBus.getDefault().post(new FeedToTopEvent(true, false, false));
            }
        });
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, feedAdapter);
        // Loading stays visible until RefreshHelper receives the first data or failure.
        emptyView.startLoading();
        // Each load-more sends the current feedCount; after pages of 20 and 20 feeds the next
        // request passes 40.
        refreshHelper.openPreloading(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.requestRecommendData(false, feedCount);
            }
        });
        // Applies the skin colours to the refresh header once at start; the handler never reads
        // the event, so null is accepted.
        onThemeEvent(null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Reset before the user request, so the page that getRecUserSuc asks for starts at offset
        // 0.
        feedCount = 0;
        mPresenter.requestRecUser();
    }

    @Override
    public void onClick(View v) {
        // Three shortcuts open routes through ARouter; the shop entry needs the Taobao app or a
        // web fallback.
        switch (v.getId()) {
            case R.id.tv_feed_tag_index:
                ARouter.getInstance().build("/base/feedTagIndex").navigation();
                break;
            case R.id.tv_special:
                ARouter.getInstance().build("/base/special").navigation();
                break;
            case R.id.tv_rank:
                ARouter.getInstance().build("/base/rank").navigation();
                break;
            case R.id.tv_shop:
                // If ToolUtil.openTaobao returns false, the same link, passed through
                // TextHandleUtils.changeLinkHeader with the https: and taobao: prefixes, is opened
                // in the in-app web page.
                if (!ToolUtil.openTaobao(getContext(), "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=000000000")) {
                    ARouter.getInstance().build("/base/qzoneWeb")
                            .withString("url", TextHandleUtils.changeLinkHeader("https:", "taobao:", "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=000000000"))
                            .navigation();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // Banner turning is paused while the fragment is not resumed and restarted at 5000 ms in
        // onResume.
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (convenientBanner != null) {
            convenientBanner.startTurning(5000);
        }
        // Copies share, comment, like and favourite counts and flags from refreshFeed onto the
        // list item with the same feed id; getPosition returns a data index, hence the header
        // offset when notifying.
        if (feedAdapter != null && refreshFeed != null) {
            int position = feedAdapter.getPosition(refreshFeed.getFeedId());
            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(position);
                //计数刷新
                feed.setShareCount(refreshFeed.getShareCount());
                feed.setCommentCount(refreshFeed.getCommentCount());
                feed.setLike_count(refreshFeed.getLike_count());
                feed.setFavCount(refreshFeed.getFavCount());
                feed.setIs_like(refreshFeed.getIs_like());
                feed.setIs_fav(refreshFeed.getIs_fav());
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
                super.onSupportVisible();
            }
            // Cleared whether or not a match was found, so old counts are never applied on a later
            // resume.
            refreshFeed = null;
        }
    }

    @Override
    public void getBannerListSuc(List<HomeBanner> list) {
        // A null or empty list leaves the default banner view in place and the banner
        // unconfigured.
        if (!ToolUtil.isListEmpty(list)) {
            defaultBannerView.setVisibility(View.INVISIBLE);
            convenientBanner.setCanLoop(true);
            convenientBanner.startTurning(3000);
            // Each banner page is drawn by a new BannerAdapter holder; the indicator uses the
            // first drawable for other pages and the second for the current one.
            convenientBanner.setPages(new CBViewHolderCreator<BannerAdapter>() {
                @Override
                public BannerAdapter createHolder() {
                    return new BannerAdapter();
                }
            }, list).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void getRecElementSuc(boolean refresh, List<Feed> recElements, boolean isEnd) {
        // Counts only server feeds, not the user card or ads, so the offset tracks feeds: 10 feeds
        // add 10 even if the list gets 11 items plus ads.
        feedCount = feedCount + recElements.size();
        List<IFeed> iFeeds = new ArrayList<>();
        // The recommended-user card goes only into refresh pages: with more than 3 feeds it goes
        // at index 3, after the first three, otherwise at index 0. With 5 feeds: feeds 0 to 2,
        // card 3, feeds 4 and 5; with 3 feeds the card comes first.
        if (refresh && recommendUser != null) {
            if (recElements.size() > 3) {
                iFeeds.addAll(recElements);
                iFeeds.add(3, recommendUser);
            } else {
                iFeeds.addAll(recElements);
                iFeeds.add(0, recommendUser);
            }
        } else {
            iFeeds.addAll(recElements);
        }
        // A random ad id is picked per page and AdHelper.insertFeedAd returns the list that is
        // actually shown, built with the refresh flag and the current adapter.
        String adId = AdHelper.getRandomAdId(Constants.Tencent_AD_FEED_DETAIL);
        iFeeds = AdHelper.insertFeedAd(getContext(), refresh, feedAdapter, iFeeds, adId);
        refreshHelper.setData(refresh, iFeeds, isEnd);
    }

    @Override
    public void getRecElementFail(boolean refresh, String msg) {
        // A failed refresh still shows the user card alone, passed as not at the end so load-more
        // stays possible; other failures go to refreshHelper.onFail.
        if (refresh && recommendUser != null) {
            List<IFeed> iFeeds = new ArrayList<>();
            iFeeds.add(recommendUser);
            refreshHelper.setData(refresh, iFeeds, false);
        } else {
            refreshHelper.onFail(refresh, msg);
        }
    }

    @Override
    public void getRecUserSuc(List<UserInfo> users) {
        // A null list keeps the previous card; the first page is requested either way, so the
        // refresh chain continues.
        if (users != null) {
            recommendUser = new RecommendUser(users);
        }
        mPresenter.requestRecommendData(true, feedCount);
    }

    @Override
    public void showCollectFeedResult(boolean isSuc, String msg, Feed feed) {
        // getParentPosition finds the list item for the collected feed; its new count comes from
        // the callback feed's count via ToolUtil.getCount with true. A failure toasts only a
        // non-empty message.
        if (isSuc) {
            int parentPosition = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(parentPosition) instanceof BaseFeed) {
                Feed changeFeed = (Feed) feedAdapter.getItem(parentPosition);
                changeFeed.setIs_fav(1);
                changeFeed.setFavCount(ToolUtil.getCount(feed.getFavCount(), true));
                feedAdapter.notifyItemChanged(parentPosition + feedAdapter.getHeaderLayoutCount());
            }
        } else if (!TextUtils.isEmpty(msg))
            Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void showRemoveFeedResult(boolean isSuc, String msg, Feed feed) {
        // Same as the collect result but clears the favourite flag and passes false to
        // ToolUtil.getCount.
        if (isSuc) {
            int parentPosition = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(parentPosition) instanceof BaseFeed) {
                Feed changeFeed = (Feed) feedAdapter.getItem(parentPosition);
                changeFeed.setIs_fav(0);
                changeFeed.setFavCount(ToolUtil.getCount(feed.getFavCount(), false));
                feedAdapter.notifyItemChanged(parentPosition + feedAdapter.getHeaderLayoutCount());
            }
        } else if (!TextUtils.isEmpty(msg))
            Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void showLikeFeedResult(boolean isSuc, String msg, Feed feed) {
        // Sets the like flag and derives the like count from the callback feed with
        // ToolUtil.getCount and true.
        if (isSuc) {
            int parentPosition = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(parentPosition) instanceof BaseFeed) {
                Feed changeFeed = (Feed) feedAdapter.getItem(parentPosition);
                changeFeed.setIs_like(1);
                changeFeed.setLikeCount(ToolUtil.getCount(feed.getLikeCount(), true));
                feedAdapter.notifyItemChanged(parentPosition + feedAdapter.getHeaderLayoutCount());
            }
        } else if (!TextUtils.isEmpty(msg))
            Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void showCancelLikeFeedResult(boolean isSuc, String msg, Feed feed) {
        // Clears the like flag and derives the like count with ToolUtil.getCount and false.
        if (isSuc) {
            int parentPosition = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(parentPosition) instanceof BaseFeed) {
                Feed changeFeed = (Feed) feedAdapter.getItem(parentPosition);
                changeFeed.setIs_like(0);
                changeFeed.setLikeCount(ToolUtil.getCount(feed.getLikeCount(), false));
                feedAdapter.notifyItemChanged(parentPosition + feedAdapter.getHeaderLayoutCount());
            }
        } else if (!TextUtils.isEmpty(msg))
            Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void playStatusChange(AudioData data) {
        // Finds the item by feed id and changes it only when it is an audio feed with the same
        // audio id; its play flag follows whether the player state is STARTED.
        String feedId = data.getFeed_id();
        int position = feedAdapter.getPosition(feedId);
        if (feedAdapter.getItem(position) instanceof BaseFeed) {
            Feed entity = (Feed) feedAdapter.getItem(position);
            // 3 = audio feed
            if (entity.getFeedType() == 3 && entity.getAudio() != null
                    && TextUtils.equals(entity.getAudio().getFeed_audio_id(), data.getFeed_audio_id())) {
                if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED) {
                    entity.getAudio().setPlay(true);
                } else {
                    entity.getAudio().setPlay(false);
                }
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void musicChange(AudioData data) {
        // On a track change the matching audio item's play flag is cleared, so its row stops
        // showing as playing.
        String feedId = data.getFeed_id();
        int position = feedAdapter.getPosition(feedId);
        if (feedAdapter.getItem(position) instanceof BaseFeed) {
            Feed entity = (Feed) feedAdapter.getItem(position);
            if (entity.getFeedType() == 3 && entity.getAudio() != null
                    && TextUtils.equals(entity.getAudio().getFeed_audio_id(), data.getFeed_audio_id())) {
                entity.getAudio().setPlay(false);
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        }
    }

    /**************************************
     * EventBus
     **************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedToTopEvent(FeedToTopEvent event) {
        // Scrolls to the top and starts a refresh, which runs the same listener as a manual pull.
        if (!event.isFromFeed() && event.isgoToTop()) {
            recyclerView.smoothScrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        // Resets the offset and requests a refresh page directly, without requestRecUser, so the
        // current recommendUser is reused.
        feedCount = 0;
        mPresenter.requestRecommendData(true, feedCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent event) {
        // Same as login: offset reset, refresh page requested, recommended users not reloaded.
        feedCount = 0;
        mPresenter.requestRecommendData(true, feedCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeEvent(ThemeEvent event) {
        // Colours are read from the skin resources after a 50 ms main-thread delay; the event
        // itself is never read.
        RxTaskUtils.delayMain(50, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                int primaryColor = SkinCompatResources.getColor(getContext(), R.color.colorPrimary);
                int accentColor = SkinCompatResources.getColor(getContext(), R.color.white);
                refreshLayout.setPrimaryColors(primaryColor, accentColor);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedVoteEvent(FeedVotePresenter.FeedVoteEvent event) {
        // Share events change the share count only for a successful addition whose share object is
        // a Feed, deriving it from that feed's count; type 0 stores the feed for onResume.
        switch (event.getType()) {
            case FeedVotePresenter.FeedVoteEvent.VOTE_TYPE_SHARE:
                if (event.isSuc()
                        && event.isAdd() && event.getShareBean() != null
                        && event.getShareBean().getShareType() == ShareBean.SHARE_TYPE_FEED && event.getShareBean().getShareBean() != null
                        && event.getShareBean().getShareBean() instanceof Feed) {
                    Feed change = (Feed) event.getShareBean().getShareBean();
                    int parentPosition = feedAdapter.getParentPosition(change);
                    if (feedAdapter.getItem(parentPosition) instanceof BaseFeed) {
                        Feed feed = (Feed) feedAdapter.getItem(parentPosition);
                        feed.setShareCount(ToolUtil.getCount(change.getShareCount(), true));
                        feedAdapter.notifyItemChanged(parentPosition + feedAdapter.getHeaderLayoutCount());
                    }
                }
                break;
            case 0:
                if (event.getFeed() != null) {
                    refreshFeed = event.getFeed();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectFeedEvent(CollectEvent.CollectFeedEvent event) {
        // Handles collections made outside a detail page; unlike showCollectFeedResult, the new
        // count is derived from the list item's own favourite count.
        if (event.isSuc && !TextUtils.isEmpty(event.feedId) && !event.isDetail) {
            int position = feedAdapter.getPosition(event.feedId);
            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(position);
                feed.setIs_fav(1);
                feed.setFavCount(ToolUtil.getCount(feed.getFavCount(), true));
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onDestroy() {
        // AdHelper releases the ads held by the adapter before the base fragment is destroyed.
        AdHelper.onDestroy(feedAdapter);
        super.onDestroy();
    }

    /*****************************
     * 网络人关注回调
     *****************************/
    @Override
    public void followUserSuc(String msg, UserInfo user) {

    }

    /**
     * Follow and unfollow results for users and tags change nothing in this list, both on success
     * and on failure.
     */
    @Override
    public void followUserFail(String msg) {

    }

    @Override
    public void unFollowUserSuc(String msg, UserInfo user) {

    }

    @Override
    public void unFollowUserFail(String msg) {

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


    /*******************
     * BannerAdapter
     ********************/
    public static class BannerAdapter implements Holder<HomeBanner> {

        /**
         * Set in createView and used by UpdateUI, so each holder serves the single view it
         * created.
         */
        private ImageView imageView;

        /**
         * Only createHolder in the outer class creates holders.
         */
        private BannerAdapter() {
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final HomeBanner data) {
            // Pads 9 dp on the sides and 20 dp at the bottom, and loads the image with 6-px
            // rounded corners, using one drawable as both placeholder and error image.
            int left_right_padding = UiUtils.dip2px(context, 9);
            int bottom_padding = UiUtils.dip2px(context, 20);
            imageView.setPadding(left_right_padding, 0, left_right_padding, bottom_padding);
            Glide.with(context)
                    .load(data.getImage_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(CommUtils.createRoundRequestOptions(context, 6).placeholder(R.drawable.bg_banner_default).error(R.drawable.bg_banner_default))
                    .into(imageView);
            // A click forwards the banner link only when it is non-empty; banners without a link
            // do nothing.
            RxViewUtils.setOnClick(imageView, new Action1() {
                @Override
                public void call(Object view) {
                    if (!TextUtils.isEmpty(data.getLink())) {
                        sendMessage(data.getLink());
                    }
                }
            });
        }

        /**
         * Wraps the url in a QZonePushMessage with JUMP_WHAT and hands it to the application's
         * push handler through handleUrlMessage.
         */
        private void sendMessage(String url) {
            Message message = new Message();
            message.what = PushHandler.JUMP_WHAT;
            QZonePushMessage qZonePushMessage = new QZonePushMessage(url);
            message.obj = qZonePushMessage;
            QZoneApplication.getInstance().getPushHandler().handleUrlMessage(QZoneApplication.getInstance(), message);
        }
    }

}
