/*
 * Shows a user's profile page: a header with avatar, name, counts, VIP badge and wallpaper, a
 * pager of tabs, and the follow, like, message, blacklist, report and copy-id actions. The target
 * uid and an optional avatarUrl come from intent extras injected in initView. Whether the page
 * belongs to the logged-in user decides which controls appear and which clicks act. Setup is
 * staged: initView sets visibility and schedules delayInitView 150 ms later, which builds the
 * pager and listeners and requests user info. getUserInfoSuc then fills the header and, after a
 * further delay, sizes and loads the wallpaper.
 */
package cc.qzone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentPagerAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.BlackVoteContact;
import cc.qzone.contact.FollowVoteContact;
import cc.qzone.contact.LikeVoteContact;
import cc.qzone.contact.PersonalContact;
import cc.qzone.event.DecorationAlphaEvent;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.PersonBgAlphaEvent;
import cc.qzone.helper.IShine;
import cc.qzone.helper.ReportHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.BlackVotePresenter;
import cc.qzone.presenter.FollowVotePresenter;
import cc.qzone.presenter.LikeVotePresenter;
import cc.qzone.presenter.PersonalPresenter;
import cc.qzone.ui.fragment.personal.PersonalElementFragment;
import cc.qzone.ui.fragment.personal.PersonalMainFragment;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.SpringAnimUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.status.StatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.stat.StatService;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Properties;

import me.iwf.photopicker.PhotoPicker;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

import skin.support.content.res.SkinCompatResources;

