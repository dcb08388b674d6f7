/*
 * Shows the home follow feed as a pull-to-refresh list. HomeFollowPresenter supplies pages of
 * feeds, AdHelper mixes ads into each page, and RefreshHelper applies the result to FeedAdapter.
 * Results come back through the contact View callbacks. Vote, collect, share and scroll-to-top
 * news arrives over EventBus, and audio state arrives through the music player listener. Each of
 * these finds the matching Feed by id or object, changes it in place and redraws only that row,
 * shifted by the adapter's header count. initView creates the adapter, layout manager and refresh
 * helper that every callback dereferences.
 */
package cc.qzone.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.FeedAdapter;
import cc.qzone.adapter.HomeFollowUserAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ShareBean;
import cc.qzone.bean.feed.BaseFeed;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.FeedVoteContact;
import cc.qzone.contact.HomeFollowContact;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.event.CollectEvent;
import cc.qzone.event.FeedToTopEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.helper.music.MusicPlayerManager;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.presenter.HomeFollowPresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.utils.ToolUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:首页-关注分类
 */
public class FollowFragment extends BaseFragment<HomeFollowPresenter> implements HomeFollowContact.View, MFollowVoteContact.View, FeedVoteContact.View, MusicPlayer.MusicPlayStatusListener {

    @Presenter
    MFollowVotePresenter followVotePresenter;

    /**
     * Set by FollowFragment_ViewBinding from the layout and set back to null when that binding is
     * unbound.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_follow)
    RecyclerView rvFollow;

    /**
     * 动态的适配器
     **/
    private FeedAdapter feedAdapter;
    /**
     * Created in initView only when rvFollow has no layout manager yet. The scroll listener reads
     * it to find the first visible row.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Receives every page result or failure, together with its refresh flag. It also owns the
     * load-more trigger opened in initView.
     */
    private RefreshHelper<IFeed> refreshHelper;
    private RecyclerEmptyView emptyView;
    /**
     * Inflated only for a missing user or one following zero feed tags. While it is present, every
     * adapter data index must be shifted by getHeaderLayoutCount to reach its list row.
     */
    private View recommendHeader;
    private HomeFollowUserAdapter userAdapter;
    private List<UserInfo> recommendUsers = new ArrayList<>();
    /**
     * feedCount is the offset sent with the next page request. It counts only server feeds, not
     * inserted ads, and initData resets it to 0.
     */
    private int userCount = 0, feedCount = 0;

    @Presenter
    FeedVotePresenter votePresenter;

