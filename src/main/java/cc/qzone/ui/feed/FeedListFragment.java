/*
 * Shows a paged, pull-to-refresh list of feeds from one of seven sources picked by requestType:
 * channel, sub-topic, tag, followed users, collection, one user, or attended tag. It also keeps
 * the list in step with changes made elsewhere. initView reads the arguments, wires the three
 * RecyclerViews, the adapters and the refresh and load-more listeners. Each refresh or load-more
 * switches on requestType to a presenter call that carries the shared offset start. Answers come
 * back through getFeedListSuc and getFeedListFail, which advance start and pass the ad-interleaved
 * page to RefreshHelper. EventBus subscribers and the vote and collect callbacks find an item by
 * feed id, patch it in place, and notify the adapter at data index plus header count. The scroll
 * listener drives video autoplay through a ScrollCalculatorHelper, and audio play state is copied
 * into feed items.
 */
package cc.qzone.ui.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.FeedAdapter;
import cc.qzone.adapter.FeedTagAdapter;
import cc.qzone.adapter.NavTopicAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.feed.BaseFeed;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.constant.Constants;
import cc.qzone.contact.FeedListContact;
import cc.qzone.contact.FeedVoteContact;
import cc.qzone.event.CollectEvent;
import cc.qzone.event.EditNoteNameEvent;
import cc.qzone.event.EditUserFeedEvent;
import cc.qzone.event.FeedRefreshEvent;
import cc.qzone.event.FeedTagRefreshEvent;
import cc.qzone.event.FeedToTopEvent;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.MusicChangeEvent;
import cc.qzone.event.MusicStatusChangeEvent;
import cc.qzone.event.RefreshEvent;
import cc.qzone.event.RefreshFeedTagEvent;
import cc.qzone.event.SelectTopicEvent;
import cc.qzone.event.TopicChangeEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.helper.ScrollCalculatorHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.helper.music.MusicPlayerManager;
import cc.qzone.presenter.FeedListPresenter;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.manager.QZoneLinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.NetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedListFragment extends BaseFragment<FeedListPresenter> implements FeedListContact.View, FeedVoteContact.View, View.OnClickListener, MusicPlayer.MusicPlayStatusListener {
    /**
     * These are the values of requestType. The refresh and load-more switches have a case for each
     * one and no default, so a new value without a case would reset start and request nothing.
     */
    public static final int REQUEST_TYPE_CHANNEL = 0;
    public static final int REQUEST_TYPE_TOPIC = 1;
    public static final int REQUEST_TYPE_FEED_TAG = 2;
    public static final int REQUEST_TYPE_FOLLOW_USER = 3;
    public static final int REQUEST_TYPE_COLLECTION = 4;
    public static final int REQUEST_TYPE_USER = 5;
    public static final int REQUEST_TYPE_ATTEND_FEED_TAG = 6;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_topic_feed_tags)
    RelativeLayout rlTopicFeedTags;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.rv_feed_list)
    RecyclerView rvFeedList;
    @BindView(R.id.rv_feed_tags)
    RecyclerView rvFeedTags;
    /**
     * Handed to FeedAdapter so that item buttons can call it. Its results come back through the
     * show*Result callbacks near the end of the class.
     */
    @Presenter
    FeedVotePresenter votePresenter;

    private NavTopicAdapter navTopicAdapter;

    private FeedTagAdapter feedTagAdapter;

    /**
     * Applies each page to feedAdapter and drives the load-more state and the empty view. It is
     * created in initView after the refresh listener is set. That listener only reads it when a
     * refresh fires.
     */
    private RefreshHelper<IFeed> refreshHelper;

    private RecyclerEmptyView emptyView;

    private FeedAdapter feedAdapter;

    private LinearLayoutManager layoutManager;

    private View headerView;

    /**
     * Offset of the next page to request. Every refresh resets it to 0, and every page received
     * adds its raw size. For example, two pages of 20 feeds leave it at 40, however many ads were
     * inserted.
     */
    private int start = 0;

    private String uid = "";    // 指定用户的uid

    private String channelId;    // 父栏目ID

    private String topicId;      // 切换频道（子栏目）ID

    private String feedTagId;    //   话题的ID

    /**
     * Holds a feed sent back from the detail page in a vote event of type 0. onResume copies its
     * counters into the matching list item and then sets it back to null.
     */
    private Feed refreshFeed;    // 详情页数据有改变刷新详情页

    /**
     * Can change at runtime: tapping a sub-topic in a channel list switches it from CHANNEL to
     * TOPIC.
     */
    private int requestType;     // 纪录请求类型

    /**
     * The "best" default is always overwritten in initView by the argument value. That value falls
     * back to "" when the key is absent or null.
     */
    private String sortType = "best";       // 排序类型

    /**
     * While true, the scroll listener skips the autoplay calculation.
     */
    boolean mFull = false;      // 播放页全屏变量

    private String likeCount = ""; //收到的赞
    private String recommendCount = ""; //推荐的文章

    ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * Adapter positions, header rows included, refreshed on every scroll callback.
     */
    int firstVisibleItem, lastVisibleItem;

    private List<Topic> topics = new ArrayList<>();

    private List<FeedTag> feedTags = new ArrayList<>();

    /**
     * Header offering a publish entry, inflated in initView together with avatar and toPublish
     * inside it. setHeaderView only attaches it to followed-user lists.
     */
    View firstFeedView;
    View firstViewGroup;

    CircleImageView avatar;

    ImageView toPublish;

    /**
     * @param requestType 请求api类型
     * @param channelId   父栏目ID
     * @param topicId     切换频道（子栏目）ID
     * @param feedTagId   话题的ID
     * @param sortType    最热话题类型（best/）
     */
    public static FeedListFragment newInstance(int requestType, String channelId, String topicId, String feedTagId, String sortType, String their_uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", requestType);
        bundle.putString("channelId", channelId);
        bundle.putString("topicId", topicId);
        bundle.putString("feedTagId", feedTagId);
        bundle.putString("sortType", sortType);
        bundle.putString("uid", their_uid);
        FeedListFragment feedListFragment = new FeedListFragment();
        feedListFragment.setArguments(bundle);
        return feedListFragment;
    }

    /**
     * Only requestType, uid and the two counts are stored. channelId, topicId, feedTagId and
     * sortType therefore read back as "" in initView.
     */
    public static FeedListFragment newInstanceByUser(int requestType, String like, String recommend, String their_uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", requestType);
        bundle.putString("uid", their_uid);
        bundle.putString("likeCount", like);
        bundle.putString("recommendCount", recommend);
        FeedListFragment feedListFragment = new FeedListFragment();
        feedListFragment.setArguments(bundle);
        return feedListFragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_base_feed_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // getArguments() must not be null, so the fragment has to be built through one of the two
        // factories.
        requestType = getArguments().getInt("requestType", 0);
        channelId = getArguments().getString("channelId", "");
        topicId = getArguments().getString("topicId", "");
        feedTagId = getArguments().getString("feedTagId", "");
        sortType = getArguments().getString("sortType", "");
        uid = getArguments().getString("uid", "");
        likeCount = getArguments().getString("likeCount", "");
        recommendCount = getArguments().getString("recommendCount", "");
        // Inflated without a parent so that it can be added to the adapter later as a header.
        firstFeedView = getLayoutInflater().inflate(R.layout.head_first_feed, null);
        avatar = firstFeedView.findViewById(R.id.iv_avatar);
        toPublish = firstFeedView.findViewById(R.id.first_feed);
        firstViewGroup = firstFeedView.findViewById(R.id.ll_first_view);
        firstViewGroup.setOnClickListener(this);
        toPublish.setOnClickListener(this);
        // 初始化子栏目布局
        if (requestType == REQUEST_TYPE_CHANNEL) {
            if (rvTopic.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvTopic.setLayoutManager(layoutManager);
            }
            rvTopic.setNestedScrollingEnabled(false);
            navTopicAdapter = new NavTopicAdapter(getContext());
            navTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // After this switch, every later refresh and load-more calls
                    // getFeedListByTopic. The initial selection in showTopics and
                    // onTopicChangeEvent both require CHANNEL, so they no longer apply to this
                    // list.
                    requestType = REQUEST_TYPE_TOPIC;   // 初始化点击 进入 刷新 加载更多 都是topic id
                    Topic topic = (Topic) adapter.getItem(position);
                    if (topic != null && !TextUtils.isEmpty(topic.getTopic_id())) {
                        topicId = topic.getTopic_id();
                        navTopicAdapter.setSelectPosition(position);
                        // autoRefresh ends in onRefresh, which resets start and fetches the chosen
                        // topic. The list then jumps to its top, and a sticky SelectTopicEvent
                        // carries the channel and topic to subscribers, including ones that
                        // register later.
                        refreshLayout.autoRefresh();
                        // 回到顶部
                        LinearLayoutManager manager = (LinearLayoutManager) rvFeedList.getLayoutManager();
                        manager.scrollToPositionWithOffset(0, 0);
                        EventBus.getDefault().postSticky(new SelectTopicEvent(channelId, topicId));
                    }
                }
            });
            rvTopic.setAdapter(navTopicAdapter);
        }

        // 初始化最热话题切换布局
        if (rvFeedTags.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvFeedTags.setLayoutManager(layoutManager);
        }
        feedTagAdapter = new FeedTagAdapter(R.layout.item_feed_tag_white);
        rvFeedTags.setAdapter(feedTagAdapter);

        // 初始化数据布局
        if (rvFeedList.getLayoutManager() == null) {
            layoutManager = new QZoneLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvFeedList.setLayoutManager(layoutManager);
        }

        // 列表自动播放
        int minTopY = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 180);
        int maxBottomY = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, minTopY, maxBottomY);
        // The second and third constructor arguments depend on the type: USER passes false and
        // true, FOLLOW_USER passes true and false, and every other type passes whether it is
        // COLLECTION, plus null.
        if (REQUEST_TYPE_USER == requestType) {
            feedAdapter = new FeedAdapter(votePresenter, false, true, this);
        } else if (REQUEST_TYPE_FOLLOW_USER == requestType) {
            feedAdapter = new FeedAdapter(votePresenter, true, false, this);
        } else {
            feedAdapter = new FeedAdapter(votePresenter, requestType == REQUEST_TYPE_COLLECTION, null, this);
        }

        // The featured flag is hidden only for a tag list sorted by "best". Every other type or
        // sort shows it.
        if (requestType == REQUEST_TYPE_FEED_TAG && TextUtils.equals(sortType, "best")) {
            feedAdapter.isShowFeaturedFlag = false;
        } else {
            feedAdapter.isShowFeaturedFlag = true;
        }
        // One listener hides and shows the topic and tag bar, feeds the autoplay helper, and posts
        // scroll-to-top events. Its own fields live as long as the list, and lastDy keeps the dy
        // of the previous onScrolled call.
        rvFeedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleCount = 0;
            int lastDy = 0;
            boolean canShow = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滑动且上次是向上滑动时显示顶部栏
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rlTopicFeedTags.isShown()
                        && lastDy < 0) {
                    rlTopicFeedTags.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem;
                if (requestType == REQUEST_TYPE_CHANNEL || requestType == REQUEST_TYPE_TOPIC) {
                    //第一个item不响应监听事件
                    if (firstVisibleItem == 0) {
                        rlTopicFeedTags.setVisibility(View.VISIBLE);
                    } else {
                        //向上滑动
                        if (dy < 0 && Math.abs(dy - lastDy) > 150) {
                            rlTopicFeedTags.setVisibility(View.VISIBLE);
                        }
                        //向下滑动
                        if (dy > 0 && Math.abs(dy - lastDy) > 50) {
                            rlTopicFeedTags.setVisibility(View.GONE);
                        }
                    }
                }
                // Autoplay is not recalculated while mFull is set.
                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
                // While the first visible position is above 1, this posts on every scroll
                // callback, not only once. When the first visible position is back at 1 or below
                // and the list is moving up, it posts the other flag set.
                if (requestType == REQUEST_TYPE_CHANNEL || requestType == REQUEST_TYPE_TOPIC || requestType == REQUEST_TYPE_USER) {
                    if (layoutManager.findFirstVisibleItemPosition() > 1) {
                        //滑离顶部时通知显示回到顶部按钮
                        EventBus.getDefault().post(new FeedToTopEvent(true, true, true));
                    } else if (layoutManager.findFirstVisibleItemPosition() <= 1 && dy < 0) {
                        EventBus.getDefault().post(new FeedToTopEvent(true, false, false));
                    }
                }
                // Saved last, so both the thresholds above and onScrollStateChanged compare
                // against the previous frame.
                lastDy = dy;
            }
        });

        // The header is added before setAdapter, so the adapter starts with it in place.
        if (requestType == REQUEST_TYPE_FOLLOW_USER) {
            setHeaderView();
        }
        rvFeedList.setAdapter(feedAdapter);

        // 自定义空布局
        emptyView = new RecyclerEmptyView.Builder(getContext(), rvFeedList)
                .setEmptyIcon(R.drawable.bg_no_data)
                .setFailureIcon(R.drawable.bg_no_data)
                .setFullScreen(true)
                .create();

        // 初始化刷新加载帮助类
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                start = 0;
                switch (requestType) {
                    case REQUEST_TYPE_CHANNEL:  // 父栏目
                        // Channel lists also pass topicId, which is "" until a sub-topic is
                        // chosen.
                        mPresenter.getFeedListByChannel(true, start, channelId, topicId);
                        break;
                    case REQUEST_TYPE_TOPIC:    // 子栏目
                        mPresenter.getFeedListByTopic(true, start, channelId, topicId);
                        break;
                    case REQUEST_TYPE_FEED_TAG:  // 话题 请求热门数据
                        mPresenter.getFeedListByTag(true, start, feedTagId, sortType);
                        break;
                    case REQUEST_TYPE_FOLLOW_USER:  // 关注用户列表
                        mPresenter.getFeedListByFollowUser(true, start);
                        break;
                    case REQUEST_TYPE_COLLECTION:  //  收藏
                        mPresenter.getCollectFeed(true, start, channelId);
                        break;
                    case REQUEST_TYPE_USER:    // 用户发表过的动态列表
                        mPresenter.getFeedListByUser(uid, true, start, "");
                        break;
                    case REQUEST_TYPE_ATTEND_FEED_TAG:// 用户感兴趣的话题
                        mPresenter.getFeedListByAttendFeedTag(uid, true, start, feedTagId);
                        break;
                }
                refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
            }
        });


        // openPreloading attaches load-more to rvFeedList. Each request reuses the same switch
        // with false and the current start, so the offset is the number of feeds this list has
        // received so far.
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, feedAdapter);
        //加载更多
        refreshHelper.openPreloading(rvFeedList, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                switch (requestType) {
                    case REQUEST_TYPE_CHANNEL:  // 父栏目
                        mPresenter.getFeedListByChannel(false, start, channelId, topicId);
                        break;
                    case REQUEST_TYPE_TOPIC:   // 子栏目
                        mPresenter.getFeedListByTopic(false, start, channelId, topicId);
                        break;
                    case REQUEST_TYPE_FEED_TAG:  // 话题
                        mPresenter.getFeedListByTag(false, start, feedTagId, sortType);
                        break;
                    case REQUEST_TYPE_FOLLOW_USER:  // 关注用户列表
                        mPresenter.getFeedListByFollowUser(false, start);
                        break;
                    case REQUEST_TYPE_COLLECTION:  //  收藏
                        mPresenter.getCollectFeed(false, start, channelId);
                        break;
                    case REQUEST_TYPE_USER:    // 用户发表过的动态列表
                        mPresenter.getFeedListByUser(uid, false, start, "");
                        break;
                    case REQUEST_TYPE_ATTEND_FEED_TAG: // 用户感兴趣的话题
                        mPresenter.getFeedListByAttendFeedTag(uid, false, start, feedTagId);
                        break;
                }
            }
        });

        // Tag lists show the empty view's loading state. They also have pull-to-refresh disabled,
        // so no refresh header animates for their first load.
        if (requestType == REQUEST_TYPE_FEED_TAG) {
            emptyView.startLoading();
        }
        // 用户页和话题页不自动刷新，由initData加载
        if (REQUEST_TYPE_USER != requestType && REQUEST_TYPE_FEED_TAG != requestType) {
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Three outcomes. Logged in with no posts: the avatar is loaded and the header is re-added.
     * Logged in with posts: the header view is only hidden and stays attached if it was added
     * earlier. Logged out: a login tip image is shown and the header is re-added. Removing all
     * headers before adding keeps repeated login and logout events from stacking copies.
     */
    private void setHeaderView() {

        if (UserManager.getInstance().isLogin()) {
            //未发过动态时显示发帖引导头部
            if (Integer.valueOf(UserManager.getInstance().getUserInfo().getFeed_total_count()) == 0) {
                CommUtils.setAvatarUrl(getContext(), avatar, UserManager.getInstance().getUserInfo().getAvatar());
                feedAdapter.removeAllHeaderView();
                feedAdapter.addHeaderView(firstFeedView);
                feedAdapter.notifyDataSetChanged();
            } else {
                firstFeedView.setVisibility(View.GONE);
            }
        } else {
            avatar.setImageResource(R.drawable.ic_login_tip_app);
            feedAdapter.removeAllHeaderView();
            feedAdapter.addHeaderView(firstFeedView);
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only USER and TAG lists load here, always from offset 0. onRefreshFeedTagEvent also calls
     * this method to reload a tag list.
     */
    @Override
    protected void initData() {
        super.initData();
        start = 0;
        //用户页和话题页不走initView里的自动刷新，在此加载数据
        if (REQUEST_TYPE_USER == requestType) {
            mPresenter.getFeedListByUser(uid, true, start, "");
        } else if (REQUEST_TYPE_FEED_TAG == requestType) {
            mPresenter.getFeedListByTag(true, start, feedTagId, sortType);

        }
    }


    @Override
    public void getFeedListSuc(boolean refresh, List<IFeed> iFeeds, boolean hasMore) {
        start += iFeeds.size();
        String adId = "";
        List<IFeed> allFeeds = null;
        switch (requestType) {
            case REQUEST_TYPE_CHANNEL:    // 父栏目
            case REQUEST_TYPE_TOPIC:      // 子栏目
                adId = AdHelper.getRandomAdId(Constants.Tencent_AD_FEED_DETAIL);
                allFeeds = AdHelper.insertFeedAd(getContext(), refresh, feedAdapter, iFeeds, adId);
                refreshHelper.setData(refresh, allFeeds, hasMore);
                break;
            case REQUEST_TYPE_FEED_TAG: //话题
                adId = AdHelper.getRandomAdId(Constants.Tencent_AD_FEED_TAG);
                allFeeds = AdHelper.insertFeedAd(getContext(), refresh, feedAdapter, iFeeds, adId);
                refreshHelper.setData(refresh, allFeeds, hasMore);
                EventBus.getDefault().post(new RefreshFeedTagEvent(feedTagId, false));
                break;
            case REQUEST_TYPE_FOLLOW_USER: // 关注用户列表
                adId = AdHelper.getRandomAdId(Constants.Tencent_AD_FEED_TAB);
                allFeeds = AdHelper.insertFeedAd(getContext(), refresh, feedAdapter, iFeeds, adId);
                refreshHelper.setData(refresh, allFeeds, hasMore);
                break;
            default:
                adId = AdHelper.getRandomAdId(Constants.Tencent_AD_FEED_DETAIL);
                allFeeds = AdHelper.insertFeedAd(getContext(), refresh, feedAdapter, iFeeds, adId);
                refreshHelper.setData(refresh, allFeeds, hasMore);
                break;
        }

    }

    @Override
    public void getFeedListFail(boolean refresh, String msg) {
        // Every failure is passed to the helper. For a refresh, a toast appears only while the
        // refresh header is open and the network is down; otherwise the message is only logged.
        if (refresh) {
            if (refreshLayout.getState().isOpening) {
                if (NetUtils.isNetworkConnected(getContext())) {
                    Log.e("qzone", "msg : " + msg);
                } else {
                    Toasty.normal(getContext(), "检查一下网络连接").show();
                }
            }
            refreshHelper.onFail(refresh, msg);
            // For a failed refresh, tag lists post the same RefreshFeedTagEvent as on success.
            if (requestType == REQUEST_TYPE_FEED_TAG) {
                EventBus.getDefault().post(new RefreshFeedTagEvent(feedTagId, false));
            }
        } else {
            refreshHelper.onFail(refresh, msg);
        }
    }

    @Override
    public void showTopics(List<Topic> list) {
        if (list != null && list.size() > 0) {
            topics.clear();
            if (list != null) {
                Collections.sort(list);
                topics.addAll(list);
            }
            int index = -1;
            if (!TextUtils.isEmpty(topicId) && requestType == REQUEST_TYPE_CHANNEL) {
                for (Topic topic : topics) {
                    if (TextUtils.equals(topicId, topic.getTopic_id())) {
                        index = topics.indexOf(topic);
                        break;
                    }
                }
                navTopicAdapter.setSelectPosition(index);
            }
            navTopicAdapter.setNewData(topics);
        }
    }

    @Override
    public void showFeedTags(List<FeedTag> list) {
        if (list != null && list.size() > 0) {
            rvFeedTags.setVisibility(View.VISIBLE);
            feedTagAdapter.setNewData(list);
            LinearLayoutManager manager = (LinearLayoutManager) rvFeedTags.getLayoutManager();
            manager.scrollToPositionWithOffset(0, 0);
        } else {
            rvFeedTags.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedToTopEvent(FeedToTopEvent event) {
        if (!event.isFromFeed()) {
            if(event.isgoToTop()) {
                rvFeedList.smoothScrollToPosition(feedAdapter.getHeaderLayoutCount());
                refreshLayout.autoRefresh();
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicChangeEvent(TopicChangeEvent event) {
        if (requestType == REQUEST_TYPE_CHANNEL && !TextUtils.isEmpty(channelId) && TextUtils.equals(channelId, event.channelId)) {
            setSelectPosition(event.topicid);
        }
    }

    /**
     * Returns without change when the id is empty, when topics are not loaded yet, when the id is
     * already selected, or when no topic matches. Otherwise it selects and scrolls the strip and
     * refreshes. requestType is not switched to TOPIC here, so the refresh still calls
     * getFeedListByChannel with the new topicId.
     */
    private void setSelectPosition(String topicId) {
        if (TextUtils.isEmpty(topicId) || topics.size() <= 0) {
            return;
        }
        if (TextUtils.equals(this.topicId, topicId)) {
            return;
        }
        int index = -1;
        for (Topic topic : topics) {
            if (TextUtils.equals(topicId, topic.getTopic_id())) {
                index = topics.indexOf(topic);
                break;
            }
        }
        if (index > -1) {
            this.topicId = topicId;
            navTopicAdapter.setSelectPosition(index);
            rvTopic.smoothScrollToPosition(index);
            refreshLayout.autoRefresh();
        }
    }

    // video
    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
        // 详情页回来刷新数据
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
                feedAdapter.notifyItemChanged(position + feedAdapter.getHeaderLayoutCount());
            }
            refreshFeed = null;
        }
    }

    // video
    @Override
    public boolean onBackPressedSupport() {
        if (GSYVideoManager.backFromWindowFull(getContext())) {
            return true;
        }
        return super.onBackPressedSupport();
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    /**
     * Releases every video and lets AdHelper dispose of the ads held by this adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        AdHelper.onDestroy(feedAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 修改用户信息后刷新自己的动态列表
     *
     * @param modifyUserEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserEvent(IUserEvent.ModifyUserEvent modifyUserEvent) {
        // 自己的个人页面
        if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().isLogin() && requestType == REQUEST_TYPE_USER
                && TextUtils.equals(uid, UserManager.getInstance().getUid())) {
            feedAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 切换话题，最新，最热 列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedRefreshEvent(FeedRefreshEvent event) {
        if (TextUtils.equals(channelId, event.getChannelId())) {
            topicId = event.getTopicId();
            sortType = event.getSortType();
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 切换话题后刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedTagRefreshEvent(FeedTagRefreshEvent event) {
        if (!TextUtils.equals(feedTagId, event.feedTagId)) {
            feedTagId = event.feedTagId;
            sortType = event.feedType;
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipEvent(IUserEvent.VIPEvent event) {
        if (event.isVip) {
            if (feedAdapter != null) {
                // 会员去掉广告条目
                for (int i = feedAdapter.getData().size() - 1; i >= 0; i--) {
                    if (feedAdapter.getData().get(i).getFeedType() == 100) {
                        feedAdapter.getData().remove(i);
                    }
                }
                feedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        if (requestType == REQUEST_TYPE_FOLLOW_USER) {
            setHeaderView();
        }
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent event) {
        if (requestType == REQUEST_TYPE_FOLLOW_USER) {
            setHeaderView();
        }
        refreshLayout.autoRefresh();
    }


    // 来自详情页 刷新评论数等数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedVoteEvent(FeedVotePresenter.FeedVoteEvent event) {
        switch (event.getType()) {
            case 0:  // 来自详情页
                if (event.getFeed() != null) {
                    refreshFeed = event.getFeed();
                }
                break;
            case 4: // 分享
                if (event.isSuc() && event.isAdd() && event.getShareBean() != null &&
                        event.getShareBean().getShareType() == 1 && event.getShareBean().getShareBean() != null
                        && event.getShareBean().getShareBean() instanceof Feed) {
                    Feed feed = (Feed) event.getShareBean().getShareBean();
                    int pos = feedAdapter.getParentPosition(feed);
                    if (feedAdapter.getItem(pos) instanceof BaseFeed) {
                        ((Feed) feedAdapter.getItem(pos)).setShareCount(ToolUtil.getCount(feed.getShareCount(), true));
                        feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectFeedEvent(CollectEvent.CollectFeedEvent event) {
        if (event.isSuc && !TextUtils.isEmpty(event.feedId)) {
            if (event.isDetail == false){
                int pos = feedAdapter.getPosition(event.feedId);
                if (feedAdapter.getItem(pos) instanceof BaseFeed) {
                    Feed feed = (Feed) feedAdapter.getItem(pos);
                    feed.setIs_fav(1);
                    feed.setFavCount(ToolUtil.getCount(feed.getFavCount(), true));
                    feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFeedEvent(CollectEvent.removeFeedEvent event) {
        if (event.isSuc && !TextUtils.isEmpty(event.feedId)) {
            int pos = feedAdapter.getPosition(event.feedId);
            if (feedAdapter.getItem(pos) instanceof BaseFeed) {
                Feed feed = (Feed) feedAdapter.getItem(pos);
                if (feed.getIs_fav() == 1) {
                    feed.setIs_fav(0);
                    feed.setFavCount(ToolUtil.getCount(feed.getFavCount(), false));
                    feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditNoteNameEvent(EditNoteNameEvent event) {
        if (TextUtils.equals(event.getUid(), uid) && requestType == REQUEST_TYPE_USER) {

            feedAdapter.setNoteNameEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserFeedEvent(EditUserFeedEvent event) {
        if (event.isSuc() && (requestType == REQUEST_TYPE_USER || requestType == REQUEST_TYPE_FOLLOW_USER || requestType == REQUEST_TYPE_CHANNEL || requestType == REQUEST_TYPE_FEED_TAG || requestType == REQUEST_TYPE_ATTEND_FEED_TAG)) {
            Feed feed = event.getFeed();
            int pos = feedAdapter.getPosition(feed.getFeedId());
            if (feedAdapter.getItem(pos) instanceof BaseFeed) {
                feedAdapter.removeItem(pos);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFeedTagEvent(RefreshFeedTagEvent event) {
        if (event.isLoading() && !TextUtils.isEmpty(event.getFeedTagId()) && requestType == REQUEST_TYPE_FEED_TAG) {
            if (TextUtils.equals(feedTagId, event.getFeedTagId())) {
                initData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.getFeedSourceType() == requestType && requestType == REQUEST_TYPE_FOLLOW_USER) {
                refreshLayout.autoRefresh();
        }
    }

    /**
     * 音乐播放器状态改变,刷新界面正在播放状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStatusChangeEvent(MusicStatusChangeEvent event) {

        String feedId = event.audioData.getFeed_id();
        int pos = feedAdapter.getPosition(feedId);
        if (feedAdapter.getItem(pos) instanceof BaseFeed) {
            Feed feed = (Feed) feedAdapter.getItem(pos);
            if (feed.getFeedType() == 3) {
                if (feed.getAudio() != null) {
                    if ((TextUtils.equals(feed.getAudio().getFeed_audio_id(), event.audioData.getFeed_audio_id()))) {
                        //开始播放
                        if (event.state == MusicPlayerManager.PlayState.STARTED) {
                            feed.getAudio().setPlay(true);
                        } else {
                            feed.getAudio().setPlay(false);
                        }
                        feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());

                    }
                }

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MusicChangeEvent(MusicChangeEvent event) {

        String feedId = event.audioData.getFeed_id();
        int pos = feedAdapter.getPosition(feedId);
        if (feedAdapter.getItem(pos) instanceof BaseFeed) {
            Feed feed = (Feed) feedAdapter.getItem(pos);
            if (feed.getFeedType() == 3) {
                if (feed.getAudio() != null) {
                    if ((TextUtils.equals(feed.getAudio().getFeed_audio_id(), event.audioData.getFeed_audio_id()))) {
                        //开始播放
                        if (event.state == MusicPlayerManager.PlayState.STARTED) {
                            feed.getAudio().setPlay(false);
                        } else {
                            feed.getAudio().setPlay(false);
                        }
                        feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());
                    }
                }
            }
        }
    }

    // 收藏动态列表 观察者回调
    @Override
    public void showCollectFeedResult(boolean isSuc, String msg, Feed feed) {
        if (isSuc) {
            int pos = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(pos) instanceof BaseFeed) {
                ((Feed) feedAdapter.getItem(pos)).setIs_fav(1);
                ((Feed) feedAdapter.getItem(pos)).setFavCount(ToolUtil.getCount(feed.getFavCount(), true));
                feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());
            }
        } else if (!TextUtils.isEmpty(msg)) {
            Toasty.normal(getContext(), msg).show();
        }

    }

    @Override
    public void showRemoveFeedResult(boolean isSuc, String msg, Feed feed) {
        if (isSuc) {
            int pos = feedAdapter.getParentPosition(feed);
            if (feedAdapter.getItem(pos) instanceof BaseFeed) {
                ((Feed) feedAdapter.getItem(pos)).setIs_fav(0);
                ((Feed) feedAdapter.getItem(pos)).setFavCount(ToolUtil.getCount(feed.getFavCount(), false));
                feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());
                EventBus.getDefault().post(new CollectEvent.removeFeedEvent(true, feed.getFeedId()));
            }
        } else if (!TextUtils.isEmpty(msg)) {
            Toasty.normal(getContext(), msg).show();
        }
    }

    // -------  点赞 观察者回调
    @Override
    public void showLikeFeedResult(boolean isSuc, String msg, Feed feed) {
        if (isSuc) {
            int pos = feedAdapter.getPosition(feed.getFeedId());
            if (feedAdapter.getItem(pos) instanceof BaseFeed) {
                ((Feed) feedAdapter.getItem(pos)).setIs_like(1);
                ((Feed) feedAdapter.getItem(pos)).setLikeCount(ToolUtil.getCount(feed.getLikeCount(), true));
                feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());
            }
        } else if (!TextUtils.isEmpty(msg)) {
            Toasty.normal(getContext(), msg).show();
        }
    }

    @Override
    public void showCancelLikeFeedResult(boolean isSuc, String msg, Feed feed) {
        if (isSuc) {
            int pos = feedAdapter.getPosition(feed.getFeedId());
            if (feedAdapter.getItem(pos) instanceof BaseFeed) {
                ((Feed) feedAdapter.getItem(pos)).setIs_like(0);
                ((Feed) feedAdapter.getItem(pos)).setLikeCount(ToolUtil.getCount(feed.getLikeCount(), false));
                feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());
            }
        } else if (!TextUtils.isEmpty(msg)) {
            Toasty.normal(getContext(), msg).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_feed:
            case R.id.ll_first_view:
                if (UserManager.isLoginIntercept(getContext(), "/base/release")) {
                } else {
                    ARouter.getInstance().build("/base/release").navigation(getActivity());
                }
                break;
        }
    }

    @Override
    public void playStatusChange(AudioData audioData) {
        String feedId = audioData.getFeed_id();
        int pos = feedAdapter.getPosition(feedId);
        if (feedAdapter.getItem(pos) instanceof BaseFeed) {
            Feed feed = (Feed) feedAdapter.getItem(pos);
            if (feed.getFeedType() == 3) {
                if (feed.getAudio() != null) {
                    if ((TextUtils.equals(feed.getAudio().getFeed_audio_id(), audioData.getFeed_audio_id()))) {
                        //开始播放
                        if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED) {
                            feed.getAudio().setPlay(true);
                        } else {
                            feed.getAudio().setPlay(false);
                        }
                        feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());

                    }
                }

            }
        }
    }

    @Override
    public void musicChange(AudioData audioData) {
        String feedId = audioData.getFeed_id();
        int pos = feedAdapter.getPosition(feedId);
        if (feedAdapter.getItem(pos) instanceof BaseFeed) {
            Feed feed = (Feed) feedAdapter.getItem(pos);
            if (feed.getFeedType() == 3) {
                if (feed.getAudio() != null) {
                    if ((TextUtils.equals(feed.getAudio().getFeed_audio_id(), audioData.getFeed_audio_id()))) {
                        //开始播放
                        if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED) {
                            feed.getAudio().setPlay(false);
                        } else {
                            feed.getAudio().setPlay(false);
                        }
                        feedAdapter.notifyItemChanged(pos + feedAdapter.getHeaderLayoutCount());

                    }
                }

            }
        }
    }
}
