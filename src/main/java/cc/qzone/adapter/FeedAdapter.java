/*
 * Binds a mixed list of feed posts, ads and recommended-user rows into RecyclerView rows. It uses
 * a multi-type adapter: each item type maps to its own layout, and convert picks the matching
 * render path. setBaseFeedView fills the author header, tags, counters and hot comments that every
 * post layout shares; convert then fills the type-specific body, such as images, a video player,
 * audio or a link. Child-view taps go through mOnItemChildClickListener into feedChildViewClick,
 * which applies a one-second debounce whose timestamp tag chips also use. Helpers for share,
 * collect and report are created lazily on first use, and the mode flags set by each constructor
 * change how the header is drawn.
 */
package cc.qzone.adapter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.AD;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.feed.BaseFeed;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed.data.LinkData;
import cc.qzone.bean.feed.data.RecommendUser;
import cc.qzone.bean.feed.data.VideoData;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.event.EditNoteNameEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.CollectHelper;
import cc.qzone.helper.ReportHelper;
import cc.qzone.helper.ShareHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.ui.picture.PhotoBrowseActivity;
import cc.qzone.ui.video.MStandardVideoPlayer;
import cc.qzone.ui.video.MVideoPlayer;
import cc.qzone.ui.video.QZoneVideoOptionBuilder;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.ImgUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.CopyTextView;
import cc.qzone.view.image.QZoneImageView;
import cc.qzone.view.photo.PhotoContents;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.utils.UiUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.trello.rxlifecycle.LifecycleProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Also declares View.OnClickListener, but its onClick body is empty; clicks are handled by the
 * item and item-child listeners set in the constructor instead.
 */
public class FeedAdapter extends BaseMultiItemQuickAdapter<IFeed, BaseViewHolder> implements View.OnClickListener {

    /**
     * Set by the owner of the adapter; the "推荐" featured badge shows only when this is true and
     * the feed's is_featured is 1.
     */
    public boolean isShowFeaturedFlag;

    /**
     * Refetched from resources every time a tag chip is built, so no single Drawable instance is
     * shared across chips with different bounds.
     */
    private Drawable drawable_left;

    private Feed feed;

    private FeedVotePresenter votePresenter;
    /**
     * 评论点击事件
     */
    private VoteClickListener listener;
    /**
     * 收藏页的数据
     */
    private boolean isCollect = false;
    private boolean isUserHome = false;
    /**
     * Pixel sizes for 13, 10 and 5 dp, computed once in the constructor; they are used as the tag
     * chip's side padding, icon size, icon gap and right margin.
     */
    private int dp13,
            dp10,
            dp5;
    /**
     * Most recent note-name edit; setBaseFeedView reads it only on the user-home path, for the
     * user whose uid matches the event.
     */
    private EditNoteNameEvent event;
    private QZoneVideoOptionBuilder videoOptionBuilder;
    private ReportHelper reportHelper;
    private MusicPlayer.MusicPlayStatusListener musicPlayStatusListener;
    private CollectHelper collectHelper;
    private ShareHelper shareHelper = null;
    private View contentView;
    private boolean isSearch=false;
    /**
     * When true, the adapter was built for the follow-user screen; the shown code only stores it.
     */
    private boolean isFollowuser = false; //是否为关注用户添加的listviewholder
    private MFollowVotePresenter followVotePresenter;
    /**
     * Timestamp in milliseconds of the last accepted or rejected tap. feedChildViewClick and the
     * tag chips both read and write it, so a tap on one can suppress a tap on the other within
     * clickMine.
     */
    private long lastClickTime=0;
    /**
     * Debounce window in milliseconds: taps closer than 1000 ms to the previous one are ignored.
     */
    private long clickMine=1000;