    private Feed refreshFeed;

    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments.
     */
    public static FollowFragment newInstance() {
        Bundle args = new Bundle();
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        // This layout must contain the refreshLayout and rv_follow ids, which the view binding
        // requires.
        return R.layout.fragment_home_follow;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // setHeaderAndEmpty(true) lets the recommend header stay visible while the empty view is
        // shown.
        feedAdapter = new FeedAdapter(votePresenter, false, null, this);
        feedAdapter.isShowFeaturedFlag = false;
        feedAdapter.setHeaderAndEmpty(true);
        if (rvFollow.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFollow.setLayoutManager(layoutManager);
        }
        rvFollow.setAdapter(feedAdapter);
        // Posts a FeedToTopEvent on every scroll callback, not only when the state changes.
        // visibleCount and lastDy are not read elsewhere.
        rvFollow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleCount = 0;
            int lastDy = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.lastDy = dy;
                // Positions here include headers. With the recommend header at 0, the flags turn
                // true once the row at position 2 is the first visible one.
                if (layoutManager.findFirstVisibleItemPosition() > 1) {
                    EventBus.getDefault().post(new FeedToTopEvent(true, true,true));
                } else if (layoutManager.findFirstVisibleItemPosition() <= 1) {
                    EventBus.getDefault().post(new FeedToTopEvent(true, false,false));
                }
            }
        });

        UserInfo info = UserManager.getInstance().getUserInfo();
        // The header is added once here; later changes to the user's tag count do not add or
        // remove it.
        if (info == null || (info != null && info.getFollow_feed_tag_count() == 0)) {
            recommendHeader = View.inflate(getContext(), R.layout.header_home_follow, null);
            feedAdapter.addHeaderView(recommendHeader);
        }

        // Starts in the loading state (startLoading below); RefreshHelper switches it to the empty
        // or failure state from page results.
        emptyView = new RecyclerEmptyView.Builder(getContext(), rvFollow)
                .setEmptyIcon(R.drawable.ic_empty)
                .setFailureIcon(R.drawable.bg_no_data)
                .setEmptyTip("想要更多的故事需从关注开始~")
                .create();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // initData zeroes both counters and requests page one with isRefresh true;
                // refreshHelper.overTime then receives this refresh layout.
                initData();
                refreshHelper.overTime(getActivity(), getContext(), refreshlayout);
            }
        });
        // 开始数据加载
        emptyView.startLoading();
        // The refresh listener above reads refreshHelper only when a pull happens, and by then
        // this assignment has run.
        refreshHelper = new RefreshHelper<IFeed>(refreshLayout, emptyView, feedAdapter);
        refreshHelper.openPreloading(rvFollow, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page from offset feedCount. For example, after two pages of 20
                // feeds each, it sends 40.
                mPresenter.getRecommendFeed(false, feedCount);
            }
        });
    }

    /**
     * Used both for the first load and for each pull-to-refresh. It resets the offset so the
     * presenter answers with isRefresh true.
     */
    @Override
    protected void initData() {
        super.initData();
        userCount = 0;
        feedCount = 0;
        mPresenter.getRecommendFeed(true, feedCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshFeed is set by a type 0 vote event and cleared once its counters are copied onto
        // the matching row.
        if (feedAdapter != null && refreshFeed != null) {
            // getPosition finds the row by feed id, and the counters are copied from the snapshot
            // instead of being recounted. The list row index is that position plus the header
            // count.
            int position = feedAdapter.getPosition(refreshFeed.getFeedId());
            // Only BaseFeed rows are updated; any other item, such as an ad, is left as it is.
            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(position);
                feed.setShareCount(refreshFeed.getShareCount());
                feed.setCommentCount(refreshFeed.getCommentCount());
                feed.setLike_count(refreshFeed.getLike_count());
                feed.setFavCount(refreshFeed.getFavCount());
                feed.setIs_like(refreshFeed.getIs_like());
                feed.setIs_fav(refreshFeed.getIs_fav());
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
                super.onSupportVisible();
            }
            // Cleared whether or not a row matched, so each snapshot is applied at most once.
            refreshFeed = null;
        }
    }

    @Override
    public void getRecommendUserSuc(List<UserInfo> userInfoList) {
        userCount += userInfoList.size();
        userAdapter.setNewData(userInfoList);
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRecommendUserFial(String message) {
        Log.i("000", message);
    }

    @Override
    public void getRecommendFeedSuc(boolean isRefresh, List<IFeed> feeds, boolean isEnd) {
        feedCount += feeds.size();
        String adid = AdHelper.getRandomAdId(Constants.Tencent_AD_FEED_DETAIL);
        List<IFeed> dataList = AdHelper.insertFeedAd(getContext(), isRefresh, feedAdapter, feeds, adid);
        refreshHelper.setData(isRefresh, dataList, isEnd);
    }

    @Override
    public void getRecommendFeedFail(boolean isRefresh, String msg) {
        refreshHelper.onFail(isRefresh, msg);
    }

    @Override
    public void followUserSuc(String showText, UserInfo user) {
        // indexOf depends on UserInfo equality with the returned user. An unknown user is ignored,
        // and only is_followed changes.
        int position = userAdapter.getData().indexOf(user);
        if (position < 0) return;
        userAdapter.getItem(position).setIs_followed(1);
        userAdapter.notifyItemChanged(position);
    }

    @Override
    public void followUserFail(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            Toasty.normal(getContext(), errorMsg).show();
        }
    }

    @Override
    public void unFollowUserSuc(String showText, UserInfo user) {
        // Mirror of followUserSuc, setting is_followed back to 0 on the matching user row.
        int position = userAdapter.getData().indexOf(user);
        if (position < 0) return;
        userAdapter.getItem(position).setIs_followed(0);
        userAdapter.notifyItemChanged(position);
    }

    @Override
    public void unFollowUserFail(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            Toasty.normal(getContext(), errorMsg).show();
        }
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
    protected boolean isLazyLoad() {
        return super.isLazyLoad();
    }

    /**
     * Tag follow and unfollow results are accepted but cause no change in this screen.
     */
    @Override
    public void followFeedTagSuc(String showMsg, FeedTag tag) {

    }

    @Override
    public void followFeedTagFail(String errorMsg) {

    }

    @Override
    public void unFollowFeedTagSuc(String showMsg, FeedTag tag) {

    }

    @Override
    public void unFollowFeedTagFail(String errorMsg) {

    }

    @Override
    public void showCollectFeedResult(boolean isSuccess, String errorMsg, Feed feed) {
        if (isSuccess) {
            int position = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                Feed iFeed = (Feed) feedAdapter.getItem(position);
                iFeed.setIs_fav(1);
                iFeed.setFavCount(ToolUtil.getCount(feed.getFavCount(), true));
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                Toasty.normal(getContext(), errorMsg).show();
            }
        }
    }

    @Override
    public void showRemoveFeedResult(boolean isSuccess, String errorMsg, Feed feed) {
        if (isSuccess) {
            int position = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                Feed iFeed = (Feed) feedAdapter.getItem(position);
                iFeed.setIs_fav(0);
                iFeed.setFavCount(ToolUtil.getCount(feed.getFavCount(), false));
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                Toasty.normal(getContext(), errorMsg).show();
            }
        }
    }

    @Override
    public void showLikeFeedResult(boolean isSuccess, String errorMsg, Feed feed) {
        if (isSuccess) {
            int position = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                Feed iFeed = (Feed) feedAdapter.getItem(position);
                iFeed.setIs_like(1);
                iFeed.setLikeCount(ToolUtil.getCount(feed.getLikeCount(), true));
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                Toasty.normal(getContext(), errorMsg).show();
            }
        }
    }

    @Override
    public void showCancelLikeFeedResult(boolean isSuccess, String errorMsg, Feed feed) {
        if (isSuccess) {
            int position = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                Feed iFeed = (Feed) feedAdapter.getItem(position);
                iFeed.setIs_like(0);
                iFeed.setLikeCount(ToolUtil.getCount(feed.getLikeCount(), false));
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                Toasty.normal(getContext(), errorMsg).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedToTopEvent(FeedToTopEvent feedToTopEvent) {
        if (!feedToTopEvent.isFromFeed() && feedToTopEvent.isgoToTop()) {
            rvFollow.smoothScrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedVoteEvent(FeedVotePresenter.FeedVoteEvent event) {
        switch (event.getType()) {
            case 0:
                if (event.getFeed() != null) {
                    refreshFeed = event.getFeed();
                }
                break;
            case FeedVotePresenter.FeedVoteEvent.VOTE_TYPE_SHARE:
                if (event.isSuc() && event.isAdd()) {
                    if (event.getShareBean() != null
                            && event.getShareBean().getShareType() == ShareBean.SHARE_TYPE_FEED) {
                        if (event.getShareBean().getShareBean() != null &&
                                event.getShareBean().getShareBean() instanceof Feed) {
                            Feed shareFeed = (Feed) event.getShareBean().getShareBean();
                            // The row is found by object through getParentPosition, while type 0
                            // matches by feed id in onResume.
                            int position = feedAdapter.getParentPosition(shareFeed);
                            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                                Feed feed = (Feed) feedAdapter.getItem(position);
                                feed.setShareCount(ToolUtil.getCount(shareFeed.getShareCount(), true));
                                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectFeedEvent(CollectEvent.CollectFeedEvent event) {
        if (event.isSuc && !TextUtils.isEmpty(event.feedId) && !event.isDetail) {
            int position = feedAdapter.getPosition(event.feedId);
            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                Feed iFeed = (Feed) feedAdapter.getItem(position);
                iFeed.setIs_fav(1);
                iFeed.setFavCount(ToolUtil.getCount(iFeed.getFavCount(), true));
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void playStatusChange(AudioData audio) {
        String feedID = audio.getFeed_id();
        int position = feedAdapter.getPosition(feedID);
        if (feedAdapter.getItem(position) instanceof BaseFeed) {
            Feed iFeed = (Feed) feedAdapter.getItem(position);
            if (iFeed.getFeedType() == 3 && iFeed.getAudio() != null && TextUtils.equals(iFeed.getAudio().getFeed_audio_id(), audio.getFeed_audio_id())) {
                if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED) {
                    iFeed.getAudio().setPlay(true);
                } else {
                    iFeed.getAudio().setPlay(false);
                }
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void musicChange(AudioData audio) {
        String feedID = audio.getFeed_id();
        int position = feedAdapter.getPosition(feedID);
        if (feedAdapter.getItem(position) instanceof BaseFeed) {
            Feed iFeed = (Feed) feedAdapter.getItem(position);
            if (iFeed.getFeedType() == 3 && iFeed.getAudio() != null && TextUtils.equals(iFeed.getAudio().getFeed_audio_id(), audio.getFeed_audio_id())) {
                iFeed.getAudio().setPlay(false);
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
        }
    }
}
