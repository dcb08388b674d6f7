/*
 * Shows feed results for a search keyword and keeps the shown rows in step with votes, favourites,
 * likes, edits and audio playback. Paging goes through SearchResultPresenter, with the page
 * counter kept in this fragment. refreshSearch and pull-to-refresh reset page to 1 and request it.
 * Load-more requests the current page, and getFeedSearchInfoSuc advances page and hands the list,
 * with an ad filled in by AdHelper, to RefreshHelper. EventBus handlers and presenter callbacks
 * find a row by feed id or by feed, then change it in place or remove it, offsetting each redraw
 * by the adapter's header count. Videos are released whenever the fragment pauses.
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
import cc.qzone.adapter.FeedAdapter;
import cc.qzone.bean.ShareBean;
import cc.qzone.bean.feed.BaseFeed;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.search.SearchAllBean;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.FeedVoteContact;
import cc.qzone.contact.SearchResultContact;
import cc.qzone.event.CollectEvent;
import cc.qzone.event.EditUserFeedEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.helper.ScrollCalculatorHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.helper.music.MusicPlayerManager;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.presenter.SearchResultPresenter;
import cc.qzone.utils.ToolUtil;

import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.stat.StatService;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing MusicPlayStatusListener is what routes audio changes to playStatusChange and
 * musicChange.
 */
