/*
 * Shows feed tags grouped under section headers with BaseSectionQuickAdapter. convertHead binds a
 * header title and a "more" link, and convert binds one tag row from the entry's t. Tapping the
 * follow icon checks login, toggles follow state through MFollowVotePresenter, and flips the local
 * flag and icon immediately. Tapping a row opens tag creation for id -1 or the tag detail page for
 * any other numeric id.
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
import cc.qzone.bean.feed_tag.FeedTagGroup;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedTagGroupAdapter extends BaseSectionQuickAdapter<FeedTagGroup, BaseViewHolder> {
    private MFollowVotePresenter followVotePresenter;
    public FeedTagGroupAdapter(int layoutResId, int sectionHeadResId, MFollowVotePresenter followVotePresenter, List<FeedTagGroup> data) {
        super(layoutResId, sectionHeadResId, data);
        this.followVotePresenter = followVotePresenter;
        setOnItemChildClickListener(onItemChildClickListener);
        setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedTagGroup feedTagGroup) {
        // Item rows carry their tag in the section entry's t field. Header rows are bound by
        // convertHead instead.
        FeedTag feedTag = feedTagGroup.t;

        TextView mTitle = helper.itemView.findViewById(R.id.tv_feed_tag_name);
        mTitle.setText(feedTag.getName());


        ImageView iv_feed_tag_cover = helper.itemView.findViewById(R.id.iv_feed_tag_cover);
        if (iv_feed_tag_cover != null) {
            CommUtils.setImageUrl(mContext, iv_feed_tag_cover, feedTag.getImage_url(), R.drawable.bg_feed_link, 3);
        }
        TextView tv_feed_tag_intro = helper.itemView.findViewById(R.id.tv_feed_tag_intro);
        if(tv_feed_tag_intro!=null){
            tv_feed_tag_intro.setText(feedTag.getIntro());
        }
        ImageView ic_follow_status = helper.itemView.findViewById(R.id.ic_follow_status);
        if(ic_follow_status!=null){
            // Any is_followed value other than 0 shows the followed icon.
            if (feedTag.getIs_followed() == 0) {
                ic_follow_status.setImageResource(R.drawable.ic_user_un_follow);
            } else {
                ic_follow_status.setImageResource(R.drawable.ic_user_have_follow);
            }
        }

        helper.addOnClickListener(R.id.ic_follow_status);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final FeedTagGroup item) {
        helper.setText(R.id.tv_title, item.header);
        // The "more" link opens the tag list with type 6 and this group's id, and reuses the
        // header text as the page title.
        helper.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到话题列表
                ARouter.getInstance().build("/base/feedTagList")
                        .withInt("type", 6)
                        .withInt("feedTagGroupId", item.getFeed_tag_group_id())
                        .withString("title", item.header)
                        .navigation();
            }
        });
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener
            = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.ic_follow_status:
                    // 关注或取消
                    FeedTag feedTag = mData.get(position).t;
                    String feedTagId = feedTag.getFeed_tag_id();

                    ImageView ic_follow_status = (ImageView) view;

                    // A true result from isLoginIntercept ends the tap with no state change.
                    // is_followed values other than 0 and 1 are left untouched.
                    if (UserManager.isLoginIntercept(mContext)) {
                        // 未登录
                    } else {
                        // 已登录
                        if (followVotePresenter != null) {
                            // The flag and icon change right after the presenter call, without
                            // waiting for its outcome.
                            if (feedTag.getIs_followed() == 0) {
                                // 关注
                                followVotePresenter.followFeedTag(feedTagId, feedTag);
                                // 主动配置UI
                                feedTag.setIs_followed(1);
                                ic_follow_status.setImageResource(R.drawable.ic_user_have_follow);
                            } else if (feedTag.getIs_followed() == 1) {
                                // 取关
                                followVotePresenter.unFollowFeedTag(feedTagId, feedTag);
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

    BaseQuickAdapter.OnItemClickListener onItemClickListener
            = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            FeedTag feedTag = mData.get(position).t;
            // Entries whose t is null, or whose tag id is empty, are ignored on click.
            if (feedTag != null) {
                String feedTagId = feedTag.getFeed_tag_id();
                if (!TextUtils.isEmpty(feedTagId)) {
                    // The id must be numeric for parseInt. Unlike FeedTagAdapter, 0 has no special
                    // route here: it opens the detail page, and the original string is sent
                    // without re-formatting.
                    int feed_tag_id = Integer.parseInt(feedTagId);
                    // Tag creation uses request code 403, so mContext must be an Activity for this
                    // cast.
                    if (feed_tag_id == -1) {
                        // 创建话题
                        ARouter.getInstance()
                                .build("/base/createFeedTag")
                                .withString("feedTagName", "")
                                .navigation((Activity) mContext, 403);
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
