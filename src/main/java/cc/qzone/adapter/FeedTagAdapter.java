/*
 * Binds feed tag rows in a BaseQuickAdapter list and handles their clicks. convert fills the
 * cover, name and intro, then uses the type field to show either a publish count or a follow icon
 * with a follower count. It also registers the follow icon as a child click target. The child
 * click listener checks login, toggles follow state through MFollowVotePresenter and updates the
 * row at once. The item click listener routes to a page chosen by type and tag id. provider,
 * followVotePresenter and uid stay null, and type stays 0, when a constructor omits them.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ImageLoader;
import cc.qzone.utils.SpanStringUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class FeedTagAdapter extends BaseQuickAdapter<FeedTag, BaseViewHolder> {
    /**
     * provider gates cover loading through ImageLoader. type drives behaviour: 1 shows the publish
     * count and uses the personal route, 2 with item_feed_tag_square hides the followed icon, and
     * 8 marks the name as keyword. uid is only sent during type 1 navigation.
     */
    private LifecycleProvider provider;
    private MFollowVotePresenter followVotePresenter;
    private String uid;
    private int type;

    /**
     * Starts from an empty list of capacity 1 that is filled later. With no presenter, a logged-in
     * follow tap only logs an error.
     */
    public FeedTagAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<FeedTag>(1));
        setOnItemChildClickListener(onItemChildClickListener);
        setOnItemClickListener(onItemClickListener);
    }

    public FeedTagAdapter(int layoutResId, List<FeedTag> data) {
        super(layoutResId, data);
        setOnItemChildClickListener(onItemChildClickListener);
        setOnItemClickListener(onItemClickListener);
    }

    public FeedTagAdapter(LifecycleProvider provider, int layoutResId, MFollowVotePresenter followVotePresenter, int type) {
        super(layoutResId, new ArrayList<FeedTag>(1));
        this.provider = provider;
        this.followVotePresenter = followVotePresenter;
        this.type = type;
        setOnItemChildClickListener(onItemChildClickListener);
        setOnItemClickListener(onItemClickListener);
    }

    public FeedTagAdapter(LifecycleProvider provider, int layoutResId, MFollowVotePresenter followVotePresenter, int type, String uid) {
        super(layoutResId, new ArrayList<FeedTag>(1));
        this.provider = provider;
        this.followVotePresenter = followVotePresenter;
        this.type = type;
        this.uid = uid;
        setOnItemChildClickListener(onItemChildClickListener);
        setOnItemClickListener(onItemClickListener);
    }

    public FeedTagAdapter(LifecycleProvider provider, int layoutResId, MFollowVotePresenter followVotePresenter, List<FeedTag> data, int type) {
        super(layoutResId, data);
        this.provider = provider;
        this.followVotePresenter = followVotePresenter;
        this.type = type;
        setOnItemChildClickListener(onItemChildClickListener);
        setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedTag feedTag) {
        ImageView iv_feed_tag_cover = helper.itemView.findViewById(R.id.iv_feed_tag_cover);
        TextView tv_feed_tag_name = helper.itemView.findViewById(R.id.tv_feed_tag_name);
        TextView tv_feed_tag_intro = helper.itemView.findViewById(R.id.tv_feed_tag_intro);
        TextView tv_follow_count = helper.itemView.findViewById(R.id.tv_follow_count);
        ImageView ic_follow_status = helper.itemView.findViewById(R.id.ic_follow_status);

        RequestOptions options = CommUtils.createRoundRequestOptions(mContext, 3);
        // ImageLoader runs only when a provider was given and the layout has a cover view. An
        // empty or null URL is passed as an empty string.
        if (provider != null && iv_feed_tag_cover != null) {
            ImageLoader.loadImage(provider, iv_feed_tag_cover, TextUtils.isEmpty(feedTag.getImage_url()) ? "" : feedTag.getImage_url(), options);
        }

        // An empty name shows a fixed placeholder text instead.
        tv_feed_tag_name.setText(TextUtils.isEmpty(feedTag.getName()) ? "话题名称" : feedTag.getName());

        //增加关键词变色
        if (type == 8 && !TextUtils.isEmpty(feedTag.getName())) {
            SpanStringUtils.markKeyword(tv_feed_tag_name, feedTag.getName());
        }

        if (iv_feed_tag_cover != null) {
            // Runs for every bind that has a cover view, whether or not the ImageLoader call above
            // ran.
            CommUtils.setImageUrl(mContext, iv_feed_tag_cover, feedTag.getImage_url(), R.drawable.bg_feed_link, 3);
        }
        if (tv_feed_tag_intro != null) {
            tv_feed_tag_intro.setText(feedTag.getIntro());
        }

        // Type 1 rows hide the intro and follow icon and show how many times the user published
        // under this tag. A missing count is displayed as 0.
        if (type == 1) {
            if (tv_feed_tag_intro != null) {
                tv_feed_tag_intro.setVisibility(View.GONE);
            }

            if (ic_follow_status != null) {
                ic_follow_status.setVisibility(View.GONE);
            }

            if (tv_follow_count != null) {
                tv_follow_count.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(feedTag.getUser_send_feed_total_count())) {
                    tv_follow_count.setText(feedTag.getUser_send_feed_total_count() + " 发布");
                } else {
                    tv_follow_count.setText("0 发布");
                }
            }

        } else {
            if (tv_feed_tag_intro != null) {
                tv_feed_tag_intro.setVisibility(View.VISIBLE);
            }

            if (ic_follow_status != null) {
                ic_follow_status.setVisibility(View.VISIBLE);
                // Any is_followed value other than 0 is shown as followed.
                if (feedTag.getIs_followed() == 0) {
                    ic_follow_status.setImageResource(R.drawable.ic_user_un_follow);
                } else {
                    ic_follow_status.setImageResource(R.drawable.ic_user_have_follow);
                    // In the square layout with type 2, a followed tag loses its icon, so from
                    // such a row it can only be followed, not unfollowed.
                    if (type == 2 && mLayoutResId == R.layout.item_feed_tag_square) {
                        ic_follow_status.setVisibility(View.GONE);
                    }
                }
            }
            // The count view is hidden, and the follower count is written into the intro view,
            // replacing the intro text set above. Any layout that has tv_follow_count therefore
            // needs tv_feed_tag_intro too. A null, empty or literal "null" count shows as 0.
            if (tv_follow_count != null) {
                tv_follow_count.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(feedTag.getFollowed_total_count()) && !"null".equals(feedTag.getFollowed_total_count().trim())) {
                    tv_feed_tag_intro.setText(feedTag.getFollowed_total_count() + "人关注");
                } else {
                    tv_feed_tag_intro.setText("0" + "人关注");
                }
            }
        }

        // Registers the follow icon so that taps on it are delivered to onItemChildClickListener.
        helper.addOnClickListener(R.id.ic_follow_status);
    }

    /**
     * When isLoginIntercept returns true, the tap ends with no follow action. Otherwise the
     * presenter is called, and the local is_followed and icon are flipped immediately without
     * waiting for any result. is_followed values other than 0 and 1 change nothing.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener
            = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.ic_follow_status:
                    FeedTag feedTag = mData.get(position);
                    String feedTagId = feedTag.getFeed_tag_id();

                    ImageView ic_follow_status = (ImageView) view;

                    if (UserManager.isLoginIntercept(mContext)) {
                        // 未登录
                    } else {
                        // 已登录
                        if (followVotePresenter != null) {
                            if (feedTag.getIs_followed() == 0) {
                                // 关注
                                followVotePresenter.followFeedTag(feedTagId, (FeedTag) adapter.getItem(position));
                                // 主动配置UI
                                feedTag.setIs_followed(1);
                                ic_follow_status.setImageResource(R.drawable.ic_user_have_follow);
                            } else if (feedTag.getIs_followed() == 1) {
                                // 取关
                                followVotePresenter.unFollowFeedTag(feedTagId, (FeedTag) adapter.getItem(position));
                                // 主动配置UI
                                feedTag.setIs_followed(0);
                                ic_follow_status.setImageResource(R.drawable.ic_user_un_follow);
                            }
                        } else {
                            Log.e("qzone", "Fail : followVotePresenter is null");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Rows with an empty tag id do nothing. Type 1 opens the user's posts under this tag. Other
     * types parse the id as an int, so a non-numeric id throws NumberFormatException. For those
     * types, -1 opens tag creation and 0 opens the channel index, both with request codes (403,
     * 401) that require mContext to be an Activity.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener
            = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            FeedTag feedTag = (FeedTag) adapter.getItem(position);

            if (type == 1) {
                // 跳转到用户发布的所有内容页面
                if (!TextUtils.isEmpty(feedTag.getFeed_tag_id())) {
                    ARouter.getInstance().build("/base/personal/attend/feed")
                            .withString("feedTagId", feedTag.getFeed_tag_id())
                            .withString("uid", uid)
                            .withString("feedTagName", feedTag.getName())
                            .navigation(mContext);
                }
            } else {
                // 跳转到话题页面
                if (!TextUtils.isEmpty(feedTag.getFeed_tag_id())) {
                    int feed_tag_id = Integer.parseInt(feedTag.getFeed_tag_id());
                    // Re-formatting normalises the id sent to the detail page: "007" parses to 7
                    // and is sent as "7".
                    String feedTagId = String.valueOf(feed_tag_id);
                    if (feed_tag_id == -1) {
                        // 创建话题
                        ARouter.getInstance()
                                .build("/base/createFeedTag")
                                .withString("feedTagName", "")
                                .navigation((Activity) mContext, 403);
                    } else if (feed_tag_id == 0) {
                        // 逛一逛
                        ARouter.getInstance().build("/base/channelIndex")
                                .navigation((Activity) (mContext), 401);
                    } else {
                        ARouter.getInstance()
                                .build("/feedtag/detail")
                                .withString("feedTagId", feedTagId)
                                .navigation();
                    }
                }
            }
        }
    };
}