    /**
     * Main constructor that every other constructor delegates to. It starts with an empty list of
     * capacity 1 and reads dp sizes from votePresenter's context, so votePresenter must not be
     * null here.
     */
    public FeedAdapter(FeedVotePresenter votePresenter, boolean isCollect, MFollowVotePresenter followVotePresenter, MusicPlayer.MusicPlayStatusListener musicPlayStatusListener) {
        super(new ArrayList<>(1));
        this.votePresenter = votePresenter;
        this.followVotePresenter = followVotePresenter;
        this.musicPlayStatusListener = musicPlayStatusListener;
        this.isCollect = isCollect;
        dp13 = UiUtils.dip2px(votePresenter.getContext(), 13);
        dp10 = UiUtils.dip2px(votePresenter.getContext(), 10);
        dp5 = UiUtils.dip2px(votePresenter.getContext(), 5);

        // Registers a layout for each item type. 0 is text, 1 is pictures, 2 is video, 3 is audio,
        // 4 is a link and 5 is a recommended-user row, while 100, 102 and 103 are ad layouts. An
        // item whose type has no entry here cannot be inflated by the base adapter.
        addItemType(0, R.layout.item_feed_type_text);
        addItemType(1, R.layout.item_feed_type_picture);
        addItemType(3, R.layout.item_feed_type_audio);
        addItemType(4, R.layout.item_feed_type_link);
        addItemType(2, R.layout.item_feed_type_video);
        //推荐用户
        addItemType(5, R.layout.item_feed_type_recommend_user);
        addItemType(102, R.layout.ad_tt_item_group_pic);
        addItemType(103, R.layout.ad_tt_item_big_pic);
        addItemType(100, R.layout.item_ad);
        // Turns off the per-item load animation so rows appear without the library's entry
        // animation.
        closeLoadAnimation();
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a whole row opens the feed detail only for real feed posts; taps on ads
                // and recommended-user rows fall through and do nothing.
                if (getData().get(position) instanceof BaseFeed) {
                    Feed feed = (cc.qzone.bean.feed.Feed) getData().get(position);
                    CommUtils.goFeedDetail(mContext, feed, false, false);
                }
            }
        });
        // Child-view taps, registered per holder with addOnClickListener in setBaseFeedView and
        // convert, are routed to mOnItemChildClickListener.
        setOnItemChildClickListener(mOnItemChildClickListener);
    }

    /**
     * Variant for personal-home and follow screens. It passes a null follow presenter, so
     * recommended-user rows built by this instance receive null, and it sets the two mode flags
     * after delegation.
     */
    public FeedAdapter(FeedVotePresenter votePresenter, boolean isFollowuser, boolean isUserHome, MusicPlayer.MusicPlayStatusListener musicPlayStatusListener) {
        this(votePresenter, false, null, musicPlayStatusListener);
        this.isUserHome = isUserHome;
        this.isFollowuser = isFollowuser;
    }

    /**
     * Variant for search results: isSearch makes convert highlight keywords in the title. The
     * followVotePresenter argument is not forwarded; the delegated call passes null.
     */
    public FeedAdapter(FeedVotePresenter votePresenter, MFollowVotePresenter followVotePresenter, MusicPlayer.MusicPlayStatusListener musicPlayStatusListener,boolean isSearch) {
        this(votePresenter, false, null, musicPlayStatusListener);
        this.isSearch=isSearch;
    }
    /**
     * Variant that takes a Context explicitly. It must be an Activity, because ShareHelper and
     * CollectHelper are built from it at once, and a LifecycleProvider if audio is played.
     */
    public FeedAdapter(Context mContext,FeedVotePresenter votePresenter, MusicPlayer.MusicPlayStatusListener musicPlayStatusListener) {
        this(votePresenter, false, null, musicPlayStatusListener);
        // Sets mContext directly so code that uses it, such as getContentView, has a context from
        // construction on. The dp values are then recomputed from this context.
        this.mContext = mContext;
        dp13 = UiUtils.dip2px(mContext, 13);
        dp10 = UiUtils.dip2px(mContext, 10);
        dp5 = UiUtils.dip2px(mContext, 5);
        this.votePresenter = votePresenter;
        this.musicPlayStatusListener = musicPlayStatusListener;
        this.shareHelper = new ShareHelper((Activity) mContext);
        collectHelper = new CollectHelper((Activity) mContext, this.votePresenter);
        // Repeats the child-click registration already done by the delegated constructor; the same
        // listener instance is set again.
        setOnItemChildClickListener(mOnItemChildClickListener);
    }
    /**
     * Fills the parts common to every post layout: author header, level and VIP badges, location,
     * featured badge, tag chips, the four counters, up to two hot comments, and the child-click
     * registrations. Because rows are recycled, each view's visibility and text is set on every
     * branch rather than only when data is present.
     */
    private void setBaseFeedView(BaseViewHolder helper, Feed feed) {
        View userInfoView = helper.itemView.findViewById(R.id.view_user_info);
        View hotCommentView = helper.itemView.findViewById(R.id.view_hot_comment);

        // On the collection page the author header and hot-comment block are hidden; otherwise
        // both are shown, and the later hot-comment code may hide individual comment lines.
        if (isCollect) {
            userInfoView.setVisibility(View.GONE);
            hotCommentView.setVisibility(View.GONE);
        } else {
            userInfoView.setVisibility(View.VISIBLE);
            hotCommentView.setVisibility(View.VISIBLE);
        }
        CircleImageView iv_avatar = helper.itemView.findViewById(R.id.iv_avatar);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        ImageView iv_location = helper.itemView.findViewById(R.id.iv_location);
        TextView tv_location = helper.itemView.findViewById(R.id.tv_location);
        ImageView img_vip = helper.itemView.findViewById(R.id.img_vip);
        TextView tv_lv = helper.itemView.findViewById(R.id.tv_lv);
        ImageView tag = helper.itemView.findViewById(R.id.iv_tag);
        TextView showRecommend = helper.itemView.findViewById(R.id.tv_recommend);
        ImageView iv_more = helper.itemView.findViewById(R.id.iv_more);
        UserInfo userInfo = feed.getUserInfo();
        // When the feed has no user info, the header keeps whatever the recycled view showed
        // before and even the time is not updated; the tag and counter sections below still run.
        if (userInfo != null) {
            // 是否匿名
            if (feed.getIs_anonymous() == 1) {
                CommUtils.setAnonymousAvatar(votePresenter.getContext(), iv_avatar, userInfo.getGender(), userInfo.getAnonymous_avatar());
                tv_name.setText(userInfo.getAnonymous_name());
                tv_name.setTextColor(ContextCompat.getColor(mContext,
                        R.color.black_color_text
                ));
                tv_lv.setVisibility(View.GONE);
                img_vip.setVisibility(View.GONE);
                iv_location.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
            } else {
                //此处用于个人主页的更新
                if (isUserHome && UserManager.getInstance().isLogin()) {
                    // The post belongs to the logged-in user, so the avatar, name and VIP state
                    // come from UserManager's current profile. This way an edit to the own profile
                    // shows without reloading feeds.
                    if (TextUtils.equals(userInfo.getUid(), UserManager.getInstance().getUid())) {
                        UserInfo loginUserInfo = UserManager.getInstance().getUserInfo();
                        CommUtils.setAvatarUrl(votePresenter.getContext(), iv_avatar, loginUserInfo.getAvatar());
                        tv_name.setText(loginUserInfo.getName());
                        tv_name.setTextColor(ContextCompat.getColor(mContext, loginUserInfo.getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                        img_vip.setVisibility(loginUserInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
                    } else if (null != event && TextUtils.equals(userInfo.getUid(), event.getUid())) {
                        CommUtils.setAvatarUrl(votePresenter.getContext(), iv_avatar, userInfo.getAvatar());
                        tv_name.setText(TextUtils.isEmpty(event.getNoteName()) ? userInfo.getName() : event.getNoteName());
                        tv_name.setTextColor(ContextCompat.getColor(mContext, userInfo.getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                        img_vip.setVisibility(userInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
                    } else {
                        CommUtils.setAvatarUrl(votePresenter.getContext(), iv_avatar, userInfo.getAvatar());
                        tv_name.setText(TextUtils.isEmpty(userInfo.getNote_name()) ? userInfo.getName() : userInfo.getNote_name());
                        tv_name.setTextColor(ContextCompat.getColor(mContext, userInfo.getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                        img_vip.setVisibility(userInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    CommUtils.setAvatarUrl(votePresenter.getContext(), iv_avatar, userInfo.getAvatar());
                    tv_name.setText(TextUtils.isEmpty(userInfo.getNote_name()) ? userInfo.getName() : userInfo.getNote_name());
                    tv_name.setTextColor(ContextCompat.getColor(mContext, userInfo.getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                    img_vip.setVisibility(userInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
                }
                tv_lv.setVisibility(View.VISIBLE);
                // A group with a visible icon overrides the numeric level. For example, a user in
                // a visible group shows that group's icon even if their level is 10.
                if (UserGroup.isVisible(userInfo.getGroup_id())) {
                    FlagUtils.setLevelResource(mContext, tv_lv, UserGroup.getIconId(userInfo.getGroup_id()));
                } else {
                    FlagUtils.setLevelResource(mContext, tv_lv, userInfo.getLevel());
                }
                // The location row is shown only for a non-empty location, and both the icon and
                // the text are toggled together.
                if (TextUtils.isEmpty(feed.getLocation())) {
                    iv_location.setVisibility(View.GONE);
                    tv_location.setVisibility(View.GONE);
                } else {
                    iv_location.setVisibility(View.VISIBLE);
                    tv_location.setVisibility(View.VISIBLE);
                    tv_location.setText(TextUtils.isEmpty(feed.getLocation()) ? "" : feed.getLocation());
                }
                //这里判断是否显示是站内推荐推荐
                if (feed.getIs_featured() == 1 && isShowFeaturedFlag) {
                    showRecommend.setVisibility(View.VISIBLE);
                    FlagUtils.setRecommendFeedFlag(mContext, showRecommend, "推荐");
                } else {
                    showRecommend.setVisibility(View.GONE);
                }
            }
            tv_time.setText(feed.getTime());
        }
        //tag
        FlowLayout fl_feed_tag_label = helper.itemView.findViewById(R.id.fl_feed_tag_label);
        // Removes the chips from the previous bind first, because the FlowLayout belongs to a
        // recycled view and would otherwise accumulate tags from earlier posts.
        fl_feed_tag_label.removeAllViews();
        if (feed.getFeedTags() != null && feed.getFeedTags().size() > 0) {
            fl_feed_tag_label.setVisibility(View.VISIBLE);
            for (FeedTag feedTag : feed.getFeedTags()) {
                TextView mTvItem = getFlowChildTextView(feedTag.getName(), R.color.blue_color_text,
                        R.drawable.bg_feed_tag, false, feedTag.getFeed_tag_id());
                fl_feed_tag_label.addView(mTvItem);
            }
        } else {
            fl_feed_tag_label.setVisibility(View.GONE);
        }

        ImageView img_like = helper.itemView.findViewById(R.id.img_like);
        TextView tv_like_count = helper.itemView.findViewById(R.id.tv_like_count);
        TextView tv_comment_count = helper.itemView.findViewById(R.id.tv_comment_count);
        ImageView img_collect = helper.itemView.findViewById(R.id.img_collect);
        TextView tv_collect_count = helper.itemView.findViewById(R.id.tv_collect_count);
        TextView tv_share_count = helper.itemView.findViewById(R.id.tv_share_count);

        // The like and collect icons use selected state to show whether the current user has liked
        // or favorited the post, 1 meaning yes.
        img_like.setSelected(feed.getIs_like() == 1);
        img_collect.setSelected(feed.getIs_fav() == 1);
        tv_like_count.setText(feed.getLikeCount());
        // Counts arrive as strings. Exactly "0" hides the number with INVISIBLE rather than GONE,
        // so the icon keeps its place in the bar; any other string, including an empty one, is
        // shown.
        if (!TextUtils.equals("0", feed.getLikeCount())) {
            tv_like_count.setVisibility(View.VISIBLE);
        } else {
            tv_like_count.setVisibility(View.INVISIBLE);
        }
        tv_comment_count.setText(feed.getCommentCount());
        if (!TextUtils.equals("0", feed.getCommentCount())) {
            tv_comment_count.setVisibility(View.VISIBLE);
        } else {
            tv_comment_count.setVisibility(View.INVISIBLE);
        }
        tv_collect_count.setText(feed.getFavCount());
        if (!TextUtils.equals("0", feed.getFavCount())) {
            tv_collect_count.setVisibility(View.VISIBLE);
        } else {
            tv_collect_count.setVisibility(View.INVISIBLE);
        }
        tv_share_count.setText(feed.getShareCount());
        if (!TextUtils.equals("0", feed.getShareCount())) {
            tv_share_count.setVisibility(View.VISIBLE);
        } else {
            tv_share_count.setVisibility(View.INVISIBLE);
        }

        View ll_comment_1 = helper.itemView.findViewById(R.id.ll_comment_1);
        View ll_comment_2 = helper.itemView.findViewById(R.id.ll_comment_2);

        ImageView iv_hot1 = (ImageView) helper.itemView.findViewById(R.id.iv_hot1);
        TextView tv_comment_user_name1 = helper.itemView.findViewById(R.id.tv_comment_user_name1);
        TextView tv_comment_content1 = helper.itemView.findViewById(R.id.tv_comment_content1);

        ImageView iv_hot2 = (ImageView) helper.itemView.findViewById(R.id.iv_hot1);
        TextView tv_comment_user_name2 = helper.itemView.findViewById(R.id.tv_comment_user_name2);
        TextView tv_comment_content2 = helper.itemView.findViewById(R.id.tv_comment_content2);

        TextView tv_see_comment = helper.itemView.findViewById(R.id.tv_see_comment);
        // The hot-comment block is filled only outside the collection page, where the whole block
        // was hidden above.
        if (!isCollect) {
            // No hot comments: both comment lines are hidden and the footer link invites adding a
            // comment.
            if (feed.getHotComment() == null || feed.getHotComment().size() <= 0) {
                ll_comment_1.setVisibility(View.GONE);
                ll_comment_2.setVisibility(View.GONE);
                tv_see_comment.setText("添加评论");
            } else {
                hotCommentView.setVisibility(View.VISIBLE);
                // With exactly one hot comment only the first line is used and the second is
                // hidden. With two or more, only the first two are shown and the rest are ignored.
                if (feed.getHotComment().size() == 1) {
                    FeedComment feedComment = feed.getHotComment().get(0);
                    ll_comment_1.setVisibility(View.VISIBLE);
                    // A comment without sender info is labeled "匿名". On that path the name color
                    // is not reset, so it keeps the color last set on this recycled view.
                    if (feedComment.getFrom_user_info() == null) {
                        tv_comment_user_name1.setText("匿名");
                    } else {
                        tv_comment_user_name1.setText(TextUtils.isEmpty(feedComment.getFrom_user_info().getNote_name()) ? feedComment.getFrom_user_info().getName() : feedComment.getFrom_user_info().getNote_name());
                        tv_comment_user_name1.setTextColor(ContextCompat.getColor(mContext, feedComment.getFrom_user_info().getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                    }
                    tv_comment_content1.setText(SpanStringUtils.getEmotionContent(mContext, tv_comment_content1, feedComment.getContent()));
                    ll_comment_2.setVisibility(View.GONE);
                } else if (feed.getHotComment().size() >= 2) {
                    FeedComment feedComment = feed.getHotComment().get(0);
                    ll_comment_1.setVisibility(View.VISIBLE);
                    if (feedComment.getFrom_user_info() == null) {
                        tv_comment_user_name1.setText("匿名");
                    } else {
                        tv_comment_user_name1.setText(TextUtils.isEmpty(feedComment.getFrom_user_info().getNote_name()) ? feedComment.getFrom_user_info().getName() : feedComment.getFrom_user_info().getNote_name());
                        tv_comment_user_name1.setTextColor(ContextCompat.getColor(mContext, feedComment.getFrom_user_info().getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                    }
                    tv_comment_content1.setText(SpanStringUtils.getEmotionContent(mContext, tv_comment_content1, feedComment.getContent()));

                    FeedComment feedComment1 = feed.getHotComment().get(1);
                    ll_comment_2.setVisibility(View.VISIBLE);
                    if (feedComment1.getFrom_user_info() == null) {
                        tv_comment_user_name2.setText("匿名");
                    } else {
                        tv_comment_user_name2.setText(TextUtils.isEmpty(feedComment1.getFrom_user_info().getNote_name()) ? feedComment1.getFrom_user_info().getName() : feedComment1.getFrom_user_info().getNote_name());
                        tv_comment_user_name2.setTextColor(ContextCompat.getColor(mContext, feedComment1.getFrom_user_info().getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                    }
                    tv_comment_content2.setText(SpanStringUtils.getEmotionContent(mContext, tv_comment_content2, feedComment1.getContent()));
                }
                tv_see_comment.setText("查看全部评论");
            }
        }

        // Registers each tappable header and footer view so taps reach mOnItemChildClickListener
        // with this row's position; view ids not listed here never reach feedChildViewClick.
        helper
                .addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.img_vip)
                .addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.img_like)
                .addOnClickListener(R.id.tv_like_count)
                .addOnClickListener(R.id.img_comment)
                .addOnClickListener(R.id.tv_comment_count)
                .addOnClickListener(R.id.img_collect)
                .addOnClickListener(R.id.tv_collect_count)
                .addOnClickListener(R.id.img_share)
                .addOnClickListener(R.id.tv_share_count)
                .addOnClickListener(R.id.view_hot_comment)
                .addOnClickListener(R.id.tv_see_comment);
        helper.itemView.findViewById(R.id.padding_line).setVisibility(View.VISIBLE);
    }

    /**
     * Renders one row. Ad view types return early after the ad helper draws them, and type 5
     * builds a horizontal list of recommended users. Every BaseFeed gets the shared header and
     * footer plus the title, then the switch on feed type fills the body of the layout chosen for
     * that type.
     */
    @Override
    protected void convert(BaseViewHolder helper, final IFeed iFeed) {
        // Ads are detected by view type rather than by instanceof, and the item is cast to AD;
        // only the close button is wired for child clicks.
        if (helper.getItemViewType() == 100 || helper.getItemViewType() == 103
                || helper.getItemViewType() == 102) {
            AdHelper.renderAd(helper, (AD) iFeed);
            helper.addOnClickListener(R.id.close_ad);
            return;
        }
        //推荐用户
        if (iFeed.getFeedType() == 5 && iFeed.getFeedType() == 5) {
            List<UserInfo> recommendUserInfolist = ((RecommendUser) iFeed).getUsers();
            RecyclerView recyclerView = helper.getView(R.id.rv_recommend_user);
            // A fresh horizontal LinearLayoutManager and a fresh adapter are set on every bind of
            // this row, so no state carries over from a recycled view.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            setReCommendUsers(recommendUserInfolist, recyclerView);
            return;
        }
        // Only BaseFeed items reach the post layouts, and they are then cast to Feed, so these
        // items are expected to be Feed instances.
        if (iFeed instanceof BaseFeed) {
            final Feed feed = (Feed) iFeed;
            setBaseFeedView(helper, feed);
            CopyTextView tv_content = helper.itemView.findViewById(R.id.tv_content);
            // Clears any tag left on the title view from a previous bind of this recycled row.
            tv_content.setTag(null);
            tv_content.setVisibility(TextUtils.isEmpty(feed.getTitle()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(feed.getTitle())) {
                // Search results run the title through keyword marking; other screens render it
                // with the feed text formatter, which takes the text view as its second argument.
                if (isSearch){
                    SpanStringUtils.markKeyword(mContext, tv_content, feed.getTitle());
                }else {
                    tv_content.setText(SpanStringUtils.getFeedText(mContext, tv_content, feed.getTitle()));
                }
            }


            switch (iFeed.getFeedType()) {
                case 0:
                    break;
                case 1:
                    PhotoContents contents = helper.getView(R.id.circle_image_container);
                    // An image post with no images hides the grid; otherwise the grid is filled
                    // through setPhotoContents, which reuses the existing grid adapter when there
                    // is one.
                    if (feed.getImage() == null || feed.getImage().size() == 0) {
                        contents.setVisibility(View.GONE);
                    } else {
                        contents.setVisibility(View.VISIBLE);
                        if (feed.getImage() != null && feed.getImage().size() > 0) {
                            setPhotoContents(contents, feed);
                        }
                    }
                    break;
                case 2:
                    // A new option builder is made for every video bind and then replaces the
                    // field, so the field always holds the builder of the most recently bound
                    // video row.
                    videoOptionBuilder = new QZoneVideoOptionBuilder();
                    // The adapter position becomes the player's play position, and feedId becomes
                    // its play tag; both are passed to the player's option builder below.
                    int position = helper.getAdapterPosition();
                    VideoData videoData = feed.getVideo();
                    MVideoPlayer videoPlayer = helper.getView(R.id.video_item_player);
                    TextView tv_video_title = helper.getView(R.id.tv_video_title);
                    // Without video data the player and title keep what the recycled view showed
                    // before, and no options or listeners are applied.
                    if (videoData == null) {
                        break;
                    }
                    videoPlayer.loadCoverImage(videoData.getImage_url(), ImgUtils.getRandomBg());
                    String url = videoData.getVideo_url();
                    tv_video_title.setText(videoData.getTitle());

                    //防盗链，添加referer
                    Map<String, String> map = new HashMap<>();
                    map.put("Referer", feed.getQuote_url());
                    String feedId = feed.getFeedId();
                    // Inline video starts muted; the prepare and fullscreen callbacks below switch
                    // sound on only in fullscreen and mute it again on leaving.
                    GSYVideoManager.instance().setNeedMute(true);
                    videoOptionBuilder.setFeedinfo(feed).setVoteLisentner(new MVideoPlayer.OnClickFeedInfoListener() {

                        @Override
                        public void clickLike() {
                            // The like state is flipped locally right after the presenter call,
                            // and the player overlay is refreshed from the updated feed, so the
                            // button reacts before any server reply.
                            if (feed.getIs_like() == 0) {
                                votePresenter.likeFeed(feed.getFeedId(), feed);
                                feed.setIs_like(1);

                                feed.setLikeCount(ToolUtil.getCount(feed.getLikeCount(), true));
                                videoPlayer.refreshVoteInfo(feed);
                            } else {
                                votePresenter.cancelLikeFeed(feed.getFeedId(), feed);
                                feed.setIs_like(0);

                                feed.setLikeCount(ToolUtil.getCount(feed.getLikeCount(), false));
                                videoPlayer.refreshVoteInfo(feed);
                            }


                        }


                        @Override
                        public void clickCommnet() {
                            // Opens the detail page; the last argument is true only when the
                            // comment count parses to zero or less. The count string must be a
                            // decimal number, or Integer.valueOf throws.
                            if (Integer.valueOf(feed.getCommentCount()) > 0) {
                                CommUtils.goFeedDetail(mContext, feed, false, false);
                            } else {
                                CommUtils.goFeedDetail(mContext, feed, false, true);
                            }

                            // Called after starting the detail page, on the player instance bound
                            // in this row.
                            videoPlayer.goBack();
                        }

                        @Override
                        public void clickShare() {

                            if (shareHelper == null) {
                                shareHelper = new ShareHelper((Activity) mContext);
                            }
                            shareInType(feed);
                        }

                        @Override
                        public void clickCollect() {

                            // Collecting requires login; when the intercept does not block, a
                            // not-yet-favorited post opens the collection page picker and
                            // un-favoriting goes straight to the presenter. Either way the local
                            // state and count are updated at once.
                            if (!UserManager.isLoginIntercept(mContext)) {
                                if (collectHelper == null) {
                                    collectHelper = new CollectHelper((Activity) mContext, votePresenter);

                                }

                                if (feed.getIs_fav() == 0) {
                                    collectHelper.selectCollectPages(feed, false);
                                    feed.setIs_fav(1);
                                    feed.setFav_count(ToolUtil.getCount(feed.getFav_count(), true));
                                    videoPlayer.refreshVoteInfo(feed);
                                } else {
                                    votePresenter.cancelCollectFeed(feed.getFeedId(), feed);
                                    feed.setIs_fav(0);

                                    feed.setFav_count(ToolUtil.getCount(feed.getFav_count(), false));
                                    videoPlayer.refreshVoteInfo(feed);
                                }
                            }

                        }

                        @Override
                        public void clickAvatar() {
                            // Opens the author's profile only when the feed has a uid; this
                            // callback has no anonymity check, unlike the tap on the row's avatar.
                            if (!TextUtils.isEmpty(feed.getUid())) {
                                CommUtils.seePersonalInfo(mContext, feed.getUid(), feed.getUserInfo());
                                videoPlayer.goBack();
                            }
                        }

                        @Override
                        public void clikeMore() {
                            // Created on first use from mContext cast to Activity; the report
                            // dialog opens only for logged-in users and only when the feed has
                            // user info.
                            if (reportHelper == null) {
                                reportHelper = new ReportHelper((Activity) mContext);
                            }
                            if (!UserManager.isLoginIntercept(mContext)) {
                                if (feed != null && feed.getUser_info() != null) {
                                    reportHelper.showReportDialog("feed", feed.getFeedId(), feed.getUserInfo().getUid());
                                }
                            }

                        }
                    }).setMapHeadData(map).setUrl(url).setVideoTitle(videoData.getTitle()).setCacheWithPlay(false).setRotateViewAuto(false).setPlayTag(feedId).setShowFullAnimation(true).setNeedLockFull(false).setIsTouchWiget(false).setIsTouchWigetFull(false).setThumbPlay(true).setPlayPosition(position).setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Preparing in the small inline view forces mute and shows the volume
                            // button, time and start button; when preparing in fullscreen these
                            // controls are left alone.
                            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                                GSYVideoManager.instance().setNeedMute(true);
                                videoPlayer.setVolemeStateDrawable();
                                videoPlayer.getVolumeButtom().setVisibility(View.VISIBLE);
                                videoPlayer.getTimeView().setVisibility(View.VISIBLE);
                                videoPlayer.getQZoneStartButton().setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(true);
                            videoPlayer.setVolemeStateDrawable();
                            videoPlayer.getVolumeButtom().setVisibility(View.VISIBLE);
                            videoPlayer.getTimeView().setVisibility(View.VISIBLE);
                            videoPlayer.getQZoneStartButton().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            videoPlayer.getVolumeButtom().setVisibility(View.GONE);
                            videoPlayer.getTimeView().setVisibility(View.GONE);
                            videoPlayer.getQZoneStartButton().setVisibility(View.GONE);
                            // This reads objects[0] without a length check, so the player must
                            // pass at least one extra argument to this callback.
                            videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }

                        @Override
                        public void onClickStartError(String url, Object... objects) {
                            super.onClickStartError(url, objects);
                        }

                        @Override
                        public void onPlayError(String url, Object... objects) {
                            super.onPlayError(url, objects);
                            // When the stream cannot play, the original page is opened in the
                            // in-app web view instead, if the feed has a quote URL.
                            if (videoData != null && !TextUtils.isEmpty(feed.getQuote_url())) {
                                ARouter.getInstance().build("/base/qzoneWeb").withString("url", feed.getQuote_url()).navigation();
                            }
                        }
                    }).build(videoPlayer);

                    // A tap on the inline player goes straight to landscape fullscreen through
                    // resolveFullBtn.
                    videoPlayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resolveFullBtn(videoPlayer);
                        }
                    });

                    break;
                case 3:
                    View audio_view = helper.getView(R.id.audio_view);
                    QZoneImageView iv_audio_avatar = helper.getView(R.id.iv_audio_avatar);
                    ImageView audio_play = helper.getView(R.id.audio_play);
                    TextView et_audio_title = helper.getView(R.id.et_audio_title);
                    TextView et_audio_des = helper.getView(R.id.et_audio_des);
                    AudioData audio = feed.getAudio();
                    // The audio body is filled and its two tap targets registered only when audio
                    // data exists; otherwise the recycled view keeps its old content.
                    if (audio != null) {
                        CommUtils.setImageUrl(mContext, iv_audio_avatar, audio.getImage_url(), R.drawable.bg_audio_cover, 3);
                        et_audio_title.setText(audio.getTitle());
                        et_audio_des.setText(audio.getDescription());

                        helper.addOnClickListener(R.id.iv_audio_avatar);
                        helper.addOnClickListener(R.id.audio_view);
                        // The play icon mirrors audio.isPlay(), so the row shows a stop icon while
                        // its track is playing.
                        if (audio.isPlay()) {
                            // 播放图标
                            audio_play.setImageResource(R.drawable.ic_play_stop);
                        } else {
                            audio_play.setImageResource(R.drawable.ic_play_audio_link);
                        }
                    }
                    break;
                case 4:
                    View view_link = helper.getView(R.id.view_link);
                    ImageView video_cover = helper.getView(R.id.video_cover);
                    ImageView play = helper.getView(R.id.play);
                    TextView link_title = helper.getView(R.id.link_title);
                    LinkData link = feed.getLink();
                    if (link != null) {
                        // The play overlay depends on the link type: hidden but keeping its space
                        // for text links, an audio icon for music and a video icon for video. Any
                        // other type leaves the overlay as it was.
                        switch (link.getType()) {
                            case LinkData.LINK_TYPE_TEXT:
                                play.setVisibility(View.INVISIBLE);
                                break;
                            case LinkData.LINK_TYPE_MUSIC:
                                play.setVisibility(View.VISIBLE);
                                play.setImageResource(R.drawable.ic_play_audio_link);
                                break;
                            case LinkData.LINK_TYPE_VIDEO:
                                play.setVisibility(View.VISIBLE);
                                play.setImageResource(R.drawable.ic_play_video_link);
                                break;
                            default:
                                break;
                        }
                        CommUtils.setImageUrl(mContext, video_cover, link.getImage_url(), R.drawable.bg_feed_link, 3);
                        link_title.setText(link.getTitle());
                        // Only the link card itself is registered, and in feedChildViewClick only
                        // text-type links open a page.
                        helper.addOnClickListener(R.id.view_link);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Routes child-view taps. Any tap inside an ad row, whichever child it is, leads to the VIP
     * page when the login check does not block it. Taps in feed rows go to feedChildViewClick with
     * the tapped feed.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

            // getItem(i) is read before any type check, so i must be a valid data index.
            int feedType = getItem(i).getFeedType();

            if (feedType == 102 || feedType == 103 || feedType == 100) {
                // When isLoginIntercept returns true the navigation is skipped; the method still
                // returns, so ad taps never reach the feed handler.
                if (!UserManager.isLoginIntercept(mContext, "/base/personal/vipOpen")) {
                    ARouter.getInstance().build("/base/personal/vipOpen")
                            .navigation();
                }
                return;
            }
            if (getItem(i) instanceof BaseFeed) {
                Feed feed = (Feed) getItem(i);
                feedChildViewClick(view, feed);
            }
        }
    };

    /**
     * Builds a standalone row view for one feed outside the RecyclerView and binds it with the
     * same convert path. The layout mapping matches the item types 1 to 4, and any other type, 0
     * included, falls back to the text layout.
     */
    public View getContentView(Feed feed){
        int type = feed.getFeedType();
        int layoutResId = R.layout.item_feed_type_text;
        switch (type){
            case 1:
                layoutResId = R.layout.item_feed_type_picture;
                break;
            case 2:
                layoutResId = R.layout.item_feed_type_video;
                break;
            case 3:
                layoutResId = R.layout.item_feed_type_audio;
                break;
            case 4:
                layoutResId = R.layout.item_feed_type_link;
                break;
        }
         // The inflated view is also kept in contentView, so each call replaces the view kept by
         // the previous one.
         contentView = View.inflate(mContext, layoutResId, null);
        // A fresh holder is wrapped around the new view; its getItemViewType is not tied to this
        // adapter, so convert chooses its path from the feed's own type and class.
        convert(new BaseViewHolder(contentView),feed);
        return contentView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles taps on a post's child views, keyed by view id. Every tap first passes a debounce:
     * for example, with lastClickTime 4500 and a tap at 5000 the gap of 500 is below 1000, so the
     * tap is dropped and lastClickTime becomes 5000, making a further tap at 5800 also be dropped.
     */
    public void feedChildViewClick(View v, Feed feed) {
        //防止重复点击
        long nowTime=System.currentTimeMillis();
        if (nowTime-lastClickTime<clickMine){
            lastClickTime=nowTime;
            return;
        }
        lastClickTime=nowTime;
        // Several icon cases play ShineHelper's animation first, whatever the login state, and
        // then do the same work as their count label.
        switch (v.getId()) {
            case R.id.audio_view:
                clickAudioView(feed.getAudio(), feed.getQuote_url());
                break;

            // Only a logged-in user can collect. Not yet favorited opens the collection page
            // picker; already favorited cancels through the presenter. The local feed is not
            // changed here.
            case R.id.img_collect:
                ShineHelper.doShareAnim(v);
                if (!UserManager.isLoginIntercept(mContext)) {
                    if (collectHelper == null) {
                        collectHelper = new CollectHelper((Activity) mContext, votePresenter);
                    }
                    if (feed.getIs_fav() == 0) {
                        collectHelper.selectCollectPages(feed, false);
                    } else {
                        votePresenter.cancelCollectFeed(feed.getFeedId(), feed);
                    }
                }
                break;

            // Falls through on purpose: the comment icon adds the animation, then shares the count
            // label's navigation.
            case R.id.img_comment:
                ShineHelper.doShareAnim(v);
            case R.id.tv_comment_count:
                // Users who are not logged in, or posts with comments, open the plain detail page;
                // a logged-in user on a post with zero comments gets the last argument true. The
                // count must parse as a number.
                if (Integer.valueOf(feed.getCommentCount()) > 0 || !UserManager.getInstance().isLogin()) {
                    CommUtils.goFeedDetail(mContext, feed, false, false);
                } else {
                    CommUtils.goFeedDetail(mContext, feed, false, true);
                }
                break;

            // Also falls through from the icon to the count label; the like toggle depends only on
            // the feed's current is_like value, and nothing local is updated here.
            case R.id.img_like:
                ShineHelper.doShareAnim(v);
            case R.id.tv_like_count:
                if (feed.getIs_like() == 0) {
                    votePresenter.likeFeed(feed.getFeedId(), feed);
                } else {
                    votePresenter.cancelLikeFeed(feed.getFeedId(), feed);
                }
                break;
            case R.id.img_share:
                ShineHelper.doShareAnim(v);
                if (shareHelper == null) {
                    shareHelper = new ShareHelper((Activity) mContext);
                }
                shareInType(feed);
                break;
            // On the personal-home screen a tap on the avatar shakes it instead of navigating,
            // since the profile is already open.
            case R.id.iv_avatar:
                if (isUserHome) {
                    // Scale dips to 0.98 and swells to 1.02 while rotation swings ±20 degrees; see
                    // startShakeByProperty for the timing.
                    float scale1 = 0.98f;
                    float rotation = 20f;
                    float scale2 = 1.02f;
                    startShakeByProperty(v, scale1, scale2, rotation);
                } else {
                    // Anonymous posts show a toast and return instead of opening a profile; the
                    // same check guards the name label below.
                    if (feed instanceof BaseFeed) {
                        //是否匿名
                        if (feed.getIs_anonymous() == 1) {
                            Toasty.normal(mContext, "这是一条匿名的动态😉").show();
                            return;
                        }
                        CommUtils.seePersonalInfo(mContext, feed.getUid(), feed.getUserInfo());
                    }
                }
                break;
            case R.id.img_vip:
                ShineHelper.doShareAnim(v);
                ARouter.getInstance().build("/base/personal/vipOpen").navigation();
                break;
            case R.id.tv_name:
                if (feed instanceof BaseFeed) {
                    //是否匿名
                    if (feed.getIs_anonymous() == 1) {
                        Toasty.normal(mContext, "这是一条匿名的动态😉").show();
                        return;
                    }
                    CommUtils.seePersonalInfo(mContext, feed.getUid(), feed.getUserInfo());
                }
                break;
            case R.id.iv_audio_avatar:
                // 语音链接
                clickAudio(feed.getAudio(), feed.getQuote_url());
                break;

            case R.id.view_link:
                // 链接
                clickLink(feed.getLink(), feed.getQuote_url());
                break;
            // Logged-in users get a delete dialog on their own posts and an action dialog on
            // others' posts, decided by comparing the feed uid with the current uid.
            case R.id.iv_more:
                ShineHelper.doShareAnim(v);
                if (!UserManager.isLoginIntercept(mContext)) {
                    if (reportHelper == null) {
                        reportHelper = new ReportHelper((Activity) mContext);
                    }
                    if (TextUtils.equals(feed.getUid(), UserManager.getInstance().getUid())) {
                        reportHelper.showFeedDeleteDialog(feed);
                    } else {
                        reportHelper.showFeedActionDialog(feed);
                    }
                }
                break;
            case R.id.tv_collect_count:
                if (!UserManager.isLoginIntercept(mContext)) {
                    if (collectHelper == null) {
                        collectHelper = new CollectHelper((Activity) mContext, votePresenter);
                    }
                    if (feed.getIs_fav() == 0) {
                        collectHelper.selectCollectPages(feed, false);
                    } else {
                        votePresenter.cancelCollectFeed(feed.getFeedId(), feed);
                    }
                }
                break;
            // Opens the detail page with the third argument true when hot comments exist. Without
            // any, a logged-in user gets the last argument true and a logged-out user gets both
            // false.
            case R.id.tv_see_comment:
                if (feed.getHotComment() != null && feed.getHotComment().size() > 0) {
                    CommUtils.goFeedDetail(mContext, feed, true, false);
                } else {
                    if (UserManager.getInstance().isLogin()) {
                        CommUtils.goFeedDetail(mContext, feed, false, true);
                    } else {
                        CommUtils.goFeedDetail(mContext, feed, false, false);
                    }
                }
                break;
            // Like tv_see_comment, but it decides from the parsed total comment count rather than
            // from the hot-comment list, so a post with comments but no hot comments still takes
            // the first branch.
            case R.id.view_hot_comment:
                if (Integer.valueOf(feed.getCommentCount()) > 0) {
                    CommUtils.goFeedDetail(mContext, feed, true, false);
                } else {
                    if (UserManager.getInstance().isLogin()) {
                        CommUtils.goFeedDetail(mContext, feed, false, true);
                    } else {
                        CommUtils.goFeedDetail(mContext, feed, false, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Enters fullscreen on the given player using the presenter's context; the two true flags are
     * passed as is to startWindowFullscreen.
     */
    private void resolveFullBtn(final MStandardVideoPlayer standardGSYVideoPlayer) {
        //直接横屏
        standardGSYVideoPlayer.startWindowFullscreen(votePresenter.getContext(), true, true);
    }

    /**
     * Builds one clickable tag chip for the FlowLayout. isDelete is not read. The tag id is stored
     * as the view tag and opens the tag detail page on tap.
     */
    private TextView getFlowChildTextView(String text, int textColor, int tagBgResId,
                                          boolean isDelete, final String tag) {
        drawable_left = ContextCompat.getDrawable(mContext, R.drawable.ic_subject_checked_blue);
        final TextView mTvItem = new TextView(mContext);
        mTvItem.setGravity(Gravity.CENTER);
        mTvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvItem.setText(text);
        mTvItem.setTag(tag);
        mTvItem.setPadding(dp13, 0, dp13, 0);
        mTvItem.setTextColor(ContextCompat.getColor(mContext, textColor));
        // The left icon is sized to 10 dp by 10 dp, with a 5 dp gap before the text, and sits
        // inside 13 dp of side padding.
        drawable_left.setBounds(0, 0, dp10, dp10);
        mTvItem.setCompoundDrawablePadding(dp5);
        mTvItem.setCompoundDrawables(drawable_left, null, null, null);
        mTvItem.setBackgroundResource(tagBgResId);
        mTvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Uses a strict greater-than against clickMine and shares lastClickTime with
                  // feedChildViewClick. A tap exactly 1000 ms after the previous one is ignored,
                  // and every tap, accepted or not, moves the timestamp.
                  long nowTime=System.currentTimeMillis();
                  if (nowTime-lastClickTime > clickMine){
                      // A chip with an empty tag id does nothing when tapped, though it still
                      // updates the debounce timestamp.
                      if (!TextUtils.isEmpty(tag)){
                          ARouter.getInstance()
                                  .build("/feedtag/detail")
                                  .withString("feedTagId",tag)
                                  .navigation(mContext);
                      }
                  }
                  lastClickTime=nowTime;
            }
        });
        // Wrap-content chips with a 5 dp right margin, so the FlowLayout wraps them to new lines
        // by their own width.
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, dp5, 0);
        mTvItem.setLayoutParams(params);
        return mTvItem;
    }

    /**
     * Builds a new adapter for the recommended users each time the row is bound, passing the
     * follow presenter, which is null for instances built by the delegating constructors.
     */
    private void setReCommendUsers(List<UserInfo> recommendUserInfolist, RecyclerView recyclerView) {
        HomeRecommendFollowAdapter recommendFollowAdapter = new HomeRecommendFollowAdapter(mContext, recommendUserInfolist, followVotePresenter);
        recyclerView.setAdapter(recommendFollowAdapter);
    }

    /**
     * Fills the image grid of a picture post. The display URL list, built with false, goes to the
     * grid, and both lists go to the photo browser, the list built with true being passed as its
     * originals.
     */
    private void setPhotoContents(final PhotoContents photoContents, final Feed feed) {
        final List<String> imgs = ImgUtils.getImageUrls(feed.getImage(), false);
        final List<String> originalImgs = ImgUtils.getImageUrls(feed.getImage(), true);

        // Element type 13 is set on the grid and passed to the grid adapter as well; both calls
        // use the same value.
        photoContents.setElementType(13);

        // On a recycled grid the existing adapter is updated in place instead of being replaced;
        // it is cast to PhotoGridAdapter, so the grid must only ever hold that type.
        if (photoContents.getAdapter() == null) {
            PhotoGridAdapter adapter = new PhotoGridAdapter(mContext, votePresenter.getProvider(), imgs, 13);
            adapter.setTotalSize(imgs.size());
            photoContents.setAdapter(adapter);
        } else {
            PhotoGridAdapter adapter = (PhotoGridAdapter) photoContents.getAdapter();
            adapter.setTotalSize(imgs.size());
            adapter.updateData(imgs, 13);
        }

        photoContents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {
                // The grid adapter decides per position whether a tap opens the feed detail or the
                // full-screen photo browser; the browser gets the on-screen bounds of the grid's
                // image views together with the tapped index.
                if (((PhotoGridAdapter) photoContents.getAdapter()).isGoDetail(position)) {
                    CommUtils.goFeedDetail(mContext, feed, false, false);
                } else {
                    PhotoBrowseInfo browseInfo = PhotoBrowseInfo.create(imgs, originalImgs, photoContents.getContentViewsDrawableRects(), position);
                    PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) mContext, browseInfo);
                }
            }
        });
    }

    /**
     * Requires shareHelper to be non-null; every caller here creates it first when missing.
     */
    private void shareInType(Feed feed) {
        shareHelper.share(ShareHelper.getShareBeanByFeed(feed), true);
    }

    /**
     * Only text-type links open the quote URL in the in-app web view; music and video links do
     * nothing on this path.
     */
    private void clickLink(LinkData link, String url) {
        if (link.getType() == LinkData.LINK_TYPE_TEXT) {
            ARouter.getInstance()
                    .build("/base/qzoneWeb")
                    .withString("url", url)
                    .navigation();
        }
    }

    /**
     * Toggles playback for a post's audio. A playing track is stopped; otherwise the quote URL is
     * stored on the audio data and ToolUtil.checkAudio decides whether to play in-app. mContext
     * must implement LifecycleProvider for the cast.
     */
    private void clickAudio(final AudioData audioData, final String url) {
        if (audioData.isPlay()) {
            MusicPlayer.getInstance().stop();
        } else {
            audioData.setQury_url(url);
            ToolUtil.checkAudio((LifecycleProvider) mContext, new ToolUtil.checkAudioCallBack() {

                @Override
                public void canPlay(boolean isPlay) {
                    // Playable audio is queued in the shared MusicPlayer, which gets this
                    // adapter's status listener before play starts. Audio that cannot play in-app
                    // opens the quote URL in the web view.
                    if (isPlay) {
                        MusicPlayer.getInstance().addAudio(audioData);
                        MusicPlayer.getInstance().setMusicPlayStatusListener(musicPlayStatusListener);
                        MusicPlayer.getInstance().play();
                    } else {
                        ARouter.getInstance().build("/base/qzoneWeb").withString("url", url).navigation();
                    }
                }
            }, audioData);
        }
    }

    /**
     * A tap on the audio card always opens the quote URL in the web view; audioData is not read.
     */
    private void clickAudioView(AudioData audioData, String url) {
        ARouter.getInstance().build("/base/qzoneWeb").withString("url", url).navigation();
    }


    /**
     * Plays a 1.5-second wobble on the view, combining scale and rotation keyframes in one
     * animator.
     */
    private void startShakeByProperty(View view, float scale_small, float scale_large, float shake_degrees) {
        // Both scale axes move 1.0, then the small scale at 25%, then the large scale held from
        // 50% to 75%, and back to 1.0 at the end, so the view ends at its normal size.
        @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1.0f), Keyframe.ofFloat(0.25f, scale_small), Keyframe.ofFloat(0.5f, scale_large), Keyframe.ofFloat(0.75f, scale_large), Keyframe.ofFloat(1f, 1.0f));
        @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1.0f), Keyframe.ofFloat(0.25f, scale_small), Keyframe.ofFloat(0.5f, scale_large), Keyframe.ofFloat(0.75f, scale_large), Keyframe.ofFloat(1f, 1.0f));
        Property<View, Float> rotation = View.ROTATION;
        // Rotation alternates sign every tenth of the run, starting with a negative swing at 10%,
        // for nine swings in all. It starts and ends at 0, so the view is left upright.
        @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(rotation, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -shake_degrees), Keyframe.ofFloat(.2f, shake_degrees), Keyframe.ofFloat(.3f, -shake_degrees), Keyframe.ofFloat(.4f, shake_degrees), Keyframe.ofFloat(.5f, -shake_degrees), Keyframe.ofFloat(.6f, shake_degrees), Keyframe.ofFloat(.7f, -shake_degrees), Keyframe.ofFloat(.8f, shake_degrees), Keyframe.ofFloat(.9f, -shake_degrees), Keyframe.ofFloat(1f, 0f));
        ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate).setDuration(1500).start();
    }

    /**
     * Linear search for a feed by id that skips non-feed items, such as ads. It returns the index
     * in mData, which excludes header views, or -1 when no feed matches.
     */
    public int getPosition(String feedId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof BaseFeed && TextUtils.equals(feedId, ((BaseFeed) mData.get(i)).getFeedId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Stores the edit and rebinds every row, so headers on the personal-home screen pick up the
     * new note name.
     */
    public void setNoteNameEvent(EditNoteNameEvent event) {
        this.event = event;
        notifyDataSetChanged();
    }

    /**
     * 删除指定位置的数据
     */
    public void removeItem(int position) {
        if (position == -1) {
            return;
        }
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            // Header views are counted in adapter positions, so the index is shifted before
            // notifying. With one header, removing data index 3 notifies adapter position 4.
            notifyItemRemoved(position + getHeaderLayoutCount());
            notifyItemChanged(position + getHeaderLayoutCount(), mData.size() - position);
        }
    }

    public void setVoteClickListener(VoteClickListener listener){
        this.listener = listener;
    }
    public void setChangeData(Feed feed){
        this.feed = feed;
    }


    /**
     * Callback for a comment tap; the adapter stores it through setVoteClickListener, but no shown
     * code calls onClickComment.
     */
    public interface VoteClickListener {
        /**
         * 点击评论
         *
         */
        void onClickComment();
    }

}
