/*
 * Shows a user's profile page: a collapsible header with wallpaper, avatar, name, counts and
 * partners, above a pager holding two tab fragments. initView works out the uid from the injected
 * extra, the raw intent extra or the uri query, and decides whether the page is the logged-in
 * user's own. It draws the header at once from any profile already at hand, and initData asks the
 * presenter for the full profile, whose success callback refreshes counts and partners. Pulling
 * the refresh header and releasing it shows a spinner, reloads the profile and posts a loading
 * RefreshFeedTagEvent; a later event with a non-empty id and loading false stops the spinner.
 * Follow, like, blacklist and partner actions go through their own presenters, and their callbacks
 * keep the userInfo field and the header icons in step.
 */
package cc.qzone.ui.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.adapter.UserPartnerAdapter;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.Gender;
import cc.qzone.bean.user.Partner;
import cc.qzone.bean.user.PartnerRelation;
import cc.qzone.bean.user.PersonalBean;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.BlackUserContact;
import cc.qzone.contact.LikeVoteContact;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.contact.PersonalInfoContact;
import cc.qzone.event.EditNoteNameEvent;
import cc.qzone.event.FeedToTopEvent;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.MusicPlayerEvent;
import cc.qzone.event.PageScrollToNextEvent;
import cc.qzone.event.PartnerEvent;
import cc.qzone.event.RefreshFeedTagEvent;
import cc.qzone.event.UploadImageTypeUserBgEvent;
import cc.qzone.helper.ReportHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.presenter.BlackUserPresenter;
import cc.qzone.presenter.LikeVotePresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.presenter.PartnerOperatePresenter;
import cc.qzone.presenter.PersonalInfoPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.OssUtil;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.CopyTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.floatingview.EnFloatingView;
import com.haozhang.lib.SlantedTextView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.dialog.TextDialogLoading;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Registered under this route path so ARouter can open it with a uid and, optionally, a serialized
 * userInfo, which the generated injector copies into the fields. Implementing several view
 * contracts lets this one activity receive the profile, follow, like and blacklist results, as
 * well as clicks on the floating music view.
 */
