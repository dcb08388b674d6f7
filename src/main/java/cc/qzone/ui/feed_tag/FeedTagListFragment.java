/*
 * Shows a pageable list of feed tags, with an optional horizontal strip of topics that filters the
 * list. initView reads the arguments from newInstance, sets up both RecyclerViews and registers
 * the refresh and load-more listeners. initData makes the first request. getFeedTagList sends each
 * request to the presenter according to feedTagType. The presenter answers through getFeedTagSuc
 * or getFeedTagFail. Those callbacks move the shared start offset and the isEnd flag, which later
 * refresh and load-more calls depend on.
 */
package cc.qzone.ui.feed_tag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.FeedTagAdapter;
import cc.qzone.adapter.NavTopicAdapter;
import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.FeedTagListContact;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.FeedTagListPresenter;
import cc.qzone.presenter.MFollowVotePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedTagListFragment extends BaseFragment<FeedTagListPresenter> implements
        FeedTagListContact.View, MFollowVoteContact.View {
    //1 用户关注或者参与的话题 2用户关注的话题 3热门话题 4用户创建的话题
    public static final int TYPE_USER_FEED_RELATED = 0x1, TYPE_USER_FOLLOWED_FEED_TAG = 0x2,
            TYPE_TODAY_TOP_FEED_TAG = 0x3, TYPE_FOUNDER_FEED_TAG = 0x4,
            TYPE_RECOMMENDED_FEED_TAG = 0x5, TYPE_FEED_TAG_GROUP_ITEM = 0x6,
            TYPE_FEED_TAG_TOPIC = 0x7, TYPE_SEARCH = 0x8;
    @BindView(R.id.rv_feed_tag)
    RecyclerView rvFeedTag;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;

    /**
     * start is the offset of the next page, and it grows by the number of items each successful
     * load returns. feedTagGroupId, channelId and topicId are only sent for the types that use
     * them.
     */
    private int feedTagType, start = 0, feedTagGroupId = 0, channelId, topicId;
    private String uid = "";
    /**
     * Boxed, so it holds null until the first successful load assigns it.
     */
    private Boolean isEnd;
    private RefreshHelper<FeedTag> refreshHelper;
    private RecyclerEmptyView emptyView;
    private FeedTagAdapter feedTagAdapter;
    private NavTopicAdapter navTopicAdapter;
    /**
     * Replaced in initView by the "topics" argument, which may be null.
     */
    public List<Topic> topics =new ArrayList<>();

    @Presenter
    MFollowVotePresenter followVotePresenter;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_feed_tag_list;
    }

    /**
     * 类型
     * 1 用户关注或者参与的话题 2用户关注的话题 3热门话题 4用户创建的话题
     */
    public static FeedTagListFragment newInstance(String uid, int type, int feedTagGroupId, int channelId, int topicId,Serializable topics) {
        // The keys written here are the same ones initView reads back. topics must really be a
        // List of Topic, because initView casts it to that type.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("type", type);
        bundle.putInt("feedTagGroupId", feedTagGroupId);
        bundle.putInt("channelId", channelId);
        bundle.putInt("topicId", topicId);
        bundle.putSerializable("topics",topics);
        FeedTagListFragment feedTagListFragment = new FeedTagListFragment();
        feedTagListFragment.setArguments(bundle);
        return feedTagListFragment;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // If reading the arguments throws, the host activity is asked to finish, but setup below
        // still runs with whatever values were already read.
        try {
            uid = getArguments().getString("uid", "");
            feedTagType = getArguments().getInt("type", 0);
            feedTagGroupId = getArguments().getInt("feedTagGroupId", 0);
            channelId = getArguments().getInt("channelId", 0);
            topicId = getArguments().getInt("topicId", 0);
            topics= (List<Topic>) getArguments().getSerializable("topics");
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
        }


        // A layout manager is only created when the layout has not already supplied one.
        if (rvTopic.getLayoutManager() == null) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTopic.setLayoutManager(linearLayoutManager);

        }
        // Nested scrolling is turned off so the horizontal strip does not take part in the
        // vertical scrolling around it.
        rvTopic.setNestedScrollingEnabled(false);
        navTopicAdapter =new NavTopicAdapter(getContext());
        navTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Topic topic = (Topic) adapter.getItem(position);
                // Topics with an empty id are ignored. A non-numeric id would make parseInt throw.
                if(topic!=null&& !TextUtils.isEmpty(topic.getTopic_id())){
                    topicId = Integer.parseInt(topic.getTopic_id());
                    navTopicAdapter.setSelectPosition(position);
                    // autoRefresh fires the refresh listener below. That listener resets start to
                    // 0 and fetches with the topicId that was just set, so the list is replaced by
                    // the new topic's tags.
                    refreshLayout.autoRefresh();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvFeedTag.getLayoutManager();
                    // The tag list jumps back to its first item so the new results are seen from
                    // the top.
                    layoutManager.scrollToPositionWithOffset(0,0);

                }

            }
        });
        rvTopic.setAdapter(navTopicAdapter);
        showTopics(rvTopic,topics,topicId);




        if (rvFeedTag.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            rvFeedTag.setLayoutManager(linearLayoutManager);
        }
        feedTagAdapter = new FeedTagAdapter(this, R.layout.item_feed_tag_rectangle, followVotePresenter, feedTagType);

        rvFeedTag.setAdapter(feedTagAdapter);

        // The empty view is passed to RefreshHelper together with the adapter, and RefreshHelper
        // uses them when showing each result.
        emptyView = new RecyclerEmptyView.Builder(getContext(), rvFeedTag).setFullScreen(false).create();
        refreshLayout.setEnableRefresh(true);
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, feedTagAdapter);
        refreshHelper.openPreloading(rvFeedTag, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages are requested only while the last result did not report the end.
                if (!isEnd) {
                    getFeedTagList(feedTagType, uid, false, start, feedTagGroupId, channelId, topicId);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again at offset 0. getFeedTagSuc then sets start to the size of
                // the first page.
                start = 0;
                getFeedTagList(feedTagType, uid, true, start, feedTagGroupId, channelId, topicId);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load is a refresh at offset 0, since start is still 0 at this point.
        getFeedTagList(feedTagType, uid, true, start, feedTagGroupId, channelId, topicId);

    }

    @Override
    public void getFeedTagSuc(boolean refresh, List<FeedTag> feedTags, boolean isEnd) {
        this.isEnd = isEnd;
        // Example: a refresh returns 20 tags, so start goes from 0 to 20 and the next load-more
        // asks from 20. If that page returns 15, start becomes 35.
        start += feedTags.size();
        refreshHelper.setData(refresh, feedTags, isEnd);
        // At the end, the load-more footer is hidden and loading more is switched off on the
        // refresh layout.
        if (isEnd) {
            feedTagAdapter.loadMoreEnd(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void getFeedTagFail(boolean refresh, String msg) {
        // A failure with an empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toasty.normal(getContext(), msg).show();
        }
    }


    public void getFeedTagList(int type, String uid, boolean isRefresh, int start, int feedTagGroupId, int channelId, int topicId) {
        // TYPE_FEED_TAG_GROUP_ITEM also sends feedTagGroupId. TYPE_FEED_TAG_TOPIC sends channelId
        // and topicId instead of uid. A type with no case here sends no request, so neither
        // callback runs.
        switch (type) {
            case TYPE_USER_FEED_RELATED:
                mPresenter.getUserAttendFeedTag(uid, isRefresh, start);
                break;
            case TYPE_USER_FOLLOWED_FEED_TAG:
                mPresenter.getUserFollowFeedTag(uid, isRefresh, start);
                break;
            case TYPE_TODAY_TOP_FEED_TAG:
                mPresenter.getTopFeedTag(uid, isRefresh, start);
                break;
            case TYPE_FOUNDER_FEED_TAG:
                mPresenter.getFounderFeedTag(uid, isRefresh, start);
                break;
            case TYPE_FEED_TAG_GROUP_ITEM:
                mPresenter.getFeedTagGroupItem(uid, isRefresh, feedTagGroupId, start);
                break;
            case TYPE_FEED_TAG_TOPIC:
                mPresenter.getFeedTagWithTopic(isRefresh, channelId, topicId, start);
                break;
        }
    }

    public void showTopics(RecyclerView rv,List<Topic> topics,int topicID){
        // When the list is null or empty, the strip's visibility and adapter are left as they are.
        if (topics != null && topics.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            int selectPosition = -1;
            // String.valueOf of an int always has at least one digit, so the search below always
            // runs. Example: topicID 0 with no topic whose id is "0" leaves selectPosition at -1,
            // so no topic is marked.
            String topicIdStr = String.valueOf(topicID);
            if (!TextUtils.isEmpty(topicIdStr)) {
                for (Topic topic : topics) {
                    if (TextUtils.equals(topicIdStr, topic.getTopic_id())) {
                        // indexOf finds the first equal element, which is the topic just matched
                        // unless an earlier element compares equal to it.
                        selectPosition = topics.indexOf(topic);
                        break;
                    }
                }

                navTopicAdapter.setSelectPosition(selectPosition);
            }

            navTopicAdapter.setNewData(topics);

        }
    }


    /**
     * The follow and unfollow callbacks for tags and users do nothing here, so their results cause
     * no change in this screen.
     */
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

    @Override
    public void followUserSuc(String msg, UserInfo userInfo) {

    }

    @Override
    public void followUserFail(String msg) {

    }

    @Override
    public void unFollowUserSuc(String msg, UserInfo userInfo) {

    }

    @Override
    public void unFollowUserFail(String msg) {

    }
}
