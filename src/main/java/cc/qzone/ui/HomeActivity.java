/*
 * Hosts the home screen: on creation it installs MainFragment as the root fragment unless one was
 * restored, registers with CallbackRegistry, asks the presenter for data, schedules an upgrade
 * check and hands any push payload in the launching intent to PushManager.HandleJump. Payloads
 * that arrive later through onNewIntent take the same HandleJump path. An UploadEvent posted on
 * the event bus opens a full-screen chooser dialog whose buttons navigate through ARouter to the
 * upload screens. Leaving by back press takes two presses within two seconds.
 */
package cc.qzone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.app.PushManager;
import cc.qzone.app.UserManager;
import cc.qzone.constant.Constant;
import cc.qzone.contract.HomeContract;
import cc.qzone.event.UploadEvent;
import cc.qzone.helper.ActivityHelperProvider;
import cc.qzone.helper.ViewUtils;
import cc.qzone.presenter.HomePresenter;
import cc.qzone.ui.fragment.home.MainFragment;
import cc.qzone.view.dialog.CircularDialogAnim;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;
import com.tellelix.util.CallbackRegistry;
import com.tellelix.util.RxTimer;
import com.tellelix.view.dialog.CommonDialog;
import com.tencent.bugly.beta.Beta;
import com.tencent.stat.StatMultiAccount;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * ARouter resolves the path "/base/home" to this activity, so other screens can open it by path
 * without referencing the class.
 */
@Route(path = "/base/home")
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeContract.View,ActivityHelperProvider, CallbackRegistry.Callback {
    /**
     * Wall-clock milliseconds of the last back press that showed the exit toast; it starts at 0,
     * so the first press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // After the activity is recreated, the fragment manager restores MainFragment by itself,
        // so loading it again would stack a second copy in fl_container.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }

        CallbackRegistry.register(this,this);

        mPresenter.requestData();
        // getActivityHelper returns this instance; it is null before initView runs and again after
        // onDestroy.
        activityHelper = new ViewUtils(this);

        // Fires once, 2000 ms after initView, and runs the Bugly upgrade check; the activity is
        // handed to RxTimer together with the callback.
        RxTimer.delay(2000, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                onDelayFinished(aLong);
            }

            public void onDelayFinished(Long aLong) {
                Beta.checkUpgrade(false, false);
            }
        });

        // 友盟初始化
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);


        // 处理推送消息
        String pushExtraMsg = getIntent().getStringExtra("push_extra");
        // When the activity was opened without the extra, for example through start(),
        // getStringExtra yields null and that null is passed to HandleJump unchanged.
        PushManager.HandleJump(HomeActivity.this, pushExtraMsg);

    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        // Returning true is what lets the @Subscribe method showUploadDialogEvent receive
        // UploadEvent.
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.acitvity_home;
    }


    /**
     * The presenter's result from requestData arrives here and is not used by this screen.
     */
    @Override
    public void onDataReceived(String data) {

    }


    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onBackPressedSupport() {
        // Example: the last toast at t=10000 and a press at 11500 gives 1500, which is not above
        // 2000, so the activity exits; a press at 12500 instead shows the toast again and resets
        // the time; exactly 2000 ms counts as the second press.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, getString(R.string.press_again_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else super.onBackPressedSupport();
    }

    @Override
    public void finish() {
        // Closing goes through BaseActivity's oldFinish rather than super.finish.
        oldFinish();
    }


    /**
     * ThreadMode.MAIN makes the bus deliver on the main thread whichever thread posted the event,
     * which building and showing the dialog requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUploadDialogEvent(UploadEvent event) {
        new CommonDialog.Builder(this).setCancelable(true).setAnimation(new CircularDialogAnim()).setFullScreen(true).setGravity(Gravity.TOP).matchParentWidth().setLayout(R.layout.dialog_upload)
                .setClickViewIds(new int[]{R.id.img_upload_sucai, R.id.img_upload_tiezi, R.id.img_upload_secret, R.id.img_upload_rotate})
                .setOnViewClickListener(new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View view) {

                        // The scale-up starts from the centre of the tapped icon at zero size; a
                        // 200x100 icon gives a start point of (100, 50).
                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);

                        // img_upload_rotate has no case, so tapping it only dismisses the dialog.
                        // Each route opens only when UserManager.isLoginIntercept returns false.
                        switch (view.getId()) {
                            case R.id.img_upload_sucai:
                                if (!UserManager.isLoginIntercept(HomeActivity.this)) {
                                    ARouter.getInstance().
                                            build("/base/uploadElement")
                                            .withOptionsCompat(compat)
                                            .navigation(HomeActivity.this);
                                }
                                break;
                            case R.id.img_upload_tiezi:
                                if (!UserManager.isLoginIntercept(HomeActivity.this)) {
                                    ARouter.getInstance().
                                            build("/base/uploadPost")
                                            .withOptionsCompat(compat)
                                            .navigation(HomeActivity.this);
                                }
                                break;
                            case R.id.img_upload_secret:
                                if (!UserManager.isLoginIntercept(HomeActivity.this)) {
                                    ARouter.getInstance().
                                            build("/base/uploadSecret")
                                            .withOptionsCompat(compat)
                                            .navigation(HomeActivity.this);
                                }
                                break;
                        }
                        // Runs after every handled click, so the chooser closes whether or not
                        // navigation happened.
                        dialog.dismiss();
                    }
                }).build().show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so that share or login flows it started from
        // this screen get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so anything asking for the helper during teardown gets
        // null.
        activityHelper = null;
        super.onDestroy();
        // Only in debug mode the statistics multi-account is removed, with the account type chosen
        // by the current login state.
        if (Constant.debugMode) {
            if (UserManager.getInstance().isLogin()) {
                StatService.removeMultiAccount(this, StatMultiAccount.AccountType.CUSTOM);
            } else {
                StatService.removeMultiAccount(this, StatMultiAccount.AccountType.GUEST_MODE);
            }
        }

    }


    private ViewUtils activityHelper;

    @Override
    public ViewUtils getActivityHelper() {
        return activityHelper;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application or service
     * context, start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * The payload is read back in initView when a new instance is created, or in onNewIntent when
     * an existing instance receives the intent.
     */
    public static void startWithPushExtra(Context context, String pushExtra) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        intent.putExtra("push_extra", pushExtra);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Guarded so that a null intent does not reach getStringExtra; a non-null intent without
        // the extra still passes null to HandleJump.
        if(intent!=null){
            PushManager.HandleJump(HomeActivity.this,intent.getStringExtra("push_extra"));
        }
    }
}
