/*
 * Application entry point that sets process-wide defaults and brings up the app's SDKs and
 * services in a fixed order when the process starts. A static block installs the default
 * pull-to-refresh header and footer for every SmartRefreshLayout before any instance exists.
 * onCreate stores the singleton returned by getInstance, restores the debug flag from MMKV, and
 * initializes routing, sharing, statistics, push and instant messaging. An activity-lifecycle
 * callback keeps two static counters behind isAppKilled, isAppForeground and isAppBackground, and
 * adds a floating player view to every created activity.
 */
package cc.qzone.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cc.qzone.R;
import cc.qzone.helper.ShareHelper;
import cc.qzone.receiver.PushHandler;
import cc.qzone.view.LottieRefreshHeader;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tellelix.base.Component;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mmkv.MMKV;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.commonsdk.UMConfigure;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

public class QZoneApplication extends MultiDexApplication {


    static {
        // These factories are used for each SmartRefreshLayout that sets no header or footer of
        // its own; a static block registers them before any layout can be built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new LottieRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The layout's primary colors come from resource ids, and the footer background is
                // resolved from the same windows_bg_gray resource so both match.
                layout.setPrimaryColorsId(R.color.windows_bg_gray, R.color.text_color);
                ClassicsFooter classicsFooter = new ClassicsFooter(context).setDrawableSize(20);
                classicsFooter.setPrimaryColors(ContextCompat.getColor(context, R.color.windows_bg_gray));
                return classicsFooter;
            }
        });
        //开启矢量图支持 (xml 文件)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Only needed below API 21 (LOLLIPOP), where the platform has no vector drawable
            // support of its own.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

    }

    private PushHandler pushHandler;
    private static QZoneApplication mInstance;
    /**
     * Set in onCreate from the MTA custom property; gates registration of MTA activity tracking.
     */
    private boolean isMtaOpen = false;

    public static QZoneApplication getInstance() {
        return mInstance;
    }

    //是否时调试模式，默认非
    private boolean isDebug = false;

    /**
     * Writes the flag to MMKV under the key "bool" so onCreate can restore it on the next launch;
     * MMKV must already be initialized.
     */
    public void setIsDebug(boolean bool) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("bool", bool);
        this.isDebug = bool;
    }

    public boolean getIsDebug() {
        return isDebug;
    }

    private static int actDestroyCount;
    /**
     * Started-minus-stopped activity count, that is, how many activities are started right now.
     */
    private static int actStopCount;

    /**
     * actDestroyCount goes up on every create and down on every destroy. Zero or below counts as
     * killed.
     */
    public static boolean isAppKilled() {
        return actDestroyCount <= 0;
    }

    public static boolean isAppForeground() {
        return actStopCount > 0;
    }

    /**
     * Example: one activity created and started gives counts 1 and 1, foreground; after
     * onActivityStopped they are 1 and 0, background; after onActivityDestroyed 0 and 0, killed.
     */
    public static boolean isAppBackground() {
        return actStopCount == 0 && actDestroyCount > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any defaultMMKV call, including the one in the debug restore below.
        MMKV.initialize(this);
        initLifyCycle();
        // Set before the SDK setup below, because PushManager.initialPush reads preferences
        // through getInstance().
        mInstance = this;
        // isDebug still holds its field default false here, so this block runs on every launch,
        // restores the persisted flag and shows a toast when it is on.
        if (!isDebug) {
            MMKV mmkv = MMKV.defaultMMKV();
            boolean debug = mmkv.decodeBool("bool");
            if (debug)
                Toasty.normal(this, "注意: 您正处于调试模式").show();
            setIsDebug(debug);
        }
        if (LeakCanary.isInAnalyzerProcess(this)) {
            //内存泄露检测只有在应用的不同进程下才会起效，跳过本应用的初始化
            return;
        }
        //内存泄露检测
        LeakCanary.install(this);
        // Turned off before Bugly.init so the upgrade module does not check for updates
        // automatically at startup.
        Beta.autoCheckUpgrade = false;
        //app升级
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //各Module初始化
        Component.init(this, false, "qzone");
        // Route tables are added before ARouter.init, so they are in place even where ARouter's
        // own dex scan finds none.
        registerRoutes();
        ARouter.init(this);
        //友盟分享
        ShareHelper.init(this);
        UserManager.getInstance().initUserInfo();

        Toasty.Config.getInstance()
                .setInfoColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setSuccessColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .apply();

        //开启腾讯mta统计
        int debugMode = Integer.parseInt(StatConfig.getCustomProperty("isMtaEventRecordOpen", "0"));
        if (1 == debugMode) {
            isMtaOpen = true;
        }
        if (isMtaOpen) {
            StatConfig.setDebugEnable(false);
            // 在Activity中，无需调用trackCustomEvent方法，只需要调用此方法建立起Activity和腾讯Mta的映射关系，即可在MTA的网站上看到该Activity的浏览数据。
            StatService.registerActivityLifecycleCallbacks(this);
            StatisticsDataAPI.instance(this);
        }
        //友盟统计
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        //推送
        if (pushHandler == null) {
            // Created once and handed out through getPushHandler.
            pushHandler = new PushHandler();
        }
        // Returns without effect when the user switched push off or when this is not the main
        // process.
        PushManager.initialPush();
        //网易云信即时通信
        NetEaseManager.init(this);
        // UI kit and attachment setup run only in the main process, while NetEaseManager.init
        // above runs in every process that reaches this point.
        if (NIMUtil.isMainProcess(this)) {
            NetEaseManager.initUiKit();
            NetEaseManager.addAttachParse();
            NetEaseManager.addAttachmentUi();
        }
    }

    /**
     * ARouter finds its generated route tables by scanning the installed dex files, which a host
     * without dex (Robolectric) doesn't have: the committed tables are handed to it here.
     */
    private static void registerRoutes() {
        try {
            // The "arouter" group is added on its own; the root table below supplies the remaining
            // group classes.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            // loadInto fills groups with group name to route-group class; each class is then
            // created reflectively through its no-arg constructor.
            new ARouter$$Root$$app().loadInto(groups);
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            }
        } catch (Exception e) {
            // Any failure stops the loop; groups added before it stay registered and the app keeps
            // starting.
            Log.w("ARouter", "route tables not registered: " + e);
        }
    }

    public PushHandler getPushHandler() {
        return pushHandler;
    }

    /**
     * 添加生命周期管理
     */
    private void initLifyCycle() {
        // Registered in onCreate before any activity exists, so the counters see every activity of
        // this process.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                actDestroyCount++;
                // Inflated without a parent, so it gets new WRAP_CONTENT params placed 300 px from
                // the left and 500 px from the top of the window.
                View childAt = LayoutInflater.from(activity).inflate(R.layout.music_player_window, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 500;
                layoutParams.leftMargin = 300;
                // An empty listener still makes the view clickable, so taps on it are consumed and
                // do not reach the views beneath.
                childAt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // The decor view of an activity window is a FrameLayout, so the cast holds and the
                // player view is laid over the whole content; each created activity gets its own
                // copy.
                FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
                rootView.addView(childAt, layoutParams);

            }

            @Override
            public void onActivityStarted(Activity activity) {
                actStopCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Paired with onActivityStarted, so a start and a stop of the same activity leave
                // actStopCount unchanged.
                actStopCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Paired with onActivityCreated; the count returns to zero only once every created
                // activity has been destroyed.
                actDestroyCount--;
            }
        });
    }
}
