/*
 * Hosts the main screen. initView puts a MainFragment in the container, requests data, shows a
 * login reward toast, schedules an upgrade check and handles any push payload. With useEventBus
 * returning true, the @Subscribe methods react on the main thread to upload-dialog requests, music
 * player states, network changes and IM kick-outs. Music events open or update a floating player
 * view, and its close and detail taps come back through the listener callbacks. Back presses send
 * the user to the launcher instead of finishing. A later launch's push payload arrives through
 * onNewIntent and goes to the same PushManager.HandleJump call.
 */
package cc.qzone.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import cc.qzone.R;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.PushManager;
import cc.qzone.app.UserManager;
import cc.qzone.bean.config.ConfigData;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.HomeContact;
import cc.qzone.event.IMOnlineStatusEvent;
import cc.qzone.event.KicoutAndExitEvent;
import cc.qzone.event.MusicPlayerEvent;
import cc.qzone.event.NetStateChangedEvent;
import cc.qzone.event.UploadDialogEvent;
import cc.qzone.helper.IShine;
import cc.qzone.helper.ShineHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.presenter.HomePresenter;
import cc.qzone.utils.InitUtils;
import cc.qzone.view.dialog.CircularDialogAnim;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.floatingview.EnFloatingView;
import com.tellelix.base.BaseActivity;
import com.tellelix.event.IMKickoutEvent;
import com.tellelix.utils.PermissionUtils;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tencent.bugly.beta.Beta;
import com.tencent.stat.StatMultiAccount;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Reachable by ARouter through the "/base/home" path. IShine exposes the ShineHelper, and the
 * floating-view listener receives the music widget's taps.
 */
