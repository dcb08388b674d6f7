/*
 * Renders the topic index screen as a vertical list of sections, where each FeedTagIndex row
 * carries one kind of topic list chosen by its item type. The constructor maps all five types to
 * the same row layout, which holds a header bar (rl_header) and a nested RecyclerView (rv_item).
 * On every bind, convert picks the section by view type, gives the nested list a fresh layout
 * manager, and hands the data to one setter. Four setters build a FeedTagAdapter and wire a "more"
 * link that opens a route with an int "type" extra. The group section is flattened into header and
 * topic entries for FeedTagGroupAdapter. The lifecycle provider and follow presenter are shared
 * with every nested adapter.
 */
package cc.qzone.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed_tag.FeedTagGroup;
import cc.qzone.bean.feed_tag.FeedTagIndex;
import cc.qzone.presenter.MFollowVotePresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class FeedTagIndexAdapter extends BaseMultiItemQuickAdapter<FeedTagIndex, BaseViewHolder> {


    /**
     * Passed unchanged into each nested FeedTagAdapter and into the FeedTagGroupAdapter, so follow
     * actions from every section go through one presenter.
     */
    private MFollowVotePresenter followVotePresenter;

    //定义一个变量 用来判断是否加了一个创建话题的 item
    private boolean isAddNewFeedTag = false;
    /**
     * Handed only to the nested FeedTagAdapter instances; the group section's adapter is built
     * without it.
     */
    private LifecycleProvider provider;

    /**
     * All five types inflate item_recycler_view, so sections differ only in what convert puts into
     * the shared header and nested list.
     */
    public FeedTagIndexAdapter(LifecycleProvider provider, List<FeedTagIndex> data, MFollowVotePresenter followVotePresenter) {
        super(data);
        addItemType(FeedTagIndex.TODAY_TOP_FEED_TAG, R.layout.item_recycler_view);
        addItemType(FeedTagIndex.FOUNDER_FEED_TAG, R.layout.item_recycler_view);
        addItemType(FeedTagIndex.USER_FOLLOWED_FEED_TAG, R.layout.item_recycler_view);
        addItemType(FeedTagIndex.RECOMMENDED_FEED_TAG, R.layout.item_recycler_view);
        addItemType(FeedTagIndex.FEED_TAG_GROUP, R.layout.item_recycler_view);
        this.followVotePresenter = followVotePresenter;
        this.provider = provider;
    }


    @Override
    protected void convert(BaseViewHolder helper, FeedTagIndex item) {
        // Each branch sets a new layout manager and a new adapter on the row's nested list, so a
        // recycled row never keeps the previous section's layout or data.
        switch (helper.getItemViewType()) {
            case FeedTagIndex.TODAY_TOP_FEED_TAG:
                List<FeedTag> todayTopFeedTag = item.getToday_top_feed_tag();
                RecyclerView todayTopRecyclerView = helper.itemView.findViewById(R.id.rv_item);
                LinearLayoutManager todayTopRecyclerViewManager = new LinearLayoutManager(mContext);
                todayTopRecyclerViewManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                todayTopRecyclerView.setLayoutManager(todayTopRecyclerViewManager);
                RelativeLayout todayTopHeadContainer = helper.itemView.findViewById(R.id.rl_header);
                setTodayTopFeedTag(todayTopFeedTag, todayTopRecyclerView, todayTopHeadContainer);
                break;
            case FeedTagIndex.FOUNDER_FEED_TAG:
                List<FeedTag> founderFeedTag = item.getFounder_feed_tag();
                RecyclerView founderFeedTagRecyclerView = helper.itemView.findViewById(R.id.rv_item);
                LinearLayoutManager founderFeedTagRecyclerViewManager = new LinearLayoutManager(mContext);
                founderFeedTagRecyclerViewManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                founderFeedTagRecyclerView.setLayoutManager(founderFeedTagRecyclerViewManager);
                RelativeLayout founderHeadContainer = helper.itemView.findViewById(R.id.rl_header);
                setFounderFeedTag(founderFeedTag, founderFeedTagRecyclerView, founderHeadContainer);
                break;
            case FeedTagIndex.USER_FOLLOWED_FEED_TAG:
                List<FeedTag> userFollowedFeedTag = item.getUser_followed_feed_tag();
                RecyclerView userFollowedFeedTagRecyclerView = helper.itemView.findViewById(R.id.rv_item);
                LinearLayoutManager userFollowedFeedTagRecyclerViewManager = new LinearLayoutManager(mContext);
                userFollowedFeedTagRecyclerViewManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                userFollowedFeedTagRecyclerView.setLayoutManager(userFollowedFeedTagRecyclerViewManager);
                RelativeLayout userFollowedContainer = helper.itemView.findViewById(R.id.rl_header);
                setUserFollowedFeedTag(userFollowedFeedTag, userFollowedFeedTagRecyclerView, userFollowedContainer);
                break;

            case FeedTagIndex.RECOMMENDED_FEED_TAG:
                List<FeedTag> recommendedFeedTag = item.getRecommended_feed_tag();
                RecyclerView recommendedFeedTagRecyclerView = helper.itemView.findViewById(R.id.rv_item);
                LinearLayoutManager recommendedFeedTagRecyclerViewManager = new LinearLayoutManager(mContext);
                recommendedFeedTagRecyclerViewManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recommendedFeedTagRecyclerView.setLayoutManager(recommendedFeedTagRecyclerViewManager);
                RelativeLayout recommendedContainer = helper.itemView.findViewById(R.id.rl_header);
                setRecommendedFeedTag(recommendedFeedTag, recommendedFeedTagRecyclerView, recommendedContainer);
                break;
            case FeedTagIndex.FEED_TAG_GROUP:
                List<FeedTagGroup> feedTagGroup = item.getFeed_tag_group();
                RecyclerView feedTagGroupRecyclerView = helper.itemView.findViewById(R.id.rv_item);
                // Three columns per row; group headers and topics share this grid, so their span
                // handling rests with FeedTagGroupAdapter.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3); //第一个参数是上下文 第二个参数是每行item的个数
                feedTagGroupRecyclerView.setLayoutManager(gridLayoutManager);
                setFeedTagGroup(feedTagGroup, feedTagGroupRecyclerView);
                break;
        }
    }

    /**
     * 今日最热话题
     */
    private void setTodayTopFeedTag(List<FeedTag> data, RecyclerView recyclerView, RelativeLayout todayTopHeadContainer) {
        // The last constructor argument is 3, the same value sent as the "type" extra on the
        // "more" click below. The other sections pair their numbers in the same way.
        FeedTagAdapter feedTagAdapter = new FeedTagAdapter(provider, R.layout.item_feed_tag_square, followVotePresenter, data, 3);
        todayTopHeadContainer.setVisibility(View.VISIBLE);
        ((TextView) todayTopHeadContainer.findViewById(R.id.tv_title)).setText("今日最热🔥");
        ((TextView) todayTopHeadContainer.findViewById(R.id.tv_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/base/feedTagList").withInt("type", 3).navigation();
            }
        });
        recyclerView.setAdapter(feedTagAdapter);
    }

    /**
     * 我创建的
     */
    private void setFounderFeedTag(List<FeedTag> data, RecyclerView recyclerView, RelativeLayout founderFeedTagHeadContainer) {
        // The "create topic" placeholder is appended at most once for the life of this adapter,
        // and nothing in this class resets the flag. Without it, every rebind of this row would
        // append another placeholder to the same list.
        if (!isAddNewFeedTag) {
            FeedTag feedTag = new FeedTag();
            // The placeholder is marked by the id string "-1" and is the last entry in the list.
            feedTag.setFeed_tag_id(String.valueOf(-1));
            feedTag.setName("创建话题");
            // This mutates the list held by the FeedTagIndex item itself, so the placeholder stays
            // in the bound data.
            data.add(feedTag);
            isAddNewFeedTag = true;
        }
        FeedTagAdapter feedTagAdapter = new FeedTagAdapter(provider, R.layout.item_feed_tag_white, followVotePresenter, data, 4);

        founderFeedTagHeadContainer.setVisibility(View.VISIBLE);
        ((TextView) founderFeedTagHeadContainer.findViewById(R.id.tv_title)).setText("我创建的话题");
        TextView tvMore = founderFeedTagHeadContainer.findViewById(R.id.tv_more);
        // A size of 1 or less means there is no created topic besides the placeholder. For
        // example, zero created topics plus the placeholder gives a size of 1, so "more" is
        // hidden. INVISIBLE keeps the header's layout space, unlike GONE.
        if (data.size() <= 1) {
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到话题广场页面
                    ARouter.getInstance().build("/base/feedTagList").withInt("type", 4).navigation();
                }
            });
        }


        recyclerView.setAdapter(feedTagAdapter);

    }


    /**
     * 我关注的
     */
    private void setUserFollowedFeedTag(List<FeedTag> data, RecyclerView recyclerView, RelativeLayout followedFeedTagHeadContainer) {
        FeedTagAdapter feedTagAdapter = new FeedTagAdapter(provider, R.layout.item_feed_tag_square, followVotePresenter, data, 2);
        followedFeedTagHeadContainer.setVisibility(View.VISIBLE);
        ((TextView) followedFeedTagHeadContainer.findViewById(R.id.tv_title)).setText("我关注的话题");
        ((TextView) followedFeedTagHeadContainer.findViewById(R.id.tv_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/base/feedTagList").withInt("type", 2).navigation();
            }
        });
        recyclerView.setAdapter(feedTagAdapter);
    }


    /**
     * 推荐话题
     */
    private void setRecommendedFeedTag(List<FeedTag> data, RecyclerView recyclerView, RelativeLayout recommendedFeedTagHeadContainer) {
        FeedTagAdapter feedTagAdapter = new FeedTagAdapter(provider, R.layout.item_feed_tag_square, followVotePresenter, data, 5);
        recommendedFeedTagHeadContainer.setVisibility(View.VISIBLE);
        ((TextView) recommendedFeedTagHeadContainer.findViewById(R.id.tv_title)).setText("推荐话题");
        ((TextView) recommendedFeedTagHeadContainer.findViewById(R.id.tv_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到话题频道页面
                ARouter.getInstance().build("/base/channelIndex").withInt("type", 5).navigation();
            }
        });
        recyclerView.setAdapter(feedTagAdapter);
    }

    // 每个分组先放一个分组头，再放该分组下的话题
    private void setFeedTagGroup(List<FeedTagGroup> data, RecyclerView recyclerView) {

        // Builds a flat list in order. For example, group "A" with tags t1 and t2, followed by an
        // empty group "B", yields [headerA, t1, t2, headerB].
        List<FeedTagGroup> html = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String type_name = data.get(i).getFeed_tag_group_name();
            int type_id = data.get(i).getFeed_tag_group_id();
            html.add(new FeedTagGroup(true, type_name, type_id));
            // An empty group still contributes its header but no topic entries. The list returned
            // by getFeed_tag() must be non-null here, or size() throws.
            if (data.get(i).getFeed_tag().size() != 0) {
                for (int j = 0; j < data.get(i).getFeed_tag().size(); j++) {
                    html.add(new FeedTagGroup(data.get(i).getFeed_tag().get(j)));
                }
            }
        }

        // Uses the square layout for topic entries and header_feed_tag_group for the group
        // headers.
        FeedTagGroupAdapter feedTagGroupAdapter = new FeedTagGroupAdapter(R.layout.item_feed_tag_square, R.layout.header_feed_tag_group, followVotePresenter, html);
        recyclerView.setAdapter(feedTagGroupAdapter);
    }
}