public class SearchFeedFragment extends BaseFragment
    implements SearchResultContact.View, FeedVoteContact.View,
    MusicPlayer.MusicPlayStatusListener {
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.rv_search) RecyclerView rvSearch;

  @Presenter SearchResultPresenter searchPresenter;
  @Presenter FeedVotePresenter votePresenter;
  @Presenter MFollowVotePresenter followVotePresenter;
  private FeedAdapter feedAdapter;
  private RefreshHelper<IFeed> refreshHelper;
  /**
   * Built in initView from the video player view id and a vertical band around the middle of the
   * screen.
   */
  ScrollCalculatorHelper scrollCalculatorHelper;
  private RecyclerEmptyView emptyView;

  private Feed refreshFeed;

  /**
   * Starts as "", so a first refreshSearch with "" and mustFresh false is skipped, while any
   * non-empty key searches.
   */
  private String keyword = "";
  /**
   * Number of the next page to request. It is set to 1 on a new search or a pull-to-refresh, and
   * raised by one after each result with status not 0 and a non-null list. For example, once page
   * 1 succeeds, page becomes 2 and load-more asks for 2.
   */
  private int page = 1;

  public static SearchFeedFragment newInstance() {
    SearchFeedFragment fragment = new SearchFeedFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int setLayoutID() {
    return R.layout.fragment_search_all;
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {
    refreshLayout.setVisibility(View.INVISIBLE);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page has already been advanced by the previous success; after a failure it is left
        // unchanged, so load-more asks for the same page again.
        searchPresenter.requestSearch(2, keyword, false, page);
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request so a refresh always starts from the first page.
        page = 1;
        searchPresenter.requestSearch(2, keyword, true, page);
        refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
      }
    });
    rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
    // A band of 180 dp above and below the middle of the screen. For example, a 1920 px screen at
    // density 3 gives 960 − 540 = 420 and 960 + 540 = 1500.
    int minTop =
        CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 180);
    int maxBottom =
        CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 180);
    scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, minTop, maxBottom);
    feedAdapter = new FeedAdapter(votePresenter, null, this, true);
    rvSearch.setAdapter(feedAdapter);
    emptyView = new RecyclerEmptyView.Builder(getContext(), rvSearch).setEmptyIcon(
        R.drawable.bg_no_data)
        .setFailureIcon(R.drawable.bg_no_data)
        .setFullScreen(false)
        .create();
    refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, feedAdapter);
    rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
          showKeyboard(false);
        }
      }
    });
  }

  @Override protected boolean isOpenSwipe() {
    return false;
  }

  @Override protected boolean useEventBus() {
    return true;
  }

  @Override public boolean onBackPressedSupport() {
    return super.onBackPressedSupport();
  }

  @Override public void onResume() {
    super.onResume();
    // refreshFeed is set only by a type-0 vote event. It is cleared after the next resume copies
    // its counts and flags onto the matching row.
    if (feedAdapter != null && refreshFeed != null) {
      int position = feedAdapter.getPosition(refreshFeed.getFeedId());
      if (feedAdapter.getItem(position) instanceof BaseFeed) {
        Feed feed = (Feed) feedAdapter.getItem(position);
        feed.setShareCount(refreshFeed.getShareCount());
        feed.setCommentCount(refreshFeed.getCommentCount());
        feed.setLike_count(refreshFeed.getLike_count());
        feed.setFavCount(refreshFeed.getFavCount());
        feed.setIs_like(refreshFeed.getIs_like());
        feed.setIs_fav(refreshFeed.getIs_fav());
        // Adapter positions count header views as well, so the header count is added; row 4 with
        // one header redraws item 5.
        feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
        super.onSupportVisible();
      }
      // Cleared even when no row matched, so a stored vote is applied at most once.
      refreshFeed = null;
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Releasing every video player here means none keeps playing while the fragment is paused.
    GSYVideoManager.releaseAllVideos();
  }

  /**
   * Acts only when the key differs from the stored one or mustFresh is true. Before initView, the
   * key is still stored and page reset, so a later call with the same key searches only if
   * mustFresh is set.
   */
  @Override public void refreshSearch(String key, boolean mustFresh) {
    if (!TextUtils.equals(keyword, key) || mustFresh) {
      this.keyword = key;
      this.page = 1;
      if (feedAdapter != null) {
        feedAdapter.getData().clear();
        feedAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(keyword)) {
          refreshLayout.setVisibility(View.VISIBLE);
          emptyView.startLoading();
          searchPresenter.requestSearch(2, keyword, true, page);
          if (Constants.MTAOPEN) {
            Properties prop = new Properties();
            prop.setProperty("searchKey", String.valueOf(key));
            StatService.trackCustomKVEvent(getContext(), "searchUser", prop);
          }
        } else {
          refreshLayout.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  @Override
  public void getFeedSearchInfoSuc(boolean isRefresh, List<IFeed> list, boolean isEnd, int status) {
    // A status of 0 or a null list is treated as a failure: onFail gets an empty message and page
    // is not advanced.
    if (status != 0 && list != null) {
      page++;
      // A random ad id from the search-feed set, used for the ad that insertFeedAd places in this
      // page.
      String adId = AdHelper.getRandomAdId(Constants.Tencent_AD_SEARCH_FEED);
      List<IFeed> datas =
          AdHelper.insertFeedAd(getContext(), isRefresh, feedAdapter, list, adId);
      refreshHelper.setData(isRefresh, datas, isEnd);
    } else {
      refreshHelper.onFail(isRefresh, "");
    }
  }

  @Override public void getAllSearchInfoSuc(boolean isRefresh, SearchAllBean searchAllBean, boolean isEnd) {

  }

  @Override public void getUserSearchInfoSuc(boolean isRefresh, List<UserInfo> list, boolean isEnd, int status) {

  }

  @Override public void getTagSearchInfoSuc(boolean isRefresh, List<FeedTag> list, boolean isEnd, int status) {

  }


  @Subscribe(threadMode = ThreadMode.MAIN) public void onFeedVoteEvent(
      FeedVotePresenter.FeedVoteEvent event) {
    // Type 0 only stores the event's feed for onResume; share events update the row now; other
    // types change nothing.
    switch (event.getType()) {
      case 0:
        if (event.getFeed() != null) {
          refreshFeed = event.getFeed();
        }
        break;
      case FeedVotePresenter.FeedVoteEvent.VOTE_TYPE_SHARE:
        // Only a successful added share whose share bean is of feed type and wraps a Feed updates
        // the row, which is found with getParentPosition.
        if (event.isSuc() && event.isAdd()) {
          if (event.getShareBean() != null) {
            if (event.getShareBean().getShareType() == ShareBean.SHARE_TYPE_FEED) {
              if (event.getShareBean().getShareBean() != null) {
                if (event.getShareBean().getShareBean() instanceof Feed) {
                  Feed feed = (Feed) event.getShareBean().getShareBean();
                  int position = feedAdapter.getParentPosition(feed);
                  if (feedAdapter.getItem(position) instanceof BaseFeed) {
                    ((Feed) feedAdapter.getItem(position)).setShareCount(
                        ToolUtil.getCount(feed.getShareCount(), true));
                    feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
                  }
                }
              }
            }
          }
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onCollectFeedEvent(
      CollectEvent.CollectFeedEvent event) {
    if (event.isSuc) {
      if (!TextUtils.isEmpty(event.feedId)) {
        // Events marked isDetail are skipped. The others mark the row as favourited and derive its
        // count from the row's current count.
        if (!event.isDetail) {
          int position = feedAdapter.getPosition(event.feedId);
          if (feedAdapter.getItem(position) instanceof BaseFeed) {
            Feed feed = (Feed) feedAdapter.getItem(position);
            feed.setIs_fav(1);
            feed.setFavCount(ToolUtil.getCount(feed.getFavCount(), true));
            feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEditUserFeedEvent(
    EditUserFeedEvent event) {
    // A successful edit removes the matching row rather than updating it.
    if (event.isSuc()) {
      Feed feed = event.getFeed();
      int position = feedAdapter.getPosition(feed.getFeedId());
      if (feedAdapter.getItem(position) instanceof BaseFeed) {
        feedAdapter.removeItem(position);
      }
    }
  }

  /**
   * On success, the row is marked as favourited and its count is derived from the passed feed's
   * count with true. On failure, a non-empty message is shown as a toast.
   */
  @Override public void showCollectFeedResult(boolean isSuc, String msg, Feed feed) {
    if (isSuc) {
      int position = feedAdapter.getParentPosition(feed);
      if (feedAdapter.getItem(position) instanceof BaseFeed) {
        Feed mFeed = (Feed) feedAdapter.getItem(position);
        mFeed.setIs_fav(1);
        mFeed.setFavCount(ToolUtil.getCount(feed.getFavCount(), true));
        feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
      }
    } else {
      if (!TextUtils.isEmpty(msg)) {
        Toasty.normal(getContext(), msg).show();
      }
    }
  }

  /**
   * Mirrors showCollectFeedResult: it clears the favourite flag and passes false to
   * ToolUtil.getCount.
   */
  @Override public void showRemoveFeedResult(boolean isSuc, String msg, Feed feed) {
    if (isSuc) {
      int position = feedAdapter.getParentPosition(feed);
      if (feedAdapter.getItem(position) instanceof BaseFeed) {
        Feed mFeed = (Feed) feedAdapter.getItem(position);
        mFeed.setIs_fav(0);
        mFeed.setFavCount(ToolUtil.getCount(feed.getFavCount(), false));
        feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
      }
    } else {
      if (!TextUtils.isEmpty(msg)) {
        Toasty.normal(getContext(), msg).show();
      }
    }
  }

  /**
   * On success, the row is marked as liked and its like count is derived from the passed feed's
   * count.
   */
  @Override public void showLikeFeedResult(boolean isSuc, String msg, Feed feed) {
    if (isSuc) {
      int position = feedAdapter.getParentPosition(feed);
      if (feedAdapter.getItem(position) instanceof BaseFeed) {
        Feed mFeed = (Feed) feedAdapter.getItem(position);
        mFeed.setIs_like(1);
        mFeed.setLikeCount(ToolUtil.getCount(feed.getLikeCount(), true));
        feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
      }
    } else {
      if (!TextUtils.isEmpty(msg)) {
        Toasty.normal(getContext(), msg).show();
      }
    }
  }

  /**
   * Mirrors showLikeFeedResult: it clears the like flag and passes false to ToolUtil.getCount.
   */
  @Override public void showCancelLikeFeedResult(boolean isSuc, String msg, Feed feed) {
    if (isSuc) {
      int position = feedAdapter.getParentPosition(feed);
      if (feedAdapter.getItem(position) instanceof BaseFeed) {
        Feed mFeed = (Feed) feedAdapter.getItem(position);
        mFeed.setIs_like(0);
        mFeed.setLikeCount(ToolUtil.getCount(feed.getLikeCount(), false));
        feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
      }
    } else {
      if (!TextUtils.isEmpty(msg)) {
        Toasty.normal(getContext(), msg).show();
      }
    }
  }

  /**
   * Finds the row by the audio's feed id. Only an audio feed whose audio id matches gets its play
   * flag, which is true only while the player's state is STARTED.
   */
  @Override public void playStatusChange(AudioData Audio) {
    String feedId = Audio.getFeed_id();
    int position = feedAdapter.getPosition(feedId);
    if (feedAdapter.getItem(position) instanceof BaseFeed) {
      Feed mFeed = (Feed) feedAdapter.getItem(position);
      // feed type 3 is an audio feed
      if (mFeed.getFeedType() == 3) {
        if (mFeed.getAudio() != null) {
          if (TextUtils.equals(mFeed.getAudio().getFeed_audio_id(), Audio.getFeed_audio_id())) {
            if (MusicPlayer.getInstance().getStatus()
                == MusicPlayerManager.PlayState.STARTED) {
              mFeed.getAudio().setPlay(true);
            } else {
              mFeed.getAudio().setPlay(false);
            }
            feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
          }
        }
      }
    }
  }

  /**
   * Uses the same row match as playStatusChange but always clears the play flag, whatever the
   * player's state.
   */
  @Override public void musicChange(AudioData Audio) {
    String feedId = Audio.getFeed_id();
    int position = feedAdapter.getPosition(feedId);
    if (feedAdapter.getItem(position) instanceof BaseFeed) {
      Feed mFeed = (Feed) feedAdapter.getItem(position);
      if (mFeed.getFeedType() == 3) {
        if (mFeed.getAudio() != null) {
          if (TextUtils.equals(mFeed.getAudio().getFeed_audio_id(), Audio.getFeed_audio_id())) {
            mFeed.getAudio().setPlay(false);
            feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
          }
        }
      }
    }
  }
}
