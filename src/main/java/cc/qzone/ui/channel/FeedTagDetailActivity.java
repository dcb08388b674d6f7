/*
 * Shows one feed tag's detail page: a cover header with name, intro, counts and follow buttons, a
 * row of recommended tags, and a pager of feed lists for the tag. initView resolves feedTagId and
 * wires views and scroll and pull listeners, then initData asks FeedTagDetailPresenter for the
 * detail, whose success callback stores feedTagData and builds the tab pager. Follow clicks go to
 * MFollowVotePresenter, and its callbacks flip the stored is_followed value and both follow icons.
 * A pull-down past a threshold scales the cover and, on release, starts a loading animation and
 * posts a RefreshFeedTagEvent; a later event with loading false stops it. Share, follow and
 * publish do nothing until feedTagData has been loaded.
 */
package cc.qzone.ui.channel;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.adapter.FeedTagAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.config.Feedback;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.FeedTagDetailContact;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.event.RefreshFeedTagEvent;
import cc.qzone.helper.ShareHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.FeedTagDetailPresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.ui.feed.FeedListFragment;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.EmptyView;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.status.StatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.bugly.crashreport.CrashReport;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 话题详情页面
 */
@Route(path = "/feedtag/detail")
public class FeedTagDetailActivity extends BaseActivity<FeedTagDetailPresenter>
        implements FeedTagDetailContact.View, MFollowVoteContact.View {
    /**
     * ARouter injection sets this from the "feedTagId" extra, which can leave it null; initView
     * then tries the intent extra and the URI query, and if all are empty initData sends no
     * request.
     */
    @Autowired
    String feedTagId="";//标签id
    @BindView(R.id.status_bar2)
    StatusView statusView;

    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.img_change)
    ImageView ivChange;
    @BindView(R.id.img_share)
    ImageView icShare;

    @BindView(R.id.ll_title_view)
    View titleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_feedTag_name)
    View llFeedTagName;
    @BindView(R.id.appBar)
    AppBarLayout appBar;//顶部滑动布局
    @BindView(R.id.cover_group)
    View coverGroup;//封面栈视图
    @BindView(R.id.iv_feed_tag_cover)
    ImageView ivFeedCover;//封面背景
    @BindView(R.id.tv_feed_tag_name)
    TextView feedTagName;
    @BindView(R.id.ll_recommend_tags)
    View llRecommendTags;
    @BindView(R.id.rv_recommend_tags)
    RecyclerView rvRecommendTags;

    @BindView(R.id.tv_feed_tag_des)
    TextView tvFeedtagDes;

    @BindView(R.id.tv_feed_tag_follow_count)
    TextView tvFeedtagFollowCount;
    @BindView(R.id.tv_feed_tag_follow_count_suffix)
    TextView tvFeedtagFollowCountSuffix;
    @BindView(R.id.tv_feed_count)
    TextView tvFeedCount;

    @BindView(R.id.tv_feed_count_suffix)
    TextView tvFeedCountSuffix;
    @BindView(R.id.iv_follow_feedtag_tag)
    ImageView ivFollowFeedtag;
    @BindView(R.id.iv_follow_feedtag_tag2)
    ImageView ivFollowFeedTag2;
    //下拉刷新控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.vp_feed)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SmartTabLayout tabLayout;
    @BindView(R.id.cl_head)
    View headView;
    @BindView(R.id.iv_cover_bg)
    View coverBg;
    @BindView(R.id.iv_dialog_loading)
    ImageView ivLoadingView;

    /**
     * The launching intent's data, read only when no id arrived as an extra.
     */
    private Uri uri;
    FeedTagAdapter tagAdapter;
    /**
     * Passed to FeedListFragment as the list type; TYPE_BEST is used only for the first tab when
     * the featured tab is shown.
     */
    public static final String TYPE_NEW = "new";//最新
    public static final String TYPE_BEST = "best";//最热
    /**
     * Overwritten in the pager's getItem just before each fragment is created, so it holds the
     * type of the most recently built page.
     */
    public String feedType = TYPE_NEW;
    private EmptyView emptyView;
    private ShareHelper shareHelper;//分享
    /**
     * Null until getFeedTagDetailSuc runs; the follow callbacks update its is_followed so the next
     * click picks the opposite action.
     */
    private FeedTag feedTagData;

    /**
     * Loaded once in startLoading and reused for later pulls.
     */
    private AnimationDrawable mLoadingAnimDrawable;

    /**
     * Sends follow and unfollow requests for the tag; results come back through the
     * MFollowVoteContact.View callbacks below.
     */
    @Presenter
    MFollowVotePresenter followVotePresenter;

    /**
     * Screen y of the view pager, measured on first window focus and used as the cover group's
     * height so the cover reaches down to the pager.
     */
    private int coverHeight = 0;// wallpaper之所需要的高度
    /**
     * Ensures the cover height is measured only on the first window focus.
     */
    private boolean isFirst = true;// 标识是否首次加载wallpaper
    /**
     * Set while a pull passes 30dp; on release it triggers the loading animation once and is
     * cleared again.
     */
    private boolean isBg = false;//标记是否要刷新

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before feedTagId is checked below, since injection overwrites the field.
        ARouter.getInstance().inject(this);
        // The failure view sits over the pager and is shown by getFeedTagDetailFail; tapping it,
        // when logged in, opens the detail page of the tag id held in the user's Feedback config,
        // if any.
        emptyView = new EmptyView.Builder(viewPager)
                .setFailureIcon(R.drawable.bg_no_data)
                .setFailureTip("请求出错，点击前往意见箱反馈")
                .setOnFailureClickListener(new View.OnClickListener() {//错误回调
                    @Override
                    public void onClick(View v) {
                        ShineHelper.doShareAnim(v);
                        // Continues only when isLoginIntercept returns false.
                        if (!UserManager.isLoginIntercept(FeedTagDetailActivity.this)) {
                            Feedback feedback = UserManager.getInstance().getFeedback();
                            if (feedback != null && !TextUtils.isEmpty(feedback.getFeed_tag_id())) {
                                ARouter.getInstance()
                                        .build("/feedtag/detail")
                                        .withString("feedTagId", feedback.getFeed_tag_id())
                                        .navigation(FeedTagDetailActivity.this);
                            }
                        }
                    }
                })
                .build();

        // Fallback order: injected value, then the same extra read directly, then the
        // "feed_tag_id" query parameter of the intent URI.
        if (TextUtils.isEmpty(feedTagId)) {
            feedTagId = getIntent().getStringExtra("feedTagId");
        }
        if (TextUtils.isEmpty(feedTagId)) {
            uri = getIntent().getData();
            if (uri != null)
                feedTagId = uri.getQueryParameter("feed_tag_id");
        }
        //初始隐藏，滑动时再显示
        tvTitle.setVisibility(View.INVISIBLE);
        // The tabs stay hidden until initTableView decides whether there is more than one tab.
        tabLayout.setVisibility(View.INVISIBLE);
        llFeedTagName.setVisibility(View.INVISIBLE);
        // Keeps a layout manager already set on the list, only adding a horizontal one when none
        // exists.
        if (rvRecommendTags.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRecommendTags.setLayoutManager(manager);
        }
        tagAdapter = new FeedTagAdapter(R.layout.item_feed_tag);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each recommended tag opens a new detail page for that tag; tags without an id
                // are ignored.
                FeedTag tag = (FeedTag) adapter.getItem(position);
                if (!TextUtils.isEmpty(tag.getFeed_tag_id())) {
                    String tagId = tag.getFeed_tag_id();
                    if (!TextUtils.isEmpty(tagId)) {
                        ARouter.getInstance().build("/feedtag/detail")
                                .withString("feedTagId", tagId)
                                .navigation();
                    }
                }
            }
        });
        rvRecommendTags.setAdapter(tagAdapter);

        // The header is screen width wide and 40dp shorter than that, e.g. 1080 by 960 px at
        // density 3.
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
        layoutParams.width = ScreenUtil.screenWidth;
        layoutParams.height = ScreenUtil.screenWidth - UiUtils.dip2px(this, 40);
        headView.setLayoutParams(layoutParams);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    // By operator precedence this is offset minus |offset|/200dp*100dp, i.e. 1.5
                    // times the offset for a collapsing bar (offset at most 0). At density 3 and
                    // offset -300: -300 - 300/600*300 = -450.
                    float alphaTitle = verticalOffset - Math.abs((float) verticalOffset) / UiUtils.dip2px(FeedTagDetailActivity.this, 200)
                            * UiUtils.dip2px(FeedTagDetailActivity.this, 100);
                    // 1.0 when fully expanded, falling as the bar collapses; with -450 and width
                    // 1080, scale is about 0.58.
                    float scale = alphaTitle / appBarLayout.getWidth() + 1.0f;
                    setGroupAlpha(scale);

                    // The collapsed title and second follow icon appear once the bar has scrolled
                    // 200dp or more.
                    if (Math.abs(verticalOffset) >= UiUtils.dip2px(FeedTagDetailActivity.this, 200)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        ivFollowFeedTag2.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setVisibility(View.INVISIBLE);
                        ivFollowFeedTag2.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    // Errors in the listener are only logged so scrolling keeps working.
                    Log.e("qzone", "FeedTagDetailActivity->initView" + e.getMessage());
                }
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (ivFeedCover != null) {
                    float scale = 1.0f;
                    // Below 30dp of pull the cover is reset to normal size; above it, it grows
                    // with the pull.
                    if (offset > UiUtils.dip2px(FeedTagDetailActivity.this, 30)) {
                        // Example: offset 200 px on a 600 px cover gives 200/600*1.6+1, about
                        // 1.53.
                        scale = ((float) offset / ivFeedCover.getHeight()) * 1.6f + 1.0f;//根据下拉的offset动态建立图片放大比例关系
                        if (scale < 1) scale = 1;
                        if (coverGroup != null) {
                            coverGroup.setScaleY(scale);
                            coverGroup.setScaleX(scale);
                        }

                        if (!isBg) {
                            isBg = true;
                        }
                    } else {
                        if (coverGroup != null) {
                            coverGroup.setScaleY(1);
                            coverGroup.setScaleX(1);
                        }
                    }
                }


                //刷新加载动画效果
                if (!isDragging) {//松开后显示加载动画
                    // On release, only a pull that passed 30dp while no animation is showing
                    // starts it; showLoading must precede startLoading, which requires a visible
                    // view, and clearing isBg stops repeats for the same pull.
                    if (isBg && ivLoadingView.getVisibility() == View.INVISIBLE) {
                        showLoading();
                        startLoading();
                        isBg = false;
                    }
                }
            }
        });

        //页面切换动画
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

    }

    /**
     * Fades the name row with the scroll scale and darkens the cover overlay as the header
     * collapses.
     */
    private void setGroupAlpha(float scale) {
        // Scales below 0.2 snap to 0, fully hiding the name row.
        if (scale < 0.2) scale = 0;
        if (coverBg != null) {
            llFeedTagName.setAlpha(scale);
            // Overlay alpha is 255*(1-scale) clamped to 50..225, e.g. scale 0.58 gives 107, scale
            // 1 gives 50, scale 0 gives 225.
            float alphaSize = 255 * (1 - scale);
            if (alphaSize < 50) alphaSize = 50;
            if (alphaSize > 225) alphaSize = 225;
            // The black background is reassigned on every call before its drawable's alpha is set.
            coverBg.setBackgroundResource(R.color.title_bg_black);
            coverBg.getBackground().setAlpha((int) alphaSize);
        }

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // At first focus the layout is done, so the pager's screen position is real; later focus
        // changes leave the height alone.
        if (hasFocus && isFirst) {
            resetWallpaperHeight();
            isFirst = false;
        }
    }

    /**
     * 不能在OnCreat中直接设置wallpaper的高度
     */
    private void resetWallpaperHeight() {
        getPaperHeight();
        setWallpaperHeight();
    }

    /**
     * 设置paper的高度
     */
    private void setWallpaperHeight() {
        // Requires coverGroup's parent to give it FrameLayout params, otherwise the cast throws.
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) coverGroup.getLayoutParams();
        ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ll.height = coverHeight;
        coverGroup.setLayoutParams(ll);
    }

    /**
     * 获取高度
     */
    private void getPaperHeight() {
        int[] location = new int[2];
        viewPager.getLocationOnScreen(location);
        // Index 1 is the y coordinate.
        coverHeight = location[1];// viewpager距离屏幕顶部的距离
    }

    //初始化分类数据
    private void initTableView(boolean isShowBest) {
        // With the featured tab shown the titles come from feed_tag_type (two tabs), otherwise
        // from feed_tag_new (one tab).
        String[] typeArray = getResources().getStringArray(R.array.feed_tag_type);//热门，最新
        if (!isShowBest) typeArray = getResources().getStringArray(R.array.feed_tag_new);//最新
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), typeArray) {
            @Override
            public Fragment getItem(int position) {
                // With two tabs, page 0 lists TYPE_BEST and page 1 TYPE_NEW; with one tab the only
                // page lists TYPE_NEW.
                if (isShowBest) {
                    if (position == 0) {
                        feedType = TYPE_BEST;
                    } else {
                        feedType = TYPE_NEW;
                    }
                } else {
                    feedType = TYPE_NEW;
                }
                return FeedListFragment.newInstance(2,
                        "", "", feedTagId, feedType, "");
            }
        });
        // Must follow setAdapter so the tab strip reads the adapter's titles.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        //最新不显示tb分类
        if (isShowBest) tabLayout.setVisibility(View.VISIBLE);
        else tabLayout.setVisibility(View.GONE);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_feed_tag_detail;
    }

    /**
     * 是否注册EventBus
     *
     * @return boolean
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * 是否支持左滑
     *
     * @return boolean
     */
    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    /**
     * 是否全屏
     *
     * @return boolean
     */
    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isUserMusicFloatView() {
        return true;
    }

    /**
     * 请求数据
     */
    @Override
    protected void initData() {
        super.initData();
        // Without an id no request is made and the header stays in its hidden initial state.
        if (!TextUtils.isEmpty(feedTagId)) {
            mPresenter.getFeedTagDetail(feedTagId);
        }
    }

    @OnClick({R.id.img_back, R.id.img_change, R.id.iv_follow_feedtag_tag, R.id.img_share, R.id.iv_follow_feedtag_tag2,
            R.id.iv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                // The helper is created on first share; nothing is shared until the detail has
                // loaded.
                if (shareHelper == null) shareHelper = new ShareHelper(FeedTagDetailActivity.this);
                if (feedTagData != null) {
                    shareInType(feedTagData);
                }
                break;
            case R.id.iv_follow_feedtag_tag:
            case R.id.iv_follow_feedtag_tag2:
                // Both follow icons share this path; is_followed 0 follows, 1 unfollows, any other
                // value does nothing.
                if (!UserManager.isLoginIntercept(this) && feedTagData != null) {
                    if (feedTagData.getIs_followed() == 0) {
                        followVotePresenter.followFeedTag(feedTagId, feedTagData);
                    } else if (feedTagData.getIs_followed() == 1) {
                        followVotePresenter.unFollowFeedTag(feedTagId, feedTagData);
                    }
                }
                break;
            //跳转到发布
            case R.id.iv_publish:
                if (!UserManager.isLoginIntercept(FeedTagDetailActivity.this)) {
                    // Publishing passes the current tag as a one-element list under "feed_tags".
                    if (!TextUtils.isEmpty(feedTagId) && feedTagData != null) {
                        ArrayList<FeedTag>list=new ArrayList<>();
                        list.add(feedTagData);
                        ARouter.getInstance().build("/base/release")
                                .withSerializable("feed_tags",list)
                                .navigation();
                    }

                }
                break;
        }
    }

    @Override
    public void getFeedTagDetailSuc(FeedTag feedTagData) {
        this.feedTagData = feedTagData;
        llFeedTagName.setVisibility(View.VISIBLE);
        // is_show_featured_tab of 0 gives only the new tab; any other value adds the featured tab.
        initTableView(feedTagData.getIs_show_featured_tab() != 0);//0 不显示最热

        CommUtils.setImageUrlWhitDefultImage(this, ivFeedCover,
                feedTagData.getImage_url(), R.drawable.bg_feed_tag_defult_cover);
        feedTagName.setText(feedTagData.getName());
        tvTitle.setText(feedTagData.getName());
        tvFeedtagDes.setText(feedTagData.getIntro());
        tvFeedtagDes.setVisibility(TextUtils.isEmpty(feedTagData.getIntro()) ? View.GONE : View.VISIBLE);

        String followCount = feedTagData.getFollowed_total_count();
        // A count of "0" hides both the number and its suffix; nothing in this class shows them
        // again.
        if (followCount.equals("0")) {
            tvFeedtagFollowCount.setVisibility(View.GONE);
            tvFeedtagFollowCountSuffix.setVisibility(View.GONE);
        } else tvFeedtagFollowCount.setText("" + followCount);

        String time = feedTagData.getFeed_active_total_count();
        if (time.equals("0")) {
            tvFeedCount.setVisibility(View.GONE);
            tvFeedCountSuffix.setVisibility(View.GONE);
        } else tvFeedCount.setText(feedTagData.getFeed_active_total_count());

        // Only 0 counts as not followed; any other value shows the followed icon.
        if (feedTagData.getIs_followed() == 0) {
            ivFollowFeedtag.setImageResource(R.drawable.ic_user_un_follow);
            ivFollowFeedTag2.setImageResource(R.drawable.ic_user_un_follow);
        } else {
            ivFollowFeedtag.setImageResource(R.drawable.ic_user_have_follow);
            ivFollowFeedTag2.setImageResource(R.drawable.ic_user_have_follow);
        }

        //推荐列表
        if (feedTagData.getRecommend_feed_tag() == null || feedTagData.getRecommend_feed_tag().size() <= 0) {
            llRecommendTags.setVisibility(View.GONE);
        } else {
            llRecommendTags.setVisibility(View.VISIBLE);
            tagAdapter.setNewData(feedTagData.getRecommend_feed_tag());
        }

    }

    @Override
    public void getFeedTagDetailFail(String error) {
        // With a network and a non-empty error the failure view is shown and the error is reported
        // to Bugly, tagged with the uid when logged in; an empty error does nothing, and without a
        // network only a toast appears.
        if (NetUtils.isNetworkConnected(this)) {
            if (!TextUtils.isEmpty(error)) {
                emptyView.showFailure();
                if (UserManager.getInstance().isLogin())
                    CrashReport.setUserId(UserManager.getInstance().getUid());
                CrashReport.postCatchedException(new Exception(error));
            }
        } else {
            Toasty.normal(this, "请检查网络连接").show();
        }

    }

    @Override
    public void followFeedTagSuc(String msg, FeedTag tag) {
        // Only reachable after a follow click, which requires feedTagData to be loaded.
        feedTagData.setIs_followed(1);
        ivFollowFeedtag.setImageResource(R.drawable.ic_user_have_follow);
        ivFollowFeedTag2.setImageResource(R.drawable.ic_user_have_follow);
    }

    @Override
    public void followFeedTagFail(String error) {
        if (!TextUtils.isEmpty(error)) Toasty.normal(this, error).show();
    }

    @Override
    public void unFollowFeedTagSuc(String msg, FeedTag tag) {
        // Resets the local flag so the next click follows again.
        feedTagData.setIs_followed(0);
        ivFollowFeedtag.setImageResource(R.drawable.ic_user_un_follow);
        ivFollowFeedTag2.setImageResource(R.drawable.ic_user_un_follow);
    }

    @Override
    public void unFollowFeedTagFail(String error) {
        if (!TextUtils.isEmpty(error)) Toasty.normal(this, error).show();
    }

    /**
     * The user-follow callbacks are empty; this page only sends tag follow requests.
     */
    @Override
    public void followUserSuc(String msg, UserInfo user) {

    }

    @Override
    public void followUserFail(String error) {

    }

    @Override
    public void unFollowUserSuc(String msg, UserInfo user) {

    }

    @Override
    public void unFollowUserFail(String error) {

    }

    //分享相关逻辑=================================================
    private void shareInType(FeedTag feedTag) {
        // Builds the share content from the tag and hands it to the helper.
        shareHelper.share(ShareHelper.getShareBeanByFeedTag(feedTag));
    }

    /**
     * 刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFeedTagEvent(RefreshFeedTagEvent event) {
        // Stops the animation for any event with a tag id and loading false; events posted with
        // loading true by startLoading are ignored here.
        if (!TextUtils.isEmpty(event.getFeedTagId()) && !event.isLoading()) {
            stopLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's request for the cover so no image load targets the destroyed view.
        if (ivFeedCover != null)
            Glide.with(this).clear(ivFeedCover);
    }


    //===================================================================
    ////对刷新加载动画的显示与隐藏
    public void showLoading() {
        // Only moves INVISIBLE to VISIBLE; a GONE view is left as it is.
        if (ivLoadingView.getVisibility() == View.INVISIBLE) {
            ivLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void startLoading() {
        // Does nothing unless the view is visible, which is why showLoading runs first.
        if (ivLoadingView == null || ivLoadingView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (mLoadingAnimDrawable == null) {
            mLoadingAnimDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim_list);
        }
        ivLoadingView.setImageDrawable(mLoadingAnimDrawable);
        mLoadingAnimDrawable.start();
        // Announces a refresh for this tag with loading true; a later event with loading false
        // ends the animation through onRefreshFeedTagEvent.
        EventBus.getDefault().post(new RefreshFeedTagEvent(feedTagId, true));
    }

    public void stopLoading() {
        // Stops the frames first, then hides the view so the next pull can pass the INVISIBLE
        // check.
        if (mLoadingAnimDrawable != null) {
            mLoadingAnimDrawable.stop();
        }
        if (ivLoadingView != null && ivLoadingView.getVisibility() == View.VISIBLE) {
            ivLoadingView.setVisibility(View.INVISIBLE);
        }
    }


}
