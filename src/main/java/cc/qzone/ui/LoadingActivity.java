/*
 * Runs the launch splash screen. It shows a four-second countdown and, when ads are enabled and
 * this is not the first install, a splash ad. It then moves on: first installs go to the guide
 * route, and other launches go to the launching intent's deep link or the home screen. The
 * countdown end, the skip button, ad dismissal, a failed ad load and a refused permission all lead
 * to the same exit. That exit calls dispatch() only when isdispatched is still false, then
 * finish(), which also cancels any pending countdown tick. On Android M and later the ad is
 * fetched only after phone state, storage and location permissions are all granted.
 */
package cc.qzone.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.constant.Constants;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.InitUtils;
import cc.qzone.utils.SPUtils;
import cc.qzone.utils.SystemUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.SignHelper;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends BaseActivity implements SplashADListener {
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.rtv_skip)
    RoundTextView rtvSkip;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.img_channel)
    ImageView imgChannel;
    /**
     * Set to true just before every dispatch() call, so the next screen is started only by
     * whichever exit path fires first.
     */
    private boolean isdispatched = false;
    /**
     * Data URI of the launching intent, read by dispatch().
     */
    private Uri uri;
    /**
     * Ad created by fetchSplashAD; this activity is passed as its listener, so results come back
     * through the SplashADListener methods below.
     */
    private SplashAD splashAD;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The brand is lowercased before comparing, so "HUAWEI" and "Honor" both match. The
        // connect result is only logged.
        if ("huawei".equals(Build.BRAND.toLowerCase()) || "honor".equals(Build.BRAND.toLowerCase())) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.i("消息通知", "rst: " + rst);
                }
            });
        }
        // When SystemUtils reports that the last activity on the stack belongs to this package,
        // the splash is skipped: the intent is dispatched at once and the activity finishes. The
        // return stops the ad, badge and countdown setup from running on a finishing activity.
        if (SystemUtils.isLastActivityStackOwn(this, this.getPackageName())) {
            if (!isdispatched) {
                Log.i("消息通知", "dispathch at 106");
                isdispatched = true;
                dispatch();
            }
            finish();
            return;
        }
        SignHelper.getScreenParams(this);
        // "isFirst" reads as true when it was never stored, so a fresh install never fetches an ad
        // here; onViewClicked stores false later.
        boolean isFirstInstall = SPUtils.getBoolean(this, "isFirst", true);
        if (Constants.AD_IS_OPEN) {
            if (!isFirstInstall) {
                // Runtime permissions exist only from M on, so older devices fetch the ad directly
                // and newer ones go through the permission check first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else {
                    fetchSplashAD(this, flContainer, rtvSkip, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, 0);
                }
            }
        }
        showChannelImage();
        // Schedules the first countdown tick one second from now.
        handler.postDelayed(countDownRunnable, 1000);
    }

    @Override
    protected void initData() {
        super.initData();
        InitUtils.loadConfigData(this);
        // Logs in to NetEase only when the app user is logged in and NetEase is not, so an
        // existing session is not logged in again.
        if (UserManager.getInstance().isLogin() && !NetEaseManager.isLogin()) {
            NetEaseManager.login();
        }
    }

    /**
     * Picks a badge by the channel value. An empty or unmatched channel leaves the image as the
     * layout defines it.
     */
    private void showChannelImage() {

        String channelName = ToolUtil.getChannelValue(this);
        if (!TextUtils.isEmpty(channelName)) {
            switch (channelName) {
                case "华为":
                    imgChannel.setImageResource(R.drawable.ic_huawei_first_start_black);
                    break;
                case "魅族":
                    imgChannel.setImageResource(R.drawable.ic_meizu_first_start);
                    break;
                case "小米":
                    imgChannel.setImageResource(R.drawable.ic_xiaomi_frist_start);
                    break;
                case "豌豆荚":
                    imgChannel.setImageResource(R.drawable.ic_pps_frist_start);
                    break;
            }
        }
    }

    /**
     * Number of countdown ticks run so far.
     */
    private int count = 0;

    private Handler handler = new Handler();
    /**
     * Each tick adds one to count and shows 4 - count seconds. Ticks at 1 s, 2 s and 3 s show
     * "3秒", "2秒" and "1秒". The fourth shows "0秒" and calls onViewClicked() instead of reposting.
     * Once the activity is finishing or tvSecond is null, the chain stops.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            count++;
            if (!isFinishing() && tvSecond != null) {
                tvSecond.setText((4 - count) + "秒");
                if (4 - count == 0) {
                    onViewClicked();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Shared by the skip button and the end of the countdown. On first install it opens the guide
     * route and stores isFirst=false, so later launches take the dispatch path instead. It
     * finishes in every case.
     */
    @OnClick(R.id.rtv_skip)
    public void onViewClicked() {
        boolean isFirstInstall = SPUtils.getBoolean(this, "isFirst", true);
        if (isFirstInstall) {
            ARouter.getInstance().build("/base/guide").navigation(this);
            SPUtils.put(this, "isFirst", false);
        } else if (!isdispatched) {
            isdispatched = true;
            dispatch();
        }
        finish();
    }

    @Override
    public void finish() {
        oldFinish();
        // Removing the pending tick keeps a queued countdown from calling onViewClicked() again
        // after the activity has closed.
        handler.removeCallbacks(countDownRunnable);
        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);

    }


    /**
     * A data URI is rewrapped in a "JUMP" intent with NEW_TASK and started only if
     * CommUtils.checkUrlScheme accepts it. A rejected or absent URI falls back to the home screen.
     */
    private void dispatch() {
        uri = getIntent().getData();
        if (uri != null) {
            Intent intent = new Intent("JUMP", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (CommUtils.checkUrlScheme(intent)) {
                startActivity(intent);
            } else {
                HomeActivity.startHomeActivity(this);
            }
        } else {
            HomeActivity.startHomeActivity(this);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }


    /**
     * Every caller passes a fetch delay of 0. The new SplashAD gets the container, skip view and
     * listener, and reports its outcome through the callbacks below.
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);

    }

    @Override
    public void onADPresent() {

    }

    /**
     * Closing the ad ends the splash the same way as the countdown: dispatch once, then finish.
     */
    @Override
    public void onADDismissed() {
        if (!isdispatched) {
            isdispatched = true;
            dispatch();
        }
        finish();
    }

    /**
     * A failed ad load takes the same exit as dismissal.
     */
    @Override
    public void onNoAD(AdError adError) {
        if (!isdispatched) {
            isdispatched = true;
            dispatch();
        }
        finish();
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {

    }
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, flContainer, rtvSkip, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, 0);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }
    /**
     * Fetches the ad only for request 1024 with every result granted. Any other outcome, including
     * one denial, leaves the splash by dispatching once and finishing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, flContainer, rtvSkip, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, 0);
        } else {
            if (!isdispatched) {
                isdispatched = true;
                dispatch();
            }
            finish();
        }
    }

    /**
     * 判断是否所有权限都已授予
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array returns true, because no element can be PERMISSION_DENIED.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
