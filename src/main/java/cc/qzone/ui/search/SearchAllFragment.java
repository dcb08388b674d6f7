/*
 * Shows the combined search result: one feed list with up to two header blocks, holding the first
 * matching feed tag and the first matching user, and applies follow, like, collect, share, edit
 * and audio-play changes to list items in place. refreshSearch clears the list and asks
 * searchPresenter for page 1. getAllSearchInfoSuc then rebuilds the headers on a refresh and
 * passes the feeds, with ads mixed in by AdHelper, to refreshHelper, which fills the adapter and
 * the empty view. The keyword, page and refreshFeed fields are shared by these callbacks, the
 * EventBus handlers and onResume. Item updates find a feed by id or by object, change it, then
 * notify its row at the adapter position plus the header count, because data positions exclude
 * headers while RecyclerView rows include them.
 */
package cc.qzone.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.FeedAdapter;
import cc.qzone.adapter.FeedTagAdapter;
import cc.qzone.adapter.SearchUserAdapter;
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
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.contact.SearchResultContact;
import cc.qzone.event.CollectEvent;
import cc.qzone.event.EditUserFeedEvent;
import cc.qzone.event.SearchTypeEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.helper.ScrollCalculatorHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.helper.music.MusicPlayerManager;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.presenter.SearchResultPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.manager.QZoneLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.stat.StatService;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the four search-result callbacks this class implements, only getAllSearchInfoSuc does any
 * work; the follow, vote and music callbacks update items in the shared feed list.
 */
public class SearchAllFragment extends BaseFragment implements SearchResultContact.View, MFollowVoteContact.View, FeedVoteContact.View, MusicPlayer.MusicPlayStatusListener {
    /**
     * Starts empty, so refreshSearch with an empty keyword and no forced refresh finds no change
     * and does nothing, while any non-empty first keyword starts a search.
     */
    private String keyword = "";
    /**
     * Every request in this class is sent just after page is set to 1; each non-null result then
     * increments it, but load-more is disabled, so no later page is requested here.
     */
    private int page = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    /**
     * feedAdapter holds the main list and also hosts feedTagView and userView as header views; the
     * other two adapters fill the inner lists of those headers.
     */
    private FeedAdapter feedAdapter;
    private FeedTagAdapter feedTagAdapter;
    private SearchUserAdapter userAdapter;

    @Presenter
    SearchResultPresenter searchPresenter;

    @Presenter
    FeedVotePresenter votePresenter;

    @Presenter
    MFollowVotePresenter followVotePresenter;