@Route(path = "/base/personal")
public class PersonalActivity extends BaseActivity<PersonalInfoPresenter> implements PersonalInfoContact.View,
        MFollowVoteContact.View, LikeVoteContact.View, EnFloatingView.OnClickPlayStatusListener,BlackUserContact.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.cover_group)
    ConstraintLayout coverGroup;
    @BindView(R.id.img_personal_bg)
    ImageView ivBg;
    @BindView(R.id.tabLayout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Header follow button. Its tag holds is_followed, and a non-null tag is what lets a follow
     * tap send a request.
     */
    @BindView(R.id.ic_follow_status)
    ImageView icFollowStatus;
    /**
     * Second follow button, placed in the collapsed bar next to tvUserNameHead. It is shown only
     * for other users once the header is nearly collapsed, and it carries the same tag as
     * icFollowStatus.
     */
    @BindView(R.id.ic_follow_status2)
    ImageView icFollowStatus2;
    @BindView(R.id.ic_msg)
    TextView icMsg;
    @BindView(R.id.ll_feed_name_head)
    LinearLayout llFeedTagName;
    @BindView(R.id.ic_more)
    ImageView icMore;
    /**
     * Pull-to-refresh spinner. Its VISIBLE or INVISIBLE state is what onHeaderMoving, showLoading,
     * startLoading and stopLoading test, so one pull starts at most one reload.
     */
    @BindView(R.id.iv_dialog_loading)
    ImageView ivDialogLoading;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.ll_user_tag_info)
    View usertagData;
    @BindView(R.id.ll_user_id)
    View userIdData;
    @BindView(R.id.ll_user_more_data)
    View userMoreData;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_name_head)
    TextView tvUserNameHead;
    @BindView(R.id.tv_lv)
    TextView tvLevel;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_tag)
    TextView ivTag;
    @BindView(R.id.tv_qzone_id)
    CopyTextView tvQzoneId;
    @BindView(R.id.tv_user_sign)
    TextView tvUserSign;
    @BindView(R.id.tv_user_follow_count)
    TextView tvUserFollowCount;
    @BindView(R.id.tv_user_fans_count)
    TextView tvUserFansCount;
    @BindView(R.id.tv_user_visitors_msg_count)
    TextView tvUserVisitorMsgCount;
    @BindView(R.id.tv_user_visitor_count)
    TextView tvUserVisitorCount;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.ic_like)
    ImageView ivLike;
    /**
     * Back-to-top button, shown or hidden by onFeedToTopEvent.
     */
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    /**
     * Partner row, hidden by initUserPartnerInfo when the list is empty.
     */
    @BindView(R.id.ll_partner_view)
    View partnerView;
    @BindView(R.id.rv_partner)
    RecyclerView rvPartner ;
    @BindView(R.id.tv_partner_count)
    TextView tvpartnerCount ;
    /**
     * Besides the inherited mPresenter, which loads the profile, these presenters handle follows,
     * likes, partner cancelling and blacklisting; their results return through the callbacks
     * below.
     */
    @Presenter
    MFollowVotePresenter followVotePresenter;
    @Presenter
    LikeVotePresenter likeVotePresenter;
    /**
     * The profile on display. It can come from injection, from UserManager on the own page, from
     * saved state, or from getUserInfoSuc, which replaces it with every result.
     * onEditNoteNameEvent, the follow and like callbacks and showMoreDialog read it directly, so
     * they expect a profile to have loaded.
     */
    @Autowired
    UserInfo userInfo;
    /**
     * Starts empty so the isEmpty checks in initView fall through to the intent and uri lookups
     * when nothing was injected.
     */
    @Autowired
    String uid = "";
    private TextDialogLoading loading;
    /**
     * Built on the first startLoading and reused for later pulls; stopLoading stops it.
     */
    private AnimationDrawable mLoadingAnimDrawable;
    private int screenHeight;
    /**
     * Height given to ivBg in the normal layout. It is 0 until getPaperHeight measures it on first
     * window focus.
     */
    private int wallpaperHeight;
    private Uri uri;
    /**
     * True when uid matches the logged-in uid, set in initView. It decides which buttons, dialogs
     * and labels appear and whether the stored profile is synced.
     */
    private boolean isMine = true;
    private boolean isVip = false;
    /**
     * Lets onWindowFocusChanged measure the wallpaper only the first time focus is gained.
     */
    private boolean isFirst = true;
    /**
     * Chooses the LayoutParams type in setWallpaperHeight. Nothing in this class sets it to true,
     * so the ConstraintLayout branch is the one taken.
     */
    private boolean isFullScreen = false;
    private float alpha = 1f;
    /**
     * Set once the refresh header has been pulled below zero offset. The release check in
     * onHeaderMoving needs it to start a reload and clears it afterwards, giving one reload per
     * pull.
     */
    private boolean isBg = false;
    /**
     * Whether the collapsed title (name and second follow icon) is hidden. The flag makes
     * visibility change only when the 0.05 threshold is crossed, not on every offset callback.
     */
    private boolean isHide = true;
    private ReportHelper reportHelper;
    /**
     * Latest AppBarLayout vertical offset: 0 when fully expanded and negative as the bar
     * collapses.
     */
    private int scrollOffset = 0;
    /**
     * The last dialog built by showPartnerDialog. onCancelPartnerEvent calls isShowing on it, so
     * that event expects a partner dialog to have been shown first.
     */
    BaseDialog partnerDialog;
    private UserPartnerAdapter partnerAdapter ;
    @Presenter
    PartnerOperatePresenter partnerOperatePresenter;
    /**
     * Partner list from the latest getUserInfoSuc. When it is empty, initUserPartnerInfo adds a
     * blank placeholder Partner to this same list, so afterwards it can hold one entry with an
     * empty uid.
     */
    List<Partner> partners = new ArrayList<>();
    @Presenter
    BlackUserPresenter blackUserPresenter ;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The tabs stay hidden until initTable builds the pager from a loaded profile.
        tabLayout.setVisibility(View.INVISIBLE);
        tabLayout.setBackgroundColor(Color.rgb(255, 255, 255));

        //如果传递的是对象类型
        ARouter.getInstance().inject(this);
        // uid is looked up in order: the injected value, then the raw intent extra, then the uid
        // query parameter of a uri that opened the page, so a uri whose query is uid=123 yields
        // "123". If all three are empty, uid stays empty or null and initData sends no request.
        if (TextUtils.isEmpty(uid))
            uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            uri = getIntent().getData();
            if (uri != null) {
                uid = uri.getQueryParameter("uid");
            }
        }
        // TextUtils.equals treats two nulls as equal, so with no uid and no logged-in uid the page
        // counts as the user's own.
        isMine = TextUtils.equals(uid, UserManager.getInstance().getUid());
        screenHeight = UiUtils.getRealScreen(this).y;
        // On the own page the stored UserInfo replaces any injected one, so the header can be
        // drawn without waiting for the network.
        if (isMine) {
            userInfo = UserManager.getInstance().getUserInfo();
        }
        // Dialog for background image uploads; onUploadImageTypeUserBgEvent and uploadBg call
        // stopLoading on it.
        loading = new TextDialogLoading(PersonalActivity.this);
        loading.setLoadingTip("背景图片上传中...");
        // A horizontal manager is set only when the layout has not already supplied one.
        if(rvPartner.getLayoutManager() == null ){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvPartner.setLayoutManager(layoutManager);
        }
        partnerAdapter = new UserPartnerAdapter(this);
        partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               Partner partner = (Partner) adapter.getItem(position);
               // Entries with an empty uid, such as the placeholder added by initUserPartnerInfo,
               // open no dialog.
               if(!TextUtils.isEmpty(partner.getUid()))
                   showPartnerDialog(partner);
            }
        });
        rvPartner.setAdapter(partnerAdapter);
        // The message and follow buttons apply only to other users' pages.
        if (isMine) {
            icMsg.setVisibility(View.GONE);
            icFollowStatus.setVisibility(View.GONE);
        } else {
            icMsg.setVisibility(View.VISIBLE);
            icFollowStatus.setVisibility(View.VISIBLE);
        }
        reportHelper = new ReportHelper(this);
        // Without both a profile and a uid, the header stays unfilled until a saved profile is
        // restored or getUserInfoSuc.
        if (userInfo != null && !TextUtils.isEmpty(uid)) {
            initUserInfo(userInfo);
        }
        // Keeps scrollOffset equal to the latest collapse offset.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });
        // At this point wallpaperHeight is still 0, so ivBg gets height 0 until
        // onWindowFocusChanged measures the real value and applies it again.
        setWallpaperHeight();
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // For a collapsing bar the offset v is negative, and dip2px(100)/dip2px(200) is
                // about one half, so the expression is roughly 1 + 1.5·v/width. At v = 0 it is 1.
                // With width 1080 and v = -540 it is 1 - 0.75 = 0.25, and it reaches 0.05 near v =
                // -684. It can drop below zero.
                float percent = (verticalOffset - ((float) Math.abs(verticalOffset) / (float) UiUtils.dip2px(PersonalActivity.this, 200)) * (float) UiUtils.dip2px(PersonalActivity.this, 100)) / (float) appBarLayout.getWidth() + 1;
                setGroupAlpha(percent);
                try {
                    // At 0.05 or less the header is nearly collapsed, so the name appears in the
                    // bar, plus the second follow icon for other users. Above that, both are
                    // hidden again; isHide keeps each switch to one call per crossing.
                    if (percent <= 0.05) {
                        if (isHide) {
                            if (!isMine) {
                                icFollowStatus2.setVisibility(View.VISIBLE);
                            }
                            tvUserNameHead.setVisibility(View.VISIBLE);
                            isHide = false;
                        }
                    } else {
                        if (!isHide) {
                            icFollowStatus2.setVisibility(View.INVISIBLE);
                            tvUserNameHead.setVisibility(View.INVISIBLE);
                            isHide = true;
                        }
                    }
                } catch (Exception e) {
                    Log.e("qzone", "PersonalActivity->initView" + e.getMessage());
                }
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // offset is how far the refresh header is pulled. The cover grows by three times
                // the pull relative to the image height: a 100 px pull on a 500 px image gives 1 +
                // 0.2·3 = 1.6.
                if (ivBg != null && offset > 0) {
                    float scale = 1 + ((float) offset / (float) ivBg.getHeight()) * 3;
                    if (scale < 1)
                        scale = 1;
                    if (coverGroup != null) {
                        coverGroup.setScaleY(scale);
                        coverGroup.setScaleX(scale);
                    }
                    if (!isBg)
                        isBg = true;
                }
                // Once the finger lifts after a pull (isDragging false) and no spinner is showing,
                // a single reload starts. showLoading has to run before startLoading, because
                // startLoading acts only while the spinner is visible.
                if (!isDragging && isBg && ivDialogLoading.getVisibility() == View.INVISIBLE) {
                    showLoading();
                    startLoading();
                    isBg = false;
                }
            }
        });
    }

    /**
     * Acts only while the spinner is visible. It animates the spinner, posts a loading
     * RefreshFeedTagEvent for this uid and reloads the profile through initData. The spinner stops
     * when a non-loading RefreshFeedTagEvent arrives, which getUserInfoSuc and getUserInfoFail
     * both post.
     */
    public void startLoading() {
        if (ivDialogLoading != null && ivDialogLoading.getVisibility() == View.VISIBLE) {
            if (mLoadingAnimDrawable == null)
                mLoadingAnimDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim_list);
            // Setting null first makes the next call attach the drawable again even when it is
            // already the current image.
            ivDialogLoading.setImageDrawable(null);
            ivDialogLoading.setImageDrawable(mLoadingAnimDrawable);
            mLoadingAnimDrawable.start();
            EventBus.getDefault().post(new RefreshFeedTagEvent( uid,true));
            initData();
        }
    }

    public void showLoading() {
        if (ivDialogLoading.getVisibility() == View.INVISIBLE) {
            ivDialogLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for the animation when none was ever built, and nothing for the view when the
     * spinner is already hidden.
     */
    public void stopLoading() {
        if (mLoadingAnimDrawable != null) {
            mLoadingAnimDrawable.stop();
        }
        if (ivDialogLoading != null && ivDialogLoading.getVisibility() == View.VISIBLE) {
            ivDialogLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Below 0.2 the percent snaps to 0, fully hiding the tag and name row. The dark layer over the
     * wallpaper gets alpha (1 - percent)·255, clamped to 50..225. So percent 0.25 gives 191,
     * percent 1 gives 0 and is raised to 50, and percent 0 gives 255 and is lowered to 225.
     */
    private void setGroupAlpha(float percent) {
        if (Double.compare(percent, 0.2) < 0)
            percent = 0;
        if (ivBg != null) {
            llFeedTagName.setAlpha(percent);
            float bgAlpha = (1 - percent) * 255;
            if (bgAlpha < 50)
                bgAlpha = 50;
            if (bgAlpha > 225) {
                bgAlpha = 225;
            }
            ivBg.setBackgroundResource(R.color.title_bg_black);
            ivBg.getBackground().setAlpha((int) bgAlpha);
        }
    }

    /**
     * Builds a new pager adapter from the given profile each time initUserInfo runs, replacing the
     * old one. Page 0 is the feed tab, created with the like count, featured count and uid; every
     * other position is the card tab, created with the whole UserInfo. The tab titles come from
     * the string array.
     */
    private void initTable(UserInfo userInfo) {
        tabLayout.setVisibility(View.VISIBLE);
        String[] tabs = getResources().getStringArray(R.array.user_info_tabs);
        BaseFragmentStatePagerAdapter pagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), tabs) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return PersonalFeedTableFragment.getInstance(userInfo.getLike_feed_count(), userInfo.getFeed_featured_count(), userInfo.getUid());
                else
                    return PersonalCardTableFragment.getInstance(userInfo);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }


    /**
     * A request goes out only when a uid is known, and its result arrives in getUserInfoSuc or
     * getUserInfoFail. startLoading also calls this for every pull refresh.
     */
    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(uid))
            mPresenter.getUserInfo(uid);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Screen positions are only meaningful once the window is laid out and focused, so the
        // wallpaper height is measured on the first focus and not again.
        if (hasFocus && isFirst) {
            resetWallpaperHeight();
            isFirst = false;
        }
    }

    private void resetWallpaperHeight() {
        getPaperHeight();
        setWallpaperHeight();
    }

    private void setWallpaperHeight() {
        if (!isFullScreen) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivBg.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = wallpaperHeight;
            ivBg.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBg.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ivBg.setLayoutParams(params);
        }
    }

    /**
     * The wallpaper reaches 46 dp below the pager's top on screen, plus another 50 dp if ivBg is
     * currently shorter than that. For example, with the pager at y = 900 px on a 3× screen: 900 +
     * 138 = 1038, then +150 if ivBg is under 1038 px, giving 1188.
     */
    private void getPaperHeight() {
        int[] location = new int[2];
        viewPager.getLocationOnScreen(location);
        wallpaperHeight = location[1] + UiUtils.dip2px(this, 46);
        if (ivBg.getHeight() < wallpaperHeight)
            wallpaperHeight += UiUtils.dip2px(this, 50);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_info;
    }

    /**
     * A single handler for every clickable header view, dispatched by view id.
     */
    @OnClick({R.id.img_back, R.id.ic_follow_status, R.id.ic_follow_status2, R.id.user_follow_view, R.id.user_fans_view,
            R.id.user_visitors_msg_view, R.id.user_visitor_view, R.id.ic_like, R.id.iv_to_top, R.id.iv_user_avatar, R.id.ic_more, R.id.ic_msg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_like://喜欢他
                // Like toggles only for another user whose profile has loaded, and only when logged
                // in. is_like values other than 0 and 1 do nothing.
                if (!isMine && UserManager.getInstance().isLogin() && userInfo != null) {
                    if (userInfo.getIs_like() == 0) {//喜欢他
                        likeVotePresenter.addLike(userInfo.getUid());
                    } else if (userInfo.getIs_like() == 1) {//取消喜欢他
                        likeVotePresenter.cancelLike(userInfo.getUid());
                    }
                }
                break;
            case R.id.img_back://返回
                finish();
                break;
            case R.id.iv_to_top://回到顶部
                EventBus.getDefault().post(new FeedToTopEvent(false, false, true));
                break;
            // The own page gets the change-background sheet. Another user's page gets the more
            // sheet, but only once a profile has loaded, because that sheet reads it directly.
            case R.id.ic_more:
                if (isMine) {
                    showChangeBgDialog();
                } else if (userInfo != null) {
                    showMoreDialog();
                }
                break;
            case R.id.ic_follow_status://加关注
            case R.id.ic_follow_status2:
                // Follow needs another user's page and a passed login check.
                if (!isMine && !UserManager.isLoginIntercept(this)) {
                    // The tag holds is_followed and is cleared here, so further taps are ignored
                    // until it is set again. A follow or unfollow callback (success or failure),
                    // or initUserInfo, sets it.
                    if (v.getTag() != null) {//防止过快点击造成的关注失败
                        // An is_followed value other than 0 or 1 sends no request.
                        if (userInfo.getIs_followed() == 0) {
                            followVotePresenter.followUser(userInfo.getUid(), userInfo);
                        } else if (userInfo.getIs_followed() == 1) {
                            followVotePresenter.unFollowUser(userInfo.getUid(), userInfo);
                        }
                        v.setTag(null);
                    }
                }
                break;
            // The follow list and the visitor list share one route and are told apart by the type
            // extra.
            case R.id.user_follow_view://关注了多少人
                ARouter.getInstance().build("/base/personal/followUser").withString("uid", uid).withInt("type", PersonalFollowUserActivity.TYPE_FOLLOW).navigation(this);
                break;
            case R.id.user_fans_view://有多少粉丝
                ARouter.getInstance().build("/base/personal/fans").withString("uid", uid).navigation(this);
                break;
            case R.id.user_visitors_msg_view://留言板
                ARouter.getInstance().build("/base/personal/guestbook").withString("uid", uid).navigation(this);
                break;
            // Visitors are listed only for the logged-in owner; anyone else gets a toast.
            case R.id.user_visitor_view://来访
                if (isMine && UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/base/personal/followUser").withString("uid", uid).withInt("type", PersonalFollowUserActivity.TYPE_VISITOR).navigation(PersonalActivity.this);
                } else {
                    Toasty.info(this, "😉").show();
                }
                break;
            // The own avatar opens the profile editor. Another user's avatar opens the photo
            // viewer only when both the thumbnail URL and the original URL are present.
            case R.id.iv_user_avatar://查看头像
                if (isMine) {
                    ARouter.getInstance().build("/base/personal/infoEdit").navigation(this);
                } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar()) && !TextUtils.isEmpty(userInfo.getAvatar_original())) {
                    CommUtils.startPhotoActivity(this, v, userInfo.getAvatar(), userInfo.getAvatar_original());
                }
                break;
            // Chat opens only when is_in_blacklist is 0. Any other value shows a notice that the
            // user's settings block messages.
            case R.id.ic_msg://私信
                if (!UserManager.isLoginIntercept(this) && userInfo != null ) {
                    if(userInfo.getIs_in_blacklist() == 0){
                        NetEaseManager.openChatActivity(this, uid);
                    }else{
                        Toasty.normal(this, "由于用户设置,你无法给对方发消息").show();
                    }
                }
                break;
        }
    }

    /**
     * Flags read by the base activity: event bus on, swipe-back off, full screen on and the
     * floating music view on.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isUserMusicFloatView(){
        return  true;
    }


    /**
     * Only the own page reacts. It redraws the avatar, name and signature from UserManager's
     * stored profile rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserEvent(IUserEvent.ModifyUserEvent event) {
        if (isMine) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                CommUtils.setAvatarUrl(PersonalActivity.this, ivUserAvatar, userInfo.getAvatar());
            }
            if (isMine) {
                tvUserName.setText(userInfo.getName());
                tvUserNameHead.setText(userInfo.getName());
            } else {
                tvUserName.setText(TextUtils.isEmpty(userInfo.getNote_name())
                        ? (TextUtils.isEmpty(userInfo.getNote_name()) ? userInfo.getName() : userInfo.getNote_name())
                        : (TextUtils.isEmpty(userInfo.getNote_name()) ? userInfo.getName() : userInfo.getNote_name()));
                tvUserNameHead.setText(TextUtils.isEmpty(userInfo.getNote_name())
                        ? (TextUtils.isEmpty(userInfo.getNote_name()) ? userInfo.getName() : userInfo.getNote_name())
                        : (TextUtils.isEmpty(userInfo.getNote_name()) ? userInfo.getName() : userInfo.getNote_name()));
            }
            // An empty signature leaves the previous text and visibility unchanged.
            if (!TextUtils.isEmpty(userInfo.getSignature())) {
                tvUserSign.setVisibility(View.VISIBLE);
                tvUserSign.setText(userInfo.getSignature());
            }
        }
    }


    /**
     * Fetches the profile again; getUserInfoSuc then replaces userInfo and refreshes the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipEvent(IUserEvent.VIPEvent event) {
        mPresenter.getUserInfo(uid);
    }

    /**
     * On success, the first returned image URL becomes the stored background through UserManager;
     * the picked local file is already on screen from onActivityResult. On failure, the code and
     * message are shown in a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageTypeUserBgEvent(UploadImageTypeUserBgEvent event) {
        loading.stopLoading();
        if (event.isSc()) {
            if (event.getImages() != null && event.getImages().size() > 0) {
                List<ImageData> imageDataList = event.getImages();
                if (imageDataList != null && imageDataList.size() > 0) {
                    String imageUrl = imageDataList.get(0).getImage_url();
                    UserManager.getInstance().updateUserBg(imageUrl);
                }
            }
        } else {
            Toasty.normal(this, "图片上传失败:" + event.getCode() + "～～" + event.getMsg()).show();
        }
    }

    /**
     * Dismisses the partner dialog, then on success removes the partner with that uid and redraws
     * the row. If several partners match, the last one is removed. If none match, remove(null)
     * leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPartnerEvent(PartnerEvent.CancelPartnerEvent event) {
         if(partnerDialog.isShowing())
             partnerDialog.dismiss();
        if(event.isSuc && !TextUtils.isEmpty(event.partnerUid)){
            String partnerUser = event.partnerUid;
            Partner handlePartner = null;
            if(partners!=null){
                for(Partner partner : partners){
                    if(TextUtils.equals(partner.getUid(),partnerUser))
                        handlePartner = partner;

                }
                partners.remove(handlePartner);
                initUserPartnerInfo(partners);
            }

        }
    }

    /**
     * Applies only on another user's page with a matching uid. The note name is stored on userInfo
     * so the more sheet passes it to the edit route. An empty note falls back to the real name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditNoteNameEvent(EditNoteNameEvent event) {
        if (TextUtils.equals(event.getUid(), uid) && !isMine) {//如果是客人，头部需要处理一下备注名
            userInfo.setNote_name(event.getNoteName());
            if (TextUtils.isEmpty(event.getNoteName())) {
                tvUserName.setText(userInfo.getName());
                tvUserNameHead.setText(userInfo.getName());
            } else {
                tvUserName.setText(event.getNoteName());
                tvUserNameHead.setText(event.getNoteName());
            }
        }
    }

    /**
     * Only events from feed fragments count. needTop shows the button; otherwise the button hides
     * and the app bar expands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedToTopEvent(FeedToTopEvent event) {
        if (event.isFromFeed()) {
            if (event.isNeedTop()) {
                ivToTop.setVisibility(View.VISIBLE);
            } else {
                ivToTop.setVisibility(View.INVISIBLE);
                scrollToTop();
            }
        }
    }

    /**
     * The full header is built only when no profile was shown yet; after that, initFansInfo
     * refreshes just the counts on every result. On the own page, counts, credit, level and flags
     * are copied into the stored profile without an event. A CreditChangeEvent is posted only if
     * the credit count or the next-level threshold changed. Partners are replaced only when the
     * response has a list.
     */
    @Override
    public void getUserInfoSuc(PersonalBean personalBean) {
        UserInfo userInfo = personalBean.getUser_info();
        if (this.userInfo == null && userInfo != null)
            initUserInfo(userInfo);
        if (userInfo != null) {
            this.userInfo = userInfo;//防止自己改了没更新
            initFansInfo(userInfo);
            if (isMine) {//更新自己，箭头会有变动
                UserInfo userInfo1 = UserManager.getInstance().getUserInfo();
                // Computed before the setters below overwrite the stored credit values, since the
                // comparison would be meaningless afterwards.
                boolean creditChanged = userInfo1.getCredit_count() != userInfo.getCredit_count() || userInfo1.getNext_level_credit_count() != userInfo.getNext_level_credit_count();
                userInfo1.setFollow_user_count(userInfo.getFollow_user_count());
                userInfo1.setFans_count(userInfo.getFans_count());
                userInfo1.setGuestbook_count(userInfo.getGuestbook_count());
                userInfo1.setVisitor_count(userInfo.getVisitor_count());
                userInfo1.setLike_user_count(userInfo.getLike_user_count());
                userInfo1.setIs_like(userInfo.getIs_like());
                userInfo1.setCredit_count(userInfo.getCredit_count());
                userInfo1.setNext_level_credit_count(userInfo.getNext_level_credit_count());
                userInfo1.setIs_in_blacklist(userInfo.getIs_in_blacklist());
                userInfo1.setLevel(userInfo.getLevel());
                UserManager.getInstance().updateUserInfoNoEvent(userInfo1);
                if (creditChanged) {
                    EventBus.getDefault().post(new IUserEvent.CreditChangeEvent());
                }
            }
        }
        if(personalBean.getUser_partner() != null )
            partners = personalBean.getUser_partner();
        initUserPartnerInfo(partners);
        // The non-loading event stops a pull spinner started by startLoading.
        EventBus.getDefault().post(new RefreshFeedTagEvent(uid,false));
    }

    @Override
    public void getUserInfoFail(String message) {
        if (!TextUtils.isEmpty(message))
            Toasty.normal(this, message).show();
        // A failed load ends too, so the spinner of a pull stops and the next pull reloads.
        EventBus.getDefault().post(new RefreshFeedTagEvent(uid,false));
    }

    /**
     * Fills the whole header from one profile, rebuilds the tabs and arms both follow icons. It is
     * called from initView, onRestoreInstanceState and getUserInfoSuc, each only when no header
     * had been drawn from a profile before.
     */
    private void initUserInfo(UserInfo userInfo) {
        Log.i("000","～～～～～～～～～～～～～initUserInfo～");
        usertagData.setVisibility(View.VISIBLE);
        userIdData.setVisibility(View.VISIBLE);
        tvUserSign.setVisibility(View.VISIBLE);
        userMoreData.setVisibility(View.VISIBLE);
        initTable(userInfo);
        if (!TextUtils.isEmpty(userInfo.getMobile_wallpaper_url())) {
            Glide.with(this)
                    .load(userInfo.getMobile_wallpaper_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions().centerCrop().priority(Priority.HIGH))
                    .into(ivBg);
        }
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            CommUtils.setAvatarUrl(PersonalActivity.this, ivUserAvatar, userInfo.getAvatar());
        }
        if (isMine) {
            tvUserName.setText(userInfo.getName());
            tvUserNameHead.setText(userInfo.getName());
        } else {
            tvUserName.setText(TextUtils.isEmpty(userInfo.getNote_name()) ? userInfo.getName() : userInfo.getNote_name());
            tvUserNameHead.setText(TextUtils.isEmpty(userInfo.getNote_name()) ? userInfo.getName() : userInfo.getNote_name());
        }
        // Visible user groups show their group icon in place of the numeric level.
        if (UserGroup.isVisible(userInfo.getGroup_id())) {
            FlagUtils.setLevelResource(this, tvLevel, UserGroup.getIconId(userInfo.getGroup_id()));
        } else {
            FlagUtils.setLevelResource(this, tvLevel, userInfo.getLevel());
        }
        tvQzoneId.setText(userInfo.getUid());
        tvUserSign.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "这家伙很懒 什么也没留下" : userInfo.getSignature());
        // The VIP and talent badges show only when the value is 1.
        ivVip.setVisibility(userInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
        ivTag.setVisibility(userInfo.getIs_talent() == 1 ? View.VISIBLE : View.GONE);
        FlagUtils.setBestUserFlag(this, ivTag, "优质作者");
        // Both follow icons receive is_followed as their tag, and that tag is what lets a follow
        // tap send a request.
        icFollowStatus.setSelected(userInfo.getIs_followed() == 1);
        icFollowStatus.setTag(userInfo.getIs_followed());
        icFollowStatus2.setSelected(userInfo.getIs_followed() == 1);
        icFollowStatus2.setTag(userInfo.getIs_followed());
        initFansInfo(userInfo);
    }

    /**
     * Counts are shown exactly as given. The like icon is always selected on the own page;
     * otherwise it mirrors is_like == 1.
     */
    private void initFansInfo(UserInfo userInfo) {
        tvUserFollowCount.setText(userInfo.getFollow_user_count() + "");
        tvUserFansCount.setText(userInfo.getFans_count() + "");
        tvUserVisitorMsgCount.setText(userInfo.getGuestbook_count() + "");
        tvUserVisitorCount.setText(userInfo.getVisitor_count() + "");
        tvLikeCount.setText(userInfo.getLike_user_count() + "");
        if (isMine) {
            ivLike.setSelected(true);
        } else {
            ivLike.setSelected(userInfo.getIs_like() == 1);
        }
    }

    /**
     * With no partners, the row is hidden and the count reads 0, yet one blank Partner still goes
     * to the adapter. It is added to the passed list itself when that list is non-null. Otherwise
     * the row shows and the count is the list size, so two partners give "2".
     */
    private void initUserPartnerInfo(List<Partner> partners){
        if(partners == null )
            partners = new ArrayList<>();
        if(partners.size() == 0){
            partnerView.setVisibility(View.GONE);
            tvpartnerCount.setText("0");
            partners.add(new Partner("","",""));
            partnerAdapter.setNewData(partners);
        }else{
            partnerView.setVisibility(View.VISIBLE);
            partnerAdapter.setNewData(partners);
            tvpartnerCount.setText(partners.size()+"");
        }
    }

    private void scrollToTop() {
        appBar.setExpanded(true);
    }

    /**
     * Bottom sheet for the own page. Change-background opens the image picker, whose result
     * returns in onActivityResult; share-card passes the current userInfo; edit opens the editor.
     * Every button dismisses the sheet first, and cancel does nothing more.
     */
    private void showChangeBgDialog() {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .setFillWidth(true)
                .noMargin()
                .setContentViewID(R.layout.dialog_edit_personal_info)
                .setOnClick(R.id.rtv_change_bg, R.id.rtv_cancel, R.id.rtv_share_card, R.id.rtv_edit)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        baseDialog.dismiss();
                        switch (view.getId()) {
                            case R.id.rtv_change_bg://更换
                                CommUtils.getImage(PersonalActivity.this, 1, false, true,
                                        false, null, true);
                                break;
                            case R.id.rtv_share_card:
                                ARouter.getInstance().build("/base/personal/shareCard").withSerializable("user_info", userInfo).navigation();
                                break;
                            case R.id.rtv_edit:
                                ARouter.getInstance().build("/base/personal/infoEdit").navigation(PersonalActivity.this);
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * The profile is saved only when a uid exists, the same condition under which it is drawn.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userInfo != null && !TextUtils.isEmpty(uid)) {
            outState.putSerializable("UserInfo", userInfo);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // initView has run already and built the header only from a profile it had then.
        boolean built = userInfo != null;
        // Always overwrites userInfo, with null when nothing was saved under the key.
        userInfo = (UserInfo) savedInstanceState.getSerializable("UserInfo");
        if (!built && userInfo != null && !TextUtils.isEmpty(uid))
            initUserInfo(userInfo);
    }

    /**
     * Loads the wallpaper again each time the page returns, matching onStop, which clears ivBg's
     * Glide request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userInfo != null && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(userInfo.getMobile_wallpaper_url())) {
            Glide.with(this)
                    .load(userInfo.getMobile_wallpaper_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions().centerCrop().priority(Priority.HIGH))
                    .into(ivBg);
        }
    }

    /**
     * Acts only when both resultCode and requestCode equal Constants.GET_IMAGE. The first selected
     * path is shown at once, and the whole list goes to uploadBg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Constants.GET_IMAGE:
                switch (requestCode) {
                    case Constants.GET_IMAGE:
                        if (data != null) {
                            ArrayList<String> imgs = data.getStringArrayListExtra("SELECTED_PHOTOS");
                            if (imgs.size() > 0) {
                                uploadBg(imgs);
                                Glide.with(this)
                                        .load(imgs.get(0))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(new RequestOptions().centerCrop().priority(Priority.HIGH))
                                        .into(ivBg);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Starts the upload through OssUtil after a 300 ms delay, with the number and paths passed
     * through unchanged.
     */
    private void uploadBg(List<String> imgs) {
        loading.stopLoading();
        RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                OssUtil.uploadData(PersonalActivity.this, 4, imgs);
            }
        });

    }


    /**
     * Bottom sheet for another user's page; it reads userInfo directly, so a loaded profile is
     * required. The blacklist entry toggles according to is_in_blacklist. Report, add-partner and
     * note-name each pass the login check first, and note naming also requires is_followed to be
     * 1.
     */
    private void showMoreDialog() {
        BaseDialog baseDialog = new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.BOTTOM)
                .setContentViewID(R.layout.dialog_personal_more)
                .noMargin()
                .setOnClick(R.id.rtv_add_black, R.id.rtv_cancel, R.id.rtv_report, R.id.rtv_share_card, R.id.rtv_add_partner,R.id.rtv_edit_note_name)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        baseDialog.dismiss();
                        switch (view.getId()) {
                            case R.id.rtv_add_black:    //加入黑名单
                                if(!UserManager.isLoginIntercept(PersonalActivity.this)){
                                    if(userInfo != null && userInfo.getIs_in_blacklist() == 1){
                                        blackUserPresenter.cancelBlack(uid);
                                    }else{
                                        blackUserPresenter.blackUser(uid);
                                    }
                                }
                                break;
                            case R.id.rtv_report:   //举报
                                if (!UserManager.isLoginIntercept(PersonalActivity.this)) {
                                    reportHelper.showReportDialog("user", uid, uid);
                                }
                                break;
                            case R.id.rtv_share_card://分享名片
                                ARouter.getInstance().build("/base/personal/shareCard").withSerializable("user_info",userInfo).navigation();
                                break;
                            case R.id.rtv_add_partner://添加TA为搭档
                                if(!UserManager.isLoginIntercept(PersonalActivity.this)){
                                    ARouter.getInstance().build("/base/personal/addPartner").withSerializable("user_info",userInfo).navigation();
                                }
                                break;
                            case R.id.rtv_edit_note_name:
                                if (!UserManager.isLoginIntercept(PersonalActivity.this)) {
                                    if (userInfo.getIs_followed() == 1)
                                        ARouter.getInstance().build("/base/personal/editNote").withString("uid", uid).withString("noteName", userInfo.getNote_name()).navigation();
                                    else
                                        Toasty.info(PersonalActivity.this, "需先关注该用户").show();
                                }
                                break;
                        }
                    }
                }).create();
        // The label follows the current blacklist state: the remove wording when is_in_blacklist
        // is 1, the add wording otherwise.
        TextView blackText  = (TextView) baseDialog.findViewById(R.id.rtv_add_black);
        if(userInfo != null && userInfo.getIs_in_blacklist() == 1){
            blackText.setText("解除拉黑");
        }else{
            blackText.setText("加入黑名单");
        }
        View edit_not_name_padding = baseDialog.findViewById(R.id.edit_not_name_padding);
        View rtv_edit_note_name = baseDialog.findViewById(R.id.rtv_edit_note_name);
        View rtv_add_black = baseDialog.findViewById(R.id.rtv_add_black);
        View black_padding = baseDialog.findViewById(R.id.black_padding);
        TextView rtv_share_card = (TextView) baseDialog.findViewById(R.id.rtv_share_card);
        // The share label uses the male pronoun only for GENDER_MAN; women and any other gender
        // value get the female form.
        if(isMine){
            rtv_share_card.setText("分享我的二维码");
        }else{
            if(userInfo.getGender() == Gender.GENDER_MAN.getGender_type()){
                rtv_share_card.setText("查看他的二维码");
            }else if(userInfo.getGender() == Gender.GENDER_WOMEN.getGender_type()){
                rtv_share_card.setText("查看她的二维码");
            }else{
                rtv_share_card.setText("查看她的二维码");
            }
        }
        // The note-name entry and its spacer show only for followed users.
        if (userInfo.getIs_followed() == 1 ){
            rtv_edit_note_name.setVisibility(View.VISIBLE);
            edit_not_name_padding.setVisibility(View.VISIBLE);
        }else{
            rtv_edit_note_name.setVisibility(View.GONE);
            edit_not_name_padding.setVisibility(View.GONE);
        }
        // The blacklist entry and its spacer show only when is_black is 0.
        if(userInfo.getIs_black() == 0){
            rtv_add_black.setVisibility(View.VISIBLE);
            black_padding.setVisibility(View.VISIBLE);
        }else{
            rtv_add_black.setVisibility(View.GONE);
            black_padding.setVisibility(View.GONE);
        }
        baseDialog.show();
    }

    /**
     * 展示搭档信息
     */
    private void showPartnerDialog(Partner partner){
         partnerDialog = new BaseDialog.Builder(this)
                .setContentViewID(R.layout.dialog_partner_info)
                .setFillWidth(true)
                .setFillHeight(false)
                .setGravity(Gravity.CENTER)
                .setOnClick(R.id.tv_follow,R.id.tv_send_msg,R.id.tv_personal_info)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
            @Override
            public void onClick(BaseDialog baseDialog, View view) {
                partnerDialog.dismiss();
                switch (view.getId()){
                    case R.id.tv_follow:   //关注搭档/解除搭档关系
                            if(isMine)
                                partnerOperatePresenter.cancelPartner(partner.getUid());
                        break;
                    case R.id.tv_send_msg:
                            // Chat opens with the partner's uid, after the login check and only
                            // once a profile has loaded.
                            if(!UserManager.isLoginIntercept(PersonalActivity.this)){
                                if(userInfo != null)
                                    NetEaseManager.openChatActivity(PersonalActivity.this,partner.getUid());
                            }
                        break;
                    case R.id.tv_personal_info:
                        CommUtils.seePersonalInfo(PersonalActivity.this,partner.getUid(),null);
                        break;
                }
            }
        }).create().setText(R.id.tv_follow_count,partner.getFollow_user_count())
                .setText(R.id.tv_fans_count,partner.getFans_count())
                .setText(R.id.tv_sign,partner.getSignature())
                .setText(R.id.tv_qzone_id,partner.getUid());
        // The role name from partner_role labels both the slanted corner and the flag view.
        SlantedTextView tv_time = partnerDialog.findViewById(R.id.tv_time);
        tv_time.setText(PartnerRelation.getRelationName(partner.getPartner_role()));
        CircleImageView iv_avatar = partnerDialog.findViewById(R.id.iv_avatar);
        ImageView vip_tag = partnerDialog.findViewById(R.id.vip_tag);
        TextView tv_lv = partnerDialog.findViewById(R.id.tv_lv);
        TextView iv_tag = (TextView) partnerDialog.findViewById(R.id.iv_tag);
        CommUtils.setAvatarUrl(this,iv_avatar,partner.getAvatar());
        // The VIP tag is hidden only for the value 0.
        if(partner.getIs_vip() == 0){
            vip_tag.setVisibility(View.GONE);
        }else{
            vip_tag.setVisibility(View.VISIBLE);
        }
        FlagUtils.setLevelResource(this, tv_lv, partner.getLevel());
        FlagUtils.setPartnerFlag(this,iv_tag,PartnerRelation.getRelationName(partner.getPartner_role()));
        if(isMine){
            partnerDialog.setText(R.id.tv_follow,"解除搭档");
            partnerDialog.setText(R.id.tv_name,TextUtils.isEmpty(partner.getNote_name()
            ) ? partner.getName() : partner.getNote_name());
            iv_tag.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        }else{
            partnerDialog.setText(R.id.tv_follow,"关注");
            partnerDialog.setText(R.id.tv_name,partner.getName());
            iv_tag.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        }
        partnerDialog.setCanceledOnTouchOutside(true);
        partnerDialog.show();
    }

    /**
     * Marks the shown profile as followed and selects both icons. Their tags come from the
     * UserInfo the presenter hands back, which lets taps through again.
     */
    @Override
    public void followUserSuc(String message, UserInfo userInfo) {
        this.userInfo.setIs_followed(1);
        icFollowStatus.setSelected(true);
        icFollowStatus.setTag(userInfo.getIs_followed());
        icFollowStatus2.setSelected(true);
        icFollowStatus2.setTag(userInfo.getIs_followed());
    }

    /**
     * Restores both tags from the unchanged is_followed so the buttons accept taps again after a
     * failure.
     */
    @Override
    public void followUserFail(String message) {
        if (!TextUtils.isEmpty(message))
            Toasty.normal(this, message).show();
        icFollowStatus.setTag(userInfo.getIs_followed());
        icFollowStatus2.setTag(userInfo.getIs_followed());
    }

    /**
     * Mirror of followUserSuc: marks the profile unfollowed and lets taps through again with the
     * returned tag.
     */
    @Override
    public void unFollowUserSuc(String message, UserInfo userInfo) {
        this.userInfo.setIs_followed(0);
        icFollowStatus.setSelected(false);
        icFollowStatus.setTag(userInfo.getIs_followed());
        icFollowStatus2.setSelected(false);
        icFollowStatus2.setTag(userInfo.getIs_followed());
    }

    /**
     * Restores both tags so a failed unfollow does not leave the buttons blocked.
     */
    @Override
    public void unFollowUserFail(String message) {
        if (!TextUtils.isEmpty(message))
            Toasty.normal(this, message).show();
        icFollowStatus.setTag(userInfo.getIs_followed());
        icFollowStatus2.setTag(userInfo.getIs_followed());
    }

    /**
     * Marks the profile as liked. ToolUtil.getCount with true derives the new count string from
     * the current one, and it is stored back so a later cancel starts from it.
     */
    @Override
    public void addLikeSuc(String message) {
        userInfo.setIs_like(1);
        ivLike.setSelected(true);
        String curNum = ToolUtil.getCount(userInfo.getLike_user_count(), true);
        userInfo.setLike_user_count(curNum);
        tvLikeCount.setText(curNum);
    }

    @Override
    public void addLikeFailure(String code, String message) {
        if(!TextUtils.isEmpty(message))
            Toasty.normal(this, message).show();
    }

    /**
     * Same as addLikeSuc, with false passed to getCount for the removed like.
     */
    @Override
    public void cancelLikeSuc(String message) {
        userInfo.setIs_like(0);
        ivLike.setSelected(false);
        String curNum = ToolUtil.getCount(userInfo.getLike_user_count(), false);
        userInfo.setLike_user_count(curNum);
        tvLikeCount.setText(curNum);
    }

    @Override
    public void cancelLikeFailure(String code, String message) {
        if(!TextUtils.isEmpty(message))
            Toasty.normal(this, message).show();
    }

    /**
     * Switches to the second tab with animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//跳转动态
    public void onPageScrollToNextEvent(PageScrollToNextEvent event) {
        if (event != null && event.isToNext()) {
            viewPager.setCurrentItem(1, true);
        }
    }

    /**
     * Feed-tag follow results change nothing on this page, so these callbacks are left empty.
     */
    @Override
    public void followFeedTagSuc(String message, FeedTag data) {

    }

    @Override
    public void followFeedTagFail(String message) {
    }

    @Override
    public void unFollowFeedTagSuc(String message, FeedTag data) {

    }

    @Override
    public void unFollowFeedTagFail(String message) {

    }

    /**
     * STARTED opens the floating view with the current track's cover, or an empty string when it
     * has none. PAUSED, STOPPED and COMPLETED all set play status 0. IDLE only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onMusicPlayerEvent(MusicPlayerEvent event){
        switch (event.state) {
            case IDLE: {
                Log.i("000","～～～～～～～～IDLE");
            }
            break;
            case STARTED: {
                changeMusicView(MusicPlayer.getInstance().getNowPlaying());
            }
            break;
            case PAUSED: {
                setPlayStatus(0);
            }
            break;
            case STOPPED: {
                setPlayStatus(0);
            }
            break;
            case COMPLETED: {
                setPlayStatus(0);
            }
            break;
        }
     return ;
}

      /**
       * Nothing changes when no track is reported as playing.
       */
      private void  changeMusicView(AudioData audio) {
          if (audio != null) {
                 openFloatView(TextUtils.isEmpty(audio.getImage_url()) ? "" : audio.getImage_url(), this);
          }
      }
    /**
     * Playback is stopped before the floating view is removed.
     */
    @Override
    public void clickClose() {
        MusicPlayer.getInstance().stop();
        closeFloatView();
    }

    /**
     * Shows a toast and opens the player route with a null feed_audio extra.
     */
    @Override
    public void clickDetail() {
        Toasty.normal(this, "TODO 音乐播放详情页").show();
        ARouter.getInstance().build("/base/feed/music/player")
                .withSerializable("feed_audio", null).navigation();
    }

    /**
     * On success, marks the profile as blacklisted, which changes the more sheet's label and
     * blocks the chat button; on failure, shows the message.
     */
    @Override
    public void showBlackResulte(boolean suc, String uid, String msg) {
        if(suc){
            Toasty.normal(this, "已拉黑用户").show();
            userInfo.setIs_in_blacklist(1);
        }else{
            Toasty.normal(this, msg).show();
        }
    }

    /**
     * On success, clears the blacklist flag, which restores the add label and lets chat open.
     */
    @Override
    public void showCancelBlackResulte(boolean suc,String uid,String msg) {
        if(suc){
            Toasty.normal(this, "已解除拉黑").show();
            userInfo.setIs_in_blacklist(0);
        }else{
            Toasty.normal(this, msg).show();
        }
    }


    /**
     * Clears ivBg's image request; onResume loads it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(ivBg !=null) {
            Glide.with(this).clear(ivBg);
        }
    }

    /**
     * Stops the spinner when a non-loading event with a non-empty id arrives, such as those that
     * getUserInfoSuc and getUserInfoFail post after a reload. The id is not compared with this
     * page's uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFeedTagEvent(RefreshFeedTagEvent event) {
        if(!TextUtils.isEmpty(event.getFeedTagId())){
            if(!event.isLoading())
                stopLoading();
        }
    }
}