public class PersonalActivity extends BaseActivity<PersonalPresenter> implements PersonalContact.View, FollowVoteContact.View, BlackVoteContact.View, LikeVoteContact.View, IShine {

    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.civ_portrait2)
    CircleImageView civPortrait2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.img_back2)
    ImageView imgBack2;
    @BindView(R.id.cl_head)
    ConstraintLayout constraintLayout;
    @BindView(R.id.img_personal_bg)
    ImageView imgPersonalBg;
    @Autowired
    String uid;
    @Autowired
    String avatarUrl;
    @Presenter
    FollowVotePresenter followVotePresenter;
    @Presenter
    BlackVotePresenter blackVotePresenter;
    @Presenter
    LikeVotePresenter likeVotePresenter;
    @BindView(R.id.status_bar)
    StatusView statusBar;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.civ_portrait)
    ImageView civPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_vip_identify)
    ImageView imgVipIdentify;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rtv_focus)
    RoundTextView rtvFocus;
    @BindView(R.id.rtv_msg)
    RoundTextView rtvMsg;
    @BindView(R.id.ll_fixed)
    View fiexView;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.fl_label)
    FlowLayout flowLayout;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.tv_diamonds)
    TextView tvDiamonds;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.status_bar2)
    StatusView statusBar2;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fan)
    TextView tvFan;
    @BindView(R.id.tv_visitor)
    TextView tvVisitor;
    @BindView(R.id.tv_leave_msg)
    TextView tvLeaveMsg;
    @BindView(R.id.rtv_more)
    RoundTextView rtvMore;
    @BindView(R.id.rtv_like)
    RoundTextView rtvLike;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Real screen height in pixels, set in delayInitView and used as the pull-to-scale divisor in
     * full-screen wallpaper mode.
     */
    private int screenHeight;
    /**
     * Pager top on screen in pixels, set by resetWallpaperHeight. The first focus gain adds 50dp
     * to it, and the next reset overwrites that.
     */
    private int wallpaperHeight;
    /**
     * Makes onWindowFocusChanged measure the wallpaper only on the first focus gain.
     */
    private boolean isFirst = true;
    private boolean isVip = false;
    /**
     * True only when a user is logged in and their uid equals the page's uid; it decides which
     * controls show and which clicks act.
     */
    boolean isMine;
    private ReportHelper reportHelper;
    /**
     * 5dp in pixels, used as the top and right margin of every item added to the flow layout.
     */
    private int dp5;

    /**
     * Created once in delayInitView, whose null check keeps that setup from running twice;
     * getShineHelper returns null before then.
     */
    private ShineHelper shineHelper;

    /**
     * Passes only the uid, so avatarUrl stays null and initView skips the early avatar load.
     */
    public static void startActivity(Context context, String uid) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run first, because it fills uid and avatarUrl from the intent extras that every
        // later line reads. With a null uid, isMine is false, since equals with a null argument
        // returns false.
        ARouter.getInstance().inject(this);
        dp5 = UiUtils.dip2px(this, 5);
        isMine = UserManager.getInstance().isLogin() && UserManager.getInstance().getUid().equals(uid);
        // Own page: settings is shown, the follow and message buttons are hidden but keep their
        // space (INVISIBLE), and the more button is removed (GONE). The third tab label is GONE in
        // both branches.
        if (isMine) {
            imgSetting.setVisibility(View.VISIBLE);
            rtvFocus.setVisibility(View.INVISIBLE);
            rtvMsg.setVisibility(View.INVISIBLE);
            tvSecret.setVisibility(View.GONE);
            rtvMore.setVisibility(View.GONE);
        } else {
            imgSetting.setVisibility(View.INVISIBLE);
            rtvFocus.setVisibility(View.VISIBLE);
            rtvMsg.setVisibility(View.VISIBLE);
            tvSecret.setVisibility(View.GONE);
        }
        // Shows the avatar handed over by the caller right away, before the user info request
        // returns.
        if (!TextUtils.isEmpty(avatarUrl)) {
            CommUtils.setAvatarUrl(this, civPortrait, avatarUrl);
        }
        // Defers the pager, listeners and network request by 150 ms on the main thread;
        // delayInitView is the second half of setup.
        RxTaskUtils.delayMain(150, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                delayInitView();
            }
        });
        viewPager.setBackground(SkinCompatResources.getDrawableCompat(this, R.drawable.bg_element_strip));
        reportHelper = new ReportHelper(this);
    }

    private void delayInitView() {
        screenHeight = UiUtils.getRealScreen(this).y;
        if (null == shineHelper) {
            shineHelper = new ShineHelper(this);
            // Tab titles come from a string array. Page 0 is the main fragment, page 1 an element
            // list of type 10, and every later page type 9.
            viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.personal_other_tabs)) {
                @Override
                public Fragment getItem(int position) {
                    if (position == 0) {
                        return PersonalMainFragment.newInstance(uid);
                    } else if (position == 1) {
                        return PersonalElementFragment.newInstance(10, uid);
                    } else {
                        return PersonalElementFragment.newInstance(9, uid);
                    }
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab strip in step when the user swipes instead of tapping a tab
                    // label.
                    changeStrip(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Keeps up to three pages on each side alive, so switching tabs does not recreate
            // their fragments.
            viewPager.setOffscreenPageLimit(3);
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when fully expanded and negative while collapsing, and
                    // it is divided by the bar's width, not its height. Example: width 1080 and
                    // offset -540 give a progress of 0.5.
                    float progress = 1 + (float) verticalOffset / appBarLayout.getWidth();
                    setGroupAlpha(progress);
                }
            });
            // isFullScreen is still false unless user info or a background event arrived earlier,
            // so this normally applies full opacity.
            setBgAlpha(isFullScreen ? alpha : 1);
            // Marks the first tab as selected before any page change fires.
            changeStrip(0);
            // No request is made when uid is empty, so the header keeps its layout defaults.
            if (!TextUtils.isEmpty(uid)) {
                mPresenter.getUserInfo(uid);
            }
            refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                    // Scales the wallpaper up as the refresh header is pulled. Example:
                    // wallpaperHeight 800 px and offset 200 px give 200/800*2+1 = 1.5. In
                    // full-screen mode the screen height is the divisor, so the same pull scales
                    // the image less.
                    float scale = (float) offset / (isFullScreen ? screenHeight : wallpaperHeight) * 2 + 1;
                    if (null == imgPersonalBg) return;
                    imgPersonalBg.setScaleY(scale);
                    imgPersonalBg.setScaleX(scale);
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain, once the pager has a screen position to measure.
        if (hasFocus && isFirst) {
            resetWallpaperHeight(true);
            // Added after the resize, so it changes only the pull-to-scale divisor, not the image
            // height just set.
            wallpaperHeight += UiUtils.dip2px(this, 50);
            isFirst = false;
        }
    }

    /**
     * Sizes the wallpaper to the top of the pager and optionally reloads the wallpaper image.
     *
     * @param isRequest whether to load the wallpaper from the user info
     */
    private void resetWallpaperHeight(boolean isRequest) {
        // location[1] is the pager's top edge in screen pixels, and the header wallpaper is sized
        // from it.
        int[] location = new int[2];
        viewPager.getLocationOnScreen(location);
        wallpaperHeight = location[1];
        setWallpaperHeight();
        // The wallpaper URL is only available once user info has loaded, so before that only the
        // size is applied. The image then loads 50 ms later on the main thread.
        if (null != mPresenter.getUserInfo() && isRequest) {
            RxTaskUtils.delayMain(50, this, new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    Glide.with(PersonalActivity.this)
                            .load(mPresenter.getUserInfo().getWallpaper_url())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .priority(Priority.HIGH)
                                    .placeholder(R.drawable.base_bg)
                                    .error(R.drawable.base_bg))
                            .into(imgPersonalBg);
                }
            });
        }
    }

    private void setWallpaperHeight() {

        // In header-only mode the image is 15dp taller than the distance to the pager top; in
        // full-screen mode it fills its parent.
        if (!isFullScreen) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) imgPersonalBg.getLayoutParams();
            frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayoutParams.height = wallpaperHeight + UiUtils.dip2px(this, 15);
            imgPersonalBg.setLayoutParams(frameLayoutParams);
        } else {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) imgPersonalBg.getLayoutParams();
            frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imgPersonalBg.setLayoutParams(frameLayoutParams);
        }
    }

    /**
     * Fades the header out and the collapsed title bar in as the app bar collapses.
     *
     * @param alpha collapse progress, 1 when fully expanded
     */
    private void setGroupAlpha(float alpha) {
        // Negative progress, which comes from an offset larger than the width, is clamped to 0,
        // meaning fully collapsed.
        if (alpha < 0) {
            alpha = 0.0f;
        }
        // Returns when the header field is null, before any alpha is set.
        if (null == constraintLayout) return;
        // Inverts the value to a collapse amount and squares it, so the title bar fades in slowly
        // at first. Example: progress 0.5 gives collapse 0.5, a title bar alpha of 0.25 and a
        // header alpha of 0.75.
        alpha = 1 - alpha;
        float topAlpha = alpha * alpha;
        constraintLayout.setAlpha(1 - topAlpha);
        civPortrait2.setAlpha(topAlpha);
        tvName2.setAlpha(topAlpha);
        imgBack2.setAlpha(topAlpha);
    }

    @OnClick({R.id.img_back, R.id.img_back2})
    public void back(View v) {
        // Plays the spring animation on the tapped view, then closes the page.
        SpringAnimUtils.startAnim(v);
        finish();
    }

    @OnClick({R.id.img_setting, R.id.civ_portrait, R.id.appBar, R.id.rtv_focus, R.id.rtv_msg, R.id.tv_follow, R.id.tv_fan, R.id.tv_visitor, R.id.tv_leave_msg, R.id.rtv_like, R.id.rtv_more, R.id.tv_source, R.id.tv_post, R.id.tv_secret, R.id.img_vip_identify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_setting:
                // Returns early when the login check intercepts, with the settings route passed as
                // the target.
                if (UserManager.isLoginIntercept(this, "/base/personalData")) {
                    return;
                }
                // The settings route opens only on the own page.
                if (isMine) {
                    ARouter.getInstance().build("/base/personalData").navigation();
                }
                break;
            case R.id.civ_portrait:
                if (null != mPresenter.getUserInfo()) {
                    // A literal "null" string in either avatar field is replaced by a fixed icon
                    // address before the photo viewer opens.
                    String avatar = mPresenter.getUserInfo().getUser_avatar().equals("null") ? "http://static.example/icon_60pt@3x.png" : mPresenter.getUserInfo().getUser_avatar();
                    String oriAvatar = mPresenter.getUserInfo().getUser_avatar_original().equals("null") ? "http://static.example/icon_60pt@3x.png" : mPresenter.getUserInfo().getUser_avatar_original();
                    CommUtils.startPhotoActivity(this, civPortrait, avatar, oriAvatar);
                }
                break;
            // Tapping the header on the own page offers to change the wallpaper.
            case R.id.appBar:
                if (isMine) {
                    showChangeBgDialog();
                }
                break;
            case R.id.img_vip_identify:
                if (isMine)
                    ARouter.getInstance().build("/base/vipOpen").navigation();
                break;
            case R.id.rtv_focus:
                if (UserManager.isLoginIntercept(this)) {
                    return;
                }
                // Follows or unfollows based on the cached user info; when no info is loaded yet,
                // it follows.
                if (null != mPresenter.getUserInfo() && mPresenter.getUserInfo().isFollow()) {
                    followVotePresenter.cancelFollow(uid);
                } else {
                    followVotePresenter.addFollow(uid);
                }
                break;
            case R.id.rtv_msg:
                // The receiver's name and avatar come from the cached info, so nothing happens
                // until the presenter holds user info.
                if (null == mPresenter.getUserInfo()) {
                    return;
                }
                if (UserManager.isLoginIntercept(this)) {
                    return;
                }
                SimpleUserBean simpleUserBean = new SimpleUserBean(uid, mPresenter.getUserInfo().getUser_name(), mPresenter.getUserInfo().getUser_avatar());
                ARouter.getInstance().build("/base/chat")
                        .withParcelable("receiver", simpleUserBean)
                        .navigation();
                break;
            case R.id.tv_follow:
                // Uses the same route as the fan count below, told apart by type 0 here and type 1
                // there.
                ARouter.getInstance().build("/base/follow").withInt("type", 0).withString("uid", uid).navigation();
                break;
            case R.id.tv_fan:
                ARouter.getInstance().build("/base/follow").withInt("type", 1).withString("uid", uid).navigation();
                break;
            case R.id.tv_visitor:
                ARouter.getInstance().build("/base/visitor").withString("uid", uid).navigation();
                break;
            case R.id.tv_leave_msg:
                // When Constants.MTAOPEN is set, records a custom stat event carrying whether the
                // page is the user's own, then navigates.
                if (Constants.MTAOPEN) {
                    Properties properties = new Properties();
                    properties.setProperty("isMine", String.valueOf(isMine));
                    StatService.trackCustomKVEvent(this, "leaveMsg", properties);
                }
                ARouter.getInstance().build("/base/leaveMsg").withString("uid", uid).navigation();
                break;
            case R.id.rtv_like:
                if (UserManager.isLoginIntercept(this)) {
                    return;
                }
                // The button's selected state, set by getUserInfoSuc and the like callbacks,
                // decides whether to like or unlike.
                if (v.isSelected()) {
                    likeVotePresenter.cancelLike(uid);
                } else {
                    likeVotePresenter.addLike(uid);
                }
                break;
            case R.id.rtv_more:
                if (UserManager.isLoginIntercept(this)) {
                    return;
                }
                showMoreDialog();
                break;
            // The three labels act as tabs: each one selects its page and recolors the strip.
            case R.id.tv_source:
                changeStrip(0);
                break;
            case R.id.tv_post:
                changeStrip(1);
                break;
            case R.id.tv_secret:
                changeStrip(2);
                break;
        }
    }

    /**
     * Asks whether to copy the user's id to the clipboard.
     *
     * @param v the long-pressed view
     */
    @OnLongClick({R.id.img_info})
    public boolean showCopyIDDialog(View v) {
        // Either button dismisses the dialog; only the OK button copies the uid and shows a toast.
        new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_delete_element_tip)
                .setFillWidth(true)
                .setDPMargin(60, 0, 60, 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.tv_dialog_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_dialog_ok:
                                ToolUtil.copyToClipboard(uid);
                                Toasty.normal(PersonalActivity.this, "\u590d\u5236\u6210\u529f").show();
                                break;
                        }
                    }
                })
                .create()
                .setText(R.id.tv_delete_tip, "\u662f\u5426\u590d\u5236\u4e50\u56ed\u53f7?")
                .show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private void showMoreDialog() {
        // Bottom sheet with blacklist, report and cancel, where cancel only dismisses.
        // Blacklisting reports back through addBlackSuc or addBlackFailure.
        new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.BOTTOM)
                .setContentViewID(R.layout.dialog_personal_more)
                .noMargin()
                .setOnClick(R.id.rtv_add_black, R.id.rtv_cancel, R.id.rtv_report)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.rtv_add_black:
                                blackVotePresenter.addBlack(uid);
                                break;
                            case R.id.rtv_report:
                                // Reports this user with the type "user", passing the uid as both
                                // ids.
                                reportHelper.showReportDialog("user", uid, uid);
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    private void changeStrip(int pos) {
        // Colors are read through the skin resources on each call, so they follow the current
        // skin.
        int white = SkinCompatResources.getInstance().getColor(this, R.color.white);
        int colorPrimary = SkinCompatResources.getInstance().getColor(this, R.color.colorPrimary);
        // Animates the pager to pos; when called from onPageSelected, the pager is already on that
        // page.
        viewPager.setCurrentItem(pos, true);
        // The selected label gets a white tint and the selected state, and the other two get
        // colorPrimary. Any pos other than 0 or 1 selects the third label.
        if (pos == 0) {
            tvSource.getBackground().setColorFilter(white, PorterDuff.Mode.SRC_IN);
            tvPost.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
            tvSecret.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
            tvSource.setSelected(true);
            tvPost.setSelected(false);
            tvSecret.setSelected(false);
        } else if (pos == 1) {
            tvSource.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
            tvPost.getBackground().setColorFilter(white, PorterDuff.Mode.SRC_IN);
            tvSecret.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
            tvSource.setSelected(false);
            tvPost.setSelected(true);
            tvSecret.setSelected(false);
        } else {
            tvSecret.getBackground().setColorFilter(white, PorterDuff.Mode.SRC_IN);
            tvPost.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
            tvSource.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
            tvSource.setSelected(false);
            tvPost.setSelected(false);
            tvSecret.setSelected(true);
        }
    }

    private void showChangeBgDialog() {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .setFillWidth(true)
                .noMargin()
                .setContentViewID(R.layout.dialog_change_bg)
                .setOnClick(R.id.rtv_change_bg, R.id.rtv_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.rtv_change_bg:
                                // Allows one photo, with the camera, no GIFs and no preview; the
                                // result comes back in onActivityResult.
                                PhotoPicker.builder()
                                        .setPhotoCount(1)
                                        .setShowCamera(true)
                                        .setShowGif(false)
                                        .setPreviewEnabled(false)
                                        .start(PersonalActivity.this, PhotoPicker.REQUEST_CODE);
                                dialog.dismiss();
                                break;
                            case R.id.rtv_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create().show();
    }


    /**
     * Applies the wallpaper transparency to the strip and pager backgrounds.
     *
     * @param alpha transparency from 0 to 1
     */
    private void setBgAlpha(float alpha) {
        // Maps 0..1 to 0..255, so 0.6 gives 153.
        int mAlpha = (int) (255 * alpha);
        // mutate() gives each view its own drawable state, so the alpha does not spread to other
        // views sharing the same drawable resource.
        tvSource.getBackground().mutate().setAlpha(mAlpha);
        tvPost.getBackground().mutate().setAlpha(mAlpha);
        tvSecret.getBackground().mutate().setAlpha(mAlpha);
        viewPager.getBackground().mutate().setAlpha(mAlpha);
        // Broadcasts the same alpha so other subscribers can match it.
        EventBus.getDefault().post(new DecorationAlphaEvent(alpha));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the request code used to start the photo picker
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            // Only the first selected path goes on to the crop route; an empty list does nothing.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos.size() > 0) {
                ARouter.getInstance().build("/base/cropImg").withString("photoUrl", photos.get(0)).navigation();
            }
        }
    }

    /**
     * Whether the wallpaper fills the page, taken from the user info or the last background event.
     * False means header-only with opaque backgrounds.
     */
    private boolean isFullScreen;
    /**
     * Wallpaper opacity in full-screen mode; it is held at 1 otherwise.
     */
    private float alpha = 1f;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundAlphaEvent(PersonBgAlphaEvent event) {
        // Ignores events without an image file and events that arrive on another user's page.
        if (null == event.getImgFile()) {
            return;
        }
        if (!uid.equals(UserManager.getInstance().getUid())) return;
        isFullScreen = event.isFullScreen();
        // Applies the new wallpaper from the local file at once. It re-measures 200 ms later with
        // isRequest false, so the local image is not replaced by a URL load.
        alpha = isFullScreen ? event.getAlpha() : 1;
        setBgAlpha(alpha);
        Glide.with(this).load(event.getImgFile()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(new RequestOptions().centerCrop().priority(Priority.HIGH)).into(imgPersonalBg);
        RxTaskUtils.delayMain(200, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                resetWallpaperHeight(false);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_back2})
    public void back() {
        finish();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal;
    }

    @Override
    public void onDestroy() {
        // On the own page with loaded info, broadcasts the current name and avatar before the base
        // teardown runs.
        if (uid.equals(UserManager.getInstance().getUid()) && null != mPresenter.getUserInfo()) {
            EventBus.getDefault().post(new IUserEvent.ModifyAvatarEvent(mPresenter.getUserInfo().getUser_name(), mPresenter.getUserInfo().getUser_avatar()));
        }
        super.onDestroy();
    }

    @Override
    public void getUserInfoSuc(UserInfo userInfo) {
        // Only an is_vip value of 1 counts as VIP.
        isVip = userInfo.getIs_vip() == 1 ? true : false;
        tvName.setText(userInfo.getUser_name());
        tvName2.setText(userInfo.getUser_name());
        // The follow button's color and text mirror the follow flag, and addFollowSuc and
        // cancelFollowSuc keep them in step later.
        rtvFocus.getDelegate().setBackgroundRes(userInfo.isFollow() ? R.color.colorPrimary : R.color.bg_personal_item);
        rtvFocus.setText(userInfo.isFollow() ? "\u5df2\u5173\u6ce8" : "\u5173\u6ce8");
        rtvLike.setSelected(userInfo.getUser_is_like() == 1 ? true : false);
        // group_icon must parse as a decimal integer, or parseInt throws NumberFormatException and
        // the rest of the header stays unfilled.
        FlagUtils.setLevelResource(this, tvLv, Integer.parseInt(userInfo.getGroup_icon()));
        CommUtils.setMineAvatarUrl(this, civPortrait, userInfo.getUser_avatar());
        CommUtils.setMineAvatarUrl(this, civPortrait2, userInfo.getUser_avatar());
        tvFollow.setText(userInfo.getCount_follow() + " \u5173\u6ce8");
        tvFan.setText(userInfo.getCount_fans() + " \u7c89\u4e1d");
        tvVisitor.setText(userInfo.getCount_visit() + " \u8bbf\u5ba2");
        tvLeaveMsg.setText(userInfo.getCount_wall() + " \u7559\u8a00");
        tvLabel.setText("\u4e50\u56ed\u53f7\uff1a" + userInfo.getUser_id());
        tvSign.setText(TextUtils.isEmpty(userInfo.getUser_sign()) ? getString(R.string.no_sign_tip) : userInfo.getUser_sign());
        tvGold.setText(TextUtils.isEmpty(userInfo.getUser_gold()) ? "0" : userInfo.getUser_gold());
        tvDiamonds.setText(TextUtils.isEmpty(userInfo.getUser_diamond()) ? "0" : userInfo.getUser_diamond());
        // Clears earlier tags and adds an empty ImageView as the first flow item, with the same
        // 5dp margins that addInfoLabel uses.
        ImageView placeImage = new ImageView(this);
        flowLayout.removeAllViews();
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dp5, dp5, 0);
        flowLayout.addView(placeImage, lp);
        // the VIP badge is shown for VIP users and, as an entry point to open VIP, on the own page
        imgVipIdentify.setVisibility(isMine || isVip ? View.VISIBLE : View.INVISIBLE);
        // The badge shows the VIP icon for VIP users and the not-opened icon on the own page.
        // Otherwise it gets the non-VIP icon, which stays invisible.
        imgVipIdentify.setImageResource(isVip ? R.drawable.ic_vip : isMine ? R.drawable.ic_un_open_vip : R.drawable.ic_unvip);
        rtvLike.setText(userInfo.getUser_like() + "");
        // Example: a full-screen flag of 1 and wallpaper_trans 60 give alpha 0.6, while a flag of
        // 0 keeps alpha at 1.
        isFullScreen = userInfo.getWallpaper_full_screen() == 1 ? true : false;
        alpha = isFullScreen ? userInfo.getWallpaper_trans() / 100f : 1;
        setBgAlpha(isFullScreen ? alpha : 1);
        // Measures the pager and loads the wallpaper after 200 ms. This also covers the case where
        // the first focus gain came before the info arrived.
        RxTaskUtils.delayMain(200, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                resetWallpaperHeight(true);
            }
        });
    }

    /**
     * Adds a tag to the info label area.
     *
     * @param text tag text
     */
    private void addInfoLabel(String text) {
        // On the own page an empty value becomes a placeholder tag; on another user's page empty
        // values add nothing.
        if (TextUtils.isEmpty(text) && isMine) {
            text = "\u672a\u586b\u5199";
        }
        if (!TextUtils.isEmpty(text)) {
            RoundTextView roundTextView = (RoundTextView) View.inflate(this, R.layout.item_tag_info, null);
            roundTextView.setText(text);
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, dp5, dp5, 0);
            flowLayout.addView(roundTextView, lp);
        }
    }

    @Override
    public ShineHelper getShineHelper() {
        // Null until delayInitView has run, about 150 ms after initView.
        return shineHelper;
    }

    @Override
    public void addFollowSuc(String s) {
        rtvFocus.setText("\u5df2\u5173\u6ce8");
        // Updates the cached flag so the next tap on the follow button unfollows.
        if (null != mPresenter.getUserInfo()) {
            mPresenter.getUserInfo().setFollow(true);
        }
        rtvFocus.getDelegate().setBackgroundRes(R.color.colorPrimary);
        Toasty.normal(this, "\u5173\u6ce8\u6210\u529f").show();
    }

    @Override
    public void addFollowFailure(String s) {
        Toasty.normal(this, "\u5173\u6ce8\u5931\u8d25").show();
    }

    @Override
    public void cancelFollowSuc(String s) {
        rtvFocus.setText("\u5173\u6ce8");
        // Sets the cached flag so the next tap follows again; this call expects user info to be
        // loaded.
        mPresenter.getUserInfo().setFollow(false);
        rtvFocus.getDelegate().setBackgroundRes(R.color.bg_personal_item);
        Toasty.normal(this, "\u53d6\u6d88\u5173\u6ce8\u6210\u529f").show();
    }

    @Override
    public void cancelFollowFailure(String s) {
        Toasty.normal(this, "\u53d6\u6d88\u5173\u6ce8\u5931\u8d25").show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserEvent(IUserEvent.ModifyUserEvent event) {
        // Only the own page refetches on a profile change.
        if (isMine) {
            mPresenter.getUserInfo(uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipEvent(IUserEvent.VIPEvent event) {
        // Refetches on any VIP change, whether or not this is the own page.
        mPresenter.getUserInfo(uid);
    }

    @Override
    public void addBlackSuc(String s) {
        Toasty.normal(this, "\u52a0\u5165\u9ed1\u540d\u5355\u6210\u529f").show();
    }

    @Override
    public void addBlackFailure(String token, String s) {
        Toasty.normal(this, "\u52a0\u5165\u9ed1\u540d\u5355\u5931\u8d25").show();
    }

    @Override
    public void cancelBlackSuc(String s) {
        Toasty.normal(this, "\u53d6\u6d88\u9ed1\u540d\u5355\u6210\u529f").show();
    }

    @Override
    public void cancelBlackFailure(String token, String s) {
        Toasty.normal(this, "\u53d6\u6d88\u9ed1\u540d\u5355\u5931\u8d25").show();
    }

    @Override
    public void addLikeSuc(String s) {
        // Updates the cached count locally instead of refetching, and leaves the button as it is
        // when no info is cached. Example: 5 likes become 6.
        UserInfo userInfo = mPresenter.getUserInfo();
        if (userInfo == null) {
            return;
        }
        userInfo.setUser_like(userInfo.getUser_like() + 1);
        rtvLike.setSelected(true);
        userInfo.setUser_is_like(1);
        rtvLike.setText(userInfo.getUser_like() + "");
        Toasty.normal(this, "\u70b9\u8d5e\u6210\u529f").show();
    }

    @Override
    public void addLikeFailure(String token, String s) {
        Toasty.normal(this, "\u70b9\u8d5e\u5931\u8d25").show();
    }

    @Override
    public void cancelLikeSuc(String s) {
        UserInfo userInfo = mPresenter.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Mirrors addLikeSuc with the count minus one and the flag set to 0, so 6 becomes 5.
        userInfo.setUser_like(userInfo.getUser_like() - 1);
        userInfo.setUser_is_like(0);
        rtvLike.setSelected(false);
        rtvLike.setText(userInfo.getUser_like() + "");
        Toasty.normal(this, "\u53d6\u6d88\u70b9\u8d5e\u6210\u529f").show();
    }

    @Override
    public void cancelLikeFailure(String token, String s) {
        Toasty.normal(this, "\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25").show();
    }

    @Override
    public boolean isFullScreen() {
        // Always reports true to the base class, independent of the isFullScreen field that tracks
        // the wallpaper mode.
        return true;
    }
}