    public static SearchAllFragment newInstance() {
        Bundle bundle = new Bundle();
        SearchAllFragment fragment = new SearchAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The header roots and their "all" buttons are kept as fields so that each refresh result can
     * re-add the headers and rewrite their count text.
     */
    private View feedTagView;
    private View userView;
    private View moreTag;
    private View moreUser;

    /**
     * Built with a band 180dp above and below the screen centre, e.g. a 1920px screen at density 3
     * gives 960 ± 540, so top 420 and bottom 1500.
     */
    ScrollCalculatorHelper scrollCalculatorHelper;
    private RecyclerEmptyView emptyView;
    private RefreshHelper<IFeed> refreshHelper;
    /**
     * Holds the latest feed from a type 0 vote event until onResume copies its counts onto the
     * list item; null means nothing is pending.
     */
    private Feed refreshFeed;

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
        return R.layout.fragment_search_all;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //构建feed标签头部
        feedTagView = getLayoutInflater().inflate(R.layout.header_search_all_feedtag, null);
        RecyclerView rvTag = feedTagView.findViewById(R.id.rv_data);
        rvTag.setLayoutManager(new LinearLayoutManager(getContext()));
        feedTagAdapter = new FeedTagAdapter(this, R.layout.item_feed_tag_rectangle, followVotePresenter, 8);
        rvTag.setAdapter(feedTagAdapter);
        moreTag = feedTagView.findViewById(R.id.all_info);
        moreTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts a SearchTypeEvent carrying SEARCH_FEED_TAG on EventBus; this class
                // has no handler for it.
                EventBus.getDefault().post(new SearchTypeEvent(SearchActivity.SEARCH_FEED_TAG));
            }
        });

        //构建用户头部
        userView = getLayoutInflater().inflate(R.layout.header_search_all_user, null);
        RecyclerView rvUser = userView.findViewById(R.id.rv_data);
        rvUser.setLayoutManager(new LinearLayoutManager(getContext()));
        userAdapter = new SearchUserAdapter(R.layout.item_search_result_user, followVotePresenter, SearchUserAdapter.FLAGS_SEARCH_USER);
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because userAdapter is only ever filled from
                // getUser_profile_list.
                UserInfo userInfo = (UserInfo) adapter.getItem(position);
                CommUtils.seePersonalInfo(getActivity(), userInfo.getUid(), userInfo);
            }
        });
        rvUser.setAdapter(userAdapter);
        moreUser = userView.findViewById(R.id.all_info);
        moreUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SearchTypeEvent(SearchActivity.SEARCH_USER));
            }
        });

        // Kept hidden until refreshSearch receives a non-empty keyword, and hidden again when the
        // keyword is cleared.
        refreshLayout.setVisibility(View.INVISIBLE);
        // With load-more off, pull-to-refresh is the only gesture that requests data, always for
        // page 1 with isRefresh true.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Type 0 and isRefresh true are the same arguments refreshSearch uses, so a pull
                // repeats the current keyword's first request.
                searchPresenter.requestSearch(0, keyword, true, page);
                refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
            }
        });

        rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        if (rvSearch.getLayoutManager() == null) {
            QZoneLinearLayoutManager linearLayoutManager = new QZoneLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvSearch.setLayoutManager(linearLayoutManager);
        }
        // top and bottom are symmetric around half the screen height; the same 180dp offset is
        // subtracted for top and added for bottom.
        int top = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 180);
        int bottom = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, top, bottom);
        feedAdapter = new FeedAdapter(votePresenter, null, this, true);
        rvSearch.setAdapter(feedAdapter);
        emptyView = new RecyclerEmptyView.Builder(getContext(), rvSearch)
                .setEmptyIcon(R.drawable.bg_no_data)
                .setFailureIcon(R.drawable.bg_no_data)
                .setFullScreen(false)
                .create();
        // Lets the empty view show while headers are present, so a result with tags or users but
        // no feeds can still show both.
        feedAdapter.setHeaderAndEmpty(true);
        // refreshHelper takes the layout, empty view and adapter created above, so it has to be
        // built after all three.
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, feedAdapter);

        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll, in either direction, hides the keyboard; horizontal-only
                // movement (dy 0) leaves it open.
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });
    }

    @Override
    public void refreshSearch(String newKeyword, boolean needOnceRefresh) {
        // Runs on a changed keyword or when forced. keyword and page are stored before the null
        // check, so a call before initView records the keyword but starts nothing, and a repeat
        // with that keyword later needs needOnceRefresh.
        if (!TextUtils.equals(keyword, newKeyword) || needOnceRefresh) {
            keyword = newKeyword;
            page = 1;
            if (feedAdapter == null) {
                return;
            }
            // The old results are cleared before the new request, so stale feeds never stay
            // visible while the next search loads or after the keyword is emptied.
            feedAdapter.getData().clear();
            feedAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(keyword)) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.startLoading();
                searchPresenter.requestSearch(0, keyword, true, page);
                // The analytics event is sent only when Constants.MTAOPEN is set, with the new
                // keyword under "searchKey".
                if (Constants.MTAOPEN) {
                    Properties prop = new Properties();
                    prop.setProperty("searchKey", String.valueOf(newKeyword));
                    StatService.trackCustomKVEvent(getContext(), "searchUser", prop);
                }
            } else {
                refreshLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void getAllSearchInfoSuc(boolean isRefresh, SearchAllBean allData, boolean isEnd) {
        // A null result is treated as a failure; refreshHelper.onFail gets an empty message and
        // the current isRefresh flag.
        if (allData != null) {
            page++;
            List<Feed> feedList = new ArrayList<>();
            // A null or empty feed list leaves feedList as a fresh empty list, so the ad helper
            // and refreshHelper never receive null.
            if (allData.getFeed_list() != null && allData.getFeed_list().size() > 0) {
                feedList = allData.getFeed_list();
            }
            String adId = AdHelper.getRandomAdId(Constants.Tencent_AD_SEARCH_ALL);
            // The double cast reuses the List of Feed as a List of IFeed, so that ad items can sit
            // beside feeds; the list it returns is what refreshHelper shows.
            List<IFeed> insertAdFeeds = AdHelper.insertFeedAd(getContext(), isRefresh, feedAdapter, (List<IFeed>) (List) feedList, adId);
            if (isRefresh) {
                // Headers are cleared on each refresh before being re-added, so repeated searches
                // never stack copies; the tag block is always added before the user block.
                feedAdapter.removeAllHeaderView();
                if (allData.getFeed_tag_list() != null && allData.getFeed_tag_list().size() > 0) {
                    // Only the first tag is shown inline; for example, three tags give a one-item
                    // list, while getFeed_tag_total still drives the count text.
                    if (allData.getFeed_tag_list().size() > 1) {
                        feedTagAdapter.setNewData(allData.getFeed_tag_list().subList(0, 1));
                    } else {
                        feedTagAdapter.setNewData(allData.getFeed_tag_list());
                    }
                    int num = allData.getFeed_tag_total();
                    // For example, a total of 5 shows the "all" button with text "5" plus a fixed
                    // suffix, while a total of 0 or 1 hides the button.
                    if (num > 1) {
                        moreTag.setVisibility(View.VISIBLE);
                        TextView text = feedTagView.findViewById(R.id.tv_all_info);
                        text.setText(num + "个结果 >");
                    } else {
                        moreTag.setVisibility(View.GONE);
                    }

                    feedAdapter.addHeaderView(feedTagView);
                }

                if (allData.getUser_profile_list() != null && allData.getUser_profile_list().size() > 0) {
                    if (allData.getUser_profile_list().size() > 1) {
                        userAdapter.setNewData(allData.getUser_profile_list().subList(0, 1));
                    } else {
                        userAdapter.setNewData(allData.getUser_profile_list());
                    }
                    int num = allData.getUser_profile_total();
                    // The user block's text shows the total only when it exceeds 1.
                    if (num > 1) {
                        TextView text = userView.findViewById(R.id.tv_all_info);
                        text.setText(num + "个结果 >");
                    } else {
                        ((TextView) userView.findViewById(R.id.tv_all_info)).setText("查看全部 >");
                    }
                    feedAdapter.addHeaderView(userView);
                }
                // The empty view is used only when neither header was added, so a result with only
                // tags or users is not shown as empty.
                if (feedAdapter.getHeaderLayoutCount() > 0) {
                    refreshHelper.setUserEmptyView(false);
                } else {
                    refreshHelper.setUserEmptyView(true);
                }
                refreshHelper.setData(isRefresh, insertAdFeeds, isEnd);
            } else {
                if (feedAdapter.getHeaderLayoutCount() > 0) {
                    refreshHelper.setUserEmptyView(false);
                } else {
                    refreshHelper.setUserEmptyView(true);
                }
                refreshHelper.setData(isRefresh, insertAdFeeds, isEnd);
            }
        } else {
            refreshHelper.onFail(isRefresh, "");
        }
    }

    /**
     * The single-type search callbacks have no work to do in this combined view.
     */
    @Override
    public void getUserSearchInfoSuc(boolean isRefresh, List<UserInfo> data, boolean isEnd, int page) {

    }

    @Override
    public void getTagSearchInfoSuc(boolean isRefresh, List<FeedTag> data, boolean isEnd, int page) {

    }

    @Override
    public void getFeedSearchInfoSuc(boolean isRefresh, List<IFeed> data, boolean isEnd, int page) {

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    /**
     * Copies counts and like/fav flags from the feed recorded by a type 0 vote event onto the
     * matching list item. refreshFeed is cleared once applied, so a later resume keeps newer
     * values.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (feedAdapter != null && refreshFeed != null) {
            // The item is found by feed id; the instanceof check skips ads and any id that is no
            // longer in the list.
            int index = feedAdapter.getPosition(refreshFeed.getFeedId());
            if (feedAdapter.getItem(index) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(index);
                feed.setShareCount(refreshFeed.getShareCount());
                feed.setCommentCount(refreshFeed.getCommentCount());
                feed.setLike_count(refreshFeed.getLike_count());
                feed.setFavCount(refreshFeed.getFavCount());
                feed.setIs_like(refreshFeed.getIs_like());
                feed.setIs_fav(refreshFeed.getIs_fav());
                feedAdapter.notifyItemChanged(index + feedAdapter.getHeaderLayoutCount());
                super.onSupportVisible();
            }
            // Cleared even when no matching item was found, so a stale snapshot is not applied on
            // a later resume.
            refreshFeed = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every video player when the fragment pauses, so playback does not continue off
        // screen.
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void followUserSuc(String message, UserInfo user) {
        feedAdapter.getData().indexOf(user);
    }

    @Override
    public void followUserFail(String message) {
        // A failure toast is shown only for a non-empty message; an empty message fails silently.
        if (!TextUtils.isEmpty(message)) {
            Toasty.normal(getContext(), message).show();
        }
    }

    @Override
    public void unFollowUserSuc(String message, UserInfo user) {
        feedAdapter.getData().indexOf(user);
    }

    @Override
    public void unFollowUserFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toasty.normal(getContext(), message).show();
        }
    }

    @Override
    public void followFeedTagSuc(String message, FeedTag feedTag) {
        feedAdapter.getData().indexOf(feedTag);
    }

    @Override
    public void unFollowFeedTagSuc(String message, FeedTag feedTag) {

    }

    @Override
    public void followFeedTagFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toasty.normal(getContext(), message).show();
        }
    }

    @Override
    public void unFollowFeedTagFail(String message) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedVoteEvent(FeedVotePresenter.FeedVoteEvent event) {
        // Type 0 only records the event's feed for onResume to apply; the share case changes the
        // list item at once.
        switch (event.getType()) {
            case 0:
                if (event.getFeed() != null) {
                    refreshFeed = event.getFeed();
                }
                break;
            case FeedVotePresenter.FeedVoteEvent.VOTE_TYPE_SHARE:
                // Reacts only to a successful added share whose payload is a feed; other share
                // types and removals are ignored.
                if (event.isSuc() && event.isAdd() && event.getShareBean() != null && event.getShareBean().getShareType() == ShareBean.SHARE_TYPE_FEED && event.getShareBean().getShareBean() != null && event.getShareBean().getShareBean() instanceof Feed) {
                    Feed feed = (Feed) event.getShareBean().getShareBean();
                    int index = feedAdapter.getParentPosition(feed);
                    if (feedAdapter.getItem(index) instanceof BaseFeed) {
                        ((Feed) feedAdapter.getItem(index)).setShareCount(ToolUtil.getCount(feed.getShareCount(), true));
                        feedAdapter.notifyItemChanged(index + feedAdapter.getHeaderLayoutCount());
                    }
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectFeedEvent(CollectEvent.CollectFeedEvent event) {
        // Skips failed events, events without a feed id and events with isDetail set.
        if (event.isSuc && !TextUtils.isEmpty(event.feedId) && !event.isDetail) {
            int index = feedAdapter.getPosition(event.feedId);
            if (feedAdapter.getItem(index) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(index);
                feed.setIs_fav(1);
                // Here the new fav count comes from the list item's own count, while
                // showCollectFeedResult uses the count carried by feedData.
                feed.setFavCount(ToolUtil.getCount(feed.getFavCount(), true));
                feedAdapter.notifyItemChanged(index + feedAdapter.getHeaderLayoutCount());
            }
        }
    }



    @Override
    public void showCollectFeedResult(boolean isSuc, String message, Feed feedData) {
        if (isSuc) {
            // The feed is located by object through getParentPosition rather than by id; only
            // BaseFeed items are changed.
            int index = feedAdapter.getParentPosition(feedData);
            if (feedAdapter.getItem(index) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(index);
                feed.setIs_fav(1);
                feed.setFavCount(ToolUtil.getCount(feedData.getFavCount(), true));
                feedAdapter.notifyItemChanged(index + feedAdapter.getHeaderLayoutCount());
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                Toasty.normal(getContext(), message).show();
            }
        }
    }

    @Override
    public void showRemoveFeedResult(boolean isSuc, String message, Feed feedData) {
        if (isSuc) {
            int index = feedAdapter.getParentPosition(feedData);
            if (feedAdapter.getItem(index) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(index);
                feed.setIs_fav(0);
                // Passing false to getCount gives the reduced count after removal, the reverse of
                // the collect case.
                feed.setFavCount(ToolUtil.getCount(feedData.getFavCount(), false));
                feedAdapter.notifyItemChanged(index + feedAdapter.getHeaderLayoutCount());
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                Toasty.normal(getContext(), message).show();
            }
        }
    }

    @Override
    public void showLikeFeedResult(boolean isSuc, String message, Feed feedData) {
        if (isSuc) {
            int index = feedAdapter.getParentPosition(feedData);
            if (feedAdapter.getItem(index) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(index);
                feed.setIs_like(1);
                // The like count is taken from feedData, the feed passed back with the result, and
                // then stored on the list item.
                feed.setLikeCount(ToolUtil.getCount(feedData.getLikeCount(), true));
                feedAdapter.notifyItemChanged(index + feedAdapter.getHeaderLayoutCount());
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                Toasty.normal(getContext(), message).show();
            }
        }
    }

    @Override
    public void showCancelLikeFeedResult(boolean isSuc, String message, Feed feedData) {
        if (isSuc) {
            int index = feedAdapter.getParentPosition(feedData);
            if (feedAdapter.getItem(index) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(index);
                feed.setIs_like(0);
                feed.setLikeCount(ToolUtil.getCount(feedData.getLikeCount(), false));
                feedAdapter.notifyItemChanged(index + feedAdapter.getHeaderLayoutCount());
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                Toasty.normal(getContext(), message).show();
            }
        }
    }

    @Override
    public void playStatusChange(AudioData audioBean) {
        String feedId = audioBean.getFeed_id();
        int index = feedAdapter.getPosition(feedId);
        if (feedAdapter.getItem(index) instanceof BaseFeed) {
            Feed feed = (Feed) feedAdapter.getItem(index);
            if (feed.getFeedType() == 3) {
                if (feed.getAudio() != null && TextUtils.equals(feed.getAudio().getFeed_audio_id(), audioBean.getFeed_audio_id())) {
                    if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED) {
                        feed.getAudio().setPlay(true);
                    } else {
                        feed.getAudio().setPlay(false);
                    }
                    feedAdapter.notifyItemChanged(index + feedAdapter.getHeaderLayoutCount());
                }
            }
        }
    }

    @Override
    public void musicChange(AudioData audioBean) {
        String feedId = audioBean.getFeed_id();
        int index = feedAdapter.getPosition(feedId);
        if (feedAdapter.getItem(index) instanceof BaseFeed) {
            Feed feed = (Feed) feedAdapter.getItem(index);
            if (feed.getFeedType() == 3) {
                if (feed.getAudio() != null && TextUtils.equals(feed.getAudio().getFeed_audio_id(), audioBean.getFeed_audio_id())) {
                    feed.getAudio().setPlay(false);
                    feedAdapter.notifyItemChanged(index + feedAdapter.getHeaderLayoutCount());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserFeedEvent(EditUserFeedEvent event) {
        if (event.isSuc()) {
            Feed feed = event.getFeed();
            int position = feedAdapter.getPosition(feed.getFeedId());
            if (feedAdapter.getItem(position) instanceof BaseFeed) {
                feedAdapter.removeItem(position);
            }
        }
    }
}