@Route(path = "/base/home")
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeContact.View, PermissionUtils.RequestPermission, IShine, EnFloatingView.OnClickPlayStatusListener {
    /**
     * Wall-clock time in ms of the last back press that showed the exit toast. It starts at 0, so
     * the first press always falls outside the 2000 ms window.
     */
    private long mExitTime;
    /**
     * Set by the injector class from the "index" extra; initView also reads the same extra itself,
     * with a default of 0.
     */
    @Autowired
    int index = 0;
    private ShineHelper mShineHelper;


    @Override
    protected int setLayoutID() {
        return R.layout.acitvity_home;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //初始选中的索引
        index = getIntent().getIntExtra("index", 0);
        // Only adds a root MainFragment when none is found, so a recreated activity whose fragment
        // manager restored one does not get a second copy.
        MainFragment home = findFragment(MainFragment.class);
        if (home == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance(index));
        }

        //申请读取手机状态的权限
        PermissionUtils.readPhoneState(this, this);
        //获取网络数据
        mPresenter.requestData();
        // Created after requestData; getShineHelper returns null before this point and again after
        // onDestroy clears it.
        mShineHelper = new ShineHelper(this);

        // Stays empty when config is null, and TextUtils.isEmpty also treats a null reward as
        // empty, so the toast only appears for real text.
        String loginReward = "";
        ConfigData config = UserManager.getInstance().getConfigData();
        if (config != null) {
            loginReward = config.getLoginReward();
        }
        if (!TextUtils.isEmpty(loginReward)) {
            Toasty.normal(HomeActivity.this, loginReward).show();
        }

        // The Bugly upgrade check is delayed 2000 ms after setup and runs on the main thread.
        RxTaskUtils.delayMain(2000, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                //更新检测
                Beta.checkUpgrade(false, false);
            }
        });

        //开启日志
        UMConfigure.setLogEnabled(true);
        // Umeng analytics is set to the normal scenario, and the session gap below is 1000 ms.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //会话间隔时间
        MobclickAgent.setSessionContinueMillis(1000);

        //接收跳转内容
        PushManager.HandleJump(this, getIntent().getStringExtra("push_extra"));
    }


    @Override
    protected boolean isOpenSwipe() {
        return false;
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onBackPressedSupport() {
        // Example: mExitTime 0, press at 10000 → 10000 > 2000, toast, mExitTime = 10000; press at
        // 11500 → 1500 ≤ 2000, launcher opens. mExitTime is not updated in that branch, so a press
        // at 13000 toasts again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toasty.normal(HomeActivity.this, getString(R.string.press_again_exit)).show();
            mExitTime = System.currentTimeMillis();
        } else {
            //回到桌面而不是结束页面
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            // Starting the launcher leaves this activity in the background rather than destroying
            // it.
            startActivity(home);
        }
    }

    @Override
    public void finish() {
        // Sends finish through BaseActivity's oldFinish rather than the base finish path.
        oldFinish();
    }

    @Override
    public void getDataSuc(String result) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUploadDialogEvent(UploadDialogEvent event) {
        // A new dialog is built for every event: full width, top-anchored, transparent background,
        // circular animation, with four clickable icons.
        new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setDialogAnimtor(new CircularDialogAnim())
                .setBgTransparent(true)
                .setGravity(Gravity.TOP)
                .noMargin()
                .setContentViewID(R.layout.dialog_upload)
                .setOnClick(R.id.img_upload_sucai, R.id.img_upload_tiezi, R.id.img_upload_secret, R.id.img_upload_rotate)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // The scale-up starts at the tapped icon's centre from zero size, e.g. a
                        // 96×96 icon starts at (48, 48).
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                        switch (view.getId()) {
                            // The rotate icon does nothing here but still reaches the dismiss
                            // below.
                            case R.id.img_upload_rotate:
                                break;
                            case R.id.img_upload_sucai:
                                // Each upload route opens only when isLoginIntercept returns
                                // false.
                                if (!UserManager.isLoginIntercept(HomeActivity.this)) {
                                    ARouter.getInstance().build("/base/uploadElement").withOptionsCompat(options).navigation(HomeActivity.this);
                                }
                                break;
                            case R.id.img_upload_tiezi:
                                if (!UserManager.isLoginIntercept(HomeActivity.this)) {
                                    ARouter.getInstance().build("/base/uploadPost").withOptionsCompat(options).navigation(HomeActivity.this);
                                }
                                break;
                            case R.id.img_upload_secret:
                                if (!UserManager.isLoginIntercept(HomeActivity.this)) {
                                    ARouter.getInstance().build("/base/uploadSecret").withOptionsCompat(options).navigation(HomeActivity.this);
                                }
                                break;
                        }
                        // Dismissed whichever icon was tapped and whether or not navigation
                        // happened.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isUserMusicFloatView() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK so its flows started from this activity get
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ShineHelper getShineHelper() {
        return mShineHelper;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so getShineHelper callers see null from here on.
        mShineHelper = null;
        // When the stat flag is on, the account type removed depends on login state: CUSTOM for a
        // logged-in user, GUEST_MODE otherwise.
        if (Constants.MTAOPEN) {
            if (UserManager.getInstance().isLogin()) {
                StatService.removeMultiAccount(this, StatMultiAccount.AccountType.CUSTOM);
            } else {
                StatService.removeMultiAccount(this, StatMultiAccount.AccountType.GUEST_MODE);
            }
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the running activity is relaunched, the new intent's "push_extra" is handled here,
        // because initView does not run again.
        super.onNewIntent(intent);
        if (intent != null) {
            PushManager.HandleJump(this, intent.getStringExtra("push_extra"));
        }
    }

    public static void startHomeActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void startHomeActivity(Context context, String pushExtra) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        // Stored under "push_extra", the key read by initView and onNewIntent.
        intent.putExtra("push_extra", pushExtra);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayerEvent(MusicPlayerEvent event) {
        // Only STARTED shows the floating view. PAUSED, STOPPED and COMPLETED all set play status
        // 0, and IDLE only logs.
        switch (event.state) {
            case IDLE:
                Log.i("000", "～～～～～～～～IDLE");
                break;
            case STARTED:
                changeMusicView(MusicPlayer.getInstance().getNowPlaying());
                break;
            case PAUSED:
                setPlayStatus(0);
                break;
            case STOPPED:
                setPlayStatus(0);
                break;
            case COMPLETED:
                setPlayStatus(0);
                break;
        }
    }


    private void changeMusicView(AudioData audioData) {
        if (audioData != null) {
            // A null or empty image URL is passed as "" because isEmpty covers both cases.
            openFloatView(TextUtils.isEmpty(audioData.getImage_url()) ? "" : audioData.getImage_url(), this);
        }
    }


    @Override
    public void clickClose() {
        // Playback is stopped before the floating view is closed.
        MusicPlayer.getInstance().stop();
        closeFloatView();
    }

    @Override
    public void clickDetail() {
        // Opens the player screen with a null "feed_audio" extra.
        ARouter.getInstance().build("/base/feed/music/player").withSerializable("feed_audio", null).navigation();
    }


    @Override
    public void onRequestPermissionSuccess() {

    }

    @Override
    public void onRequestPermissionFailure() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnected(NetStateChangedEvent netStateChangedEvent) {
        // Every network-change event reloads config data, with no check on the new state.
        InitUtils.loadConfigData(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMOnlineStatusEvent(IMOnlineStatusEvent event) {
        switch (event.status) {
            // Both kick statuses share this branch; all other statuses fall to default and are
            // ignored.
            case KICK_BY_OTHER_CLIENT:
            case KICKOUT:
                NetEaseManager.logout();

                // The user info returned by logout is kept in a final local so the relogin
                // callback can restore it.
                final UserInfo user = UserManager.getInstance().logout(this);
                // The kick-out event carries the status name and a listener. Relogin logs the
                // saved user back in if one existed, and quit posts a KicoutAndExitEvent.
                EventBus.getDefault().post(new IMKickoutEvent(event.status.name(), new IMKickoutEvent.onReloginListener() {
                    @Override
                    public void onRelogin() {
                        if (user != null) {
                            UserManager.getInstance().login(user);
                        }
                    }

                    @Override
                    public void onQuit() {
                        EventBus.getDefault().post(new KicoutAndExitEvent() {
                        });
                    }
                }));

                break;
            default:
                break;
        }
    }

}
