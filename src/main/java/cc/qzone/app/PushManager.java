/*
 * Routes push-notification setup, shutdown, account and user changes to one of several brand push
 * managers, with GetuiManager as the default route. register stores the user's on/off choice under
 * "isOpenPush". initialPush reads that choice back through isRegister before doing anything, and
 * runs only in the app's main process. unSetAccount, turnOffPush and alterUser switch on the
 * static BRAND string, while initialPush switches on the lowercased Build.BRAND. HandleJump turns
 * a tapped notification's JSON payload into a screen navigation or an event, and postRegid reports
 * the device's push identifiers to the server on a background thread.
 */
package cc.qzone.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.bean.push.GetuiManager;
import cc.qzone.bean.push.HuaweiPushManager;
import cc.qzone.bean.push.OPushManager;
import cc.qzone.bean.push.PushBean;
import cc.qzone.bean.push.VivoPushManager;
import cc.qzone.bean.push.XiaomiPushManager;
import cc.qzone.constant.HttpConstant;
import cc.qzone.event.PushMsgTabEvent;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.SPUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.umeng.socialize.utils.ContextUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

public class PushManager {
    /**
     * Brand key matched by unSetAccount, turnOffPush and alterUser; the first two return at once
     * while it is null. Their cases are lowercase, so a stored value must be lowercase to reach a
     * brand manager rather than the default.
     */
    public static String BRAND = null;
    /**
     * Key name for the unread badge count; HandleJump resets the same key by its literal value.
     */
    public static final String BADGE_COUNT = "badge_count";
    public static final String PUSH_EXTRA = "push_extra";

    /**
     * Starts a push SDK for this device: the brand's own manager when its initPush returns true,
     * otherwise GetuiManager. Example: Build.BRAND "Redmi" lowercases to "redmi" and goes to
     * XiaomiPushManager; if that returns false, GetuiManager.initPush runs as the fallback.
     * Nothing happens when the user turned push off or when called outside the main process.
     */
    public static void initialPush() {
        //判断调用是否开启推送
        if (!isRegister()) {
            return;
        }
        //判断是否需要初始化
        if (shouldInit()) {
            Log.i("消息通知", "手机型号: " + Build.MODEL);
            String brand = Build.BRAND;
            boolean isInited = false;
            // Lowercasing lets "HUAWEI", "Huawei" and "huawei" hit the same case; "redmi" and
            // "honor" share the manager of the case they are grouped with.
            switch (brand.toLowerCase()) {
                case "xiaomi":
                case "redmi":
                    //小米
                    isInited = XiaomiPushManager.getInstance().initPush();
                    break;
                case "oppo":
                    //oppo
                    isInited = OPushManager.getInstance().initPush();
                    break;
                case "vivo":
                    //vivo
                    isInited = VivoPushManager.getInstance().initPush();
                    break;
                case "honor":
                case "huawei":
                    //华为
                    isInited = HuaweiPushManager.getInstance().initPush();
                    break;
                default:
                    //个推
                    GetuiManager.getInstance().initPush();
                    break;
            }
            Log.i("消息通知", "push SDK: isInited: " + isInited);
            // A brand init that returned false falls back to GetuiManager, so a device still gets
            // a push SDK started.
            if (!isInited) {
                GetuiManager.getInstance().initPush();
            }
        }
    }

    /**
     * Detaches the account from the manager chosen by BRAND; returns without effect while BRAND is
     * null.
     */
    public static void unSetAccount() {
        if (BRAND == null) return;
        switch (BRAND) {
            case "oppo":
                OPushManager.getInstance().cancelAccount();
                break;
            case "vivo":
                VivoPushManager.getInstance().cancelAccount();
                break;
            case "xiaomi":
                XiaomiPushManager.getInstance().cancelAccount();
                break;
            case "huawei":
            case "honor":
                HuaweiPushManager.getInstance().cancelAccount();
                break;
            default:
                GetuiManager.getInstance().cancelAccount();
                break;
        }
    }

    /**
     * Called by register when the user switches push off; closes push on the manager chosen by
     * BRAND and returns without effect while BRAND is null.
     */
    public static void turnOffPush(Context context) {
        if (BRAND == null) return;
        switch (BRAND) {
            case "oppo":
                OPushManager.getInstance().closePush();
                break;
            case "xiaomi":
                XiaomiPushManager.getInstance().closePush();
                break;
            case "vivo":
                VivoPushManager.getInstance().closePush();
                break;
            case "huawei":
            case "honor":
                HuaweiPushManager.getInstance().closePush();
                break;
            default:
                GetuiManager.getInstance().closePush();
                break;
        }
    }

    /**
     * Tells the BRAND-selected manager that the user changed. Precondition: BRAND must be
     * non-null, because switching on a null String throws NullPointerException.
     */
    public static void alterUser() {
        switch (BRAND) {
            case "xiaomi":
                XiaomiPushManager.getInstance().changeUser();
                break;
            case "vivo":
                VivoPushManager.getInstance().changeUser();
                break;
            case "oppo":
                OPushManager.getInstance().changeUser();
                break;
            case "huawei":
            case "honor":
                HuaweiPushManager.getInstance().changeUser();
                break;
            default:
                //默认走个推
                GetuiManager.getInstance().changeUser();
                break;

        }
        Log.i("消息通知", "alterUser() end in pushManager");
    }

    /**
     * The choice is persisted first so that initialPush, which rereads it through isRegister, sees
     * the new value; true initializes push, false closes it.
     */
    public static void register(Context context, boolean isOpen) {
        SPUtils.put(context, "isOpenPush", isOpen);

        if (isOpen) {
            Log.i("消息通知", "regiter: initPUsh");
            initialPush();
        } else {
            turnOffPush(context);
        }
    }

    /**
     * Defaults to true, so push counts as on until register(context, false) has been stored.
     */
    public static boolean isRegister() {
        return SPUtils.getBoolean(QZoneApplication.getInstance(), "isOpenPush", true);
    }

    /**
     * True only when the running-process list holds an entry with this process's pid whose name
     * equals the package name, that is, in the main process; any other process of the app, or a
     * null ActivityManager, gives false.
     */
    private static boolean shouldInit() {
        ActivityManager am = ((ActivityManager) QZoneApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = ContextUtil.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // Both tests are needed: the pid finds this process's own entry, and the name
                // check rejects it when this is a secondary process named like "package:remote".
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Debug helpers that read one frame of the current thread's stack by index. Each getter takes
     * a fresh trace inside itself, so the first entries are frames of the helpers and the VM, and
     * an index past the trace length throws ArrayIndexOutOfBoundsException.
     */
    public static class CodeLine {
        public static String getFileName(int code) {
            return Thread.currentThread().getStackTrace()[code].getFileName();
        }

        public static String getClassName(int code) {
            return Thread.currentThread().getStackTrace()[code].getClassName();
        }

        public static String getMethodName(int code) {
            return Thread.currentThread().getStackTrace()[code].getMethodName();
        }

        public static int getLineNumber(int code) {
            return Thread.currentThread().getStackTrace()[code].getLineNumber();
        }

        /**
         * Joins file, class, method and line of the frame at code into one block, one per line,
         * ending with a dangling " at " that the next block in getMsgs follows.
         */
        public static String getMsg(int code) {
            return getFileName(code) + "\n" +
                    " at " + getClassName(code) + "\n" +
                    " at " + getMethodName(code) + "\n" +
                    " at " + getLineNumber(code) + "\n" +
                    " at ";
        }

        /**
         * Loops over every index below the length of a trace taken here; each index is resolved
         * against the separate trace that getMsg's getters take themselves.
         */
        public static String getMsgs() {
            String info = "";
            for (int i = 0; i < Thread.currentThread().getStackTrace().length; i++) {
                info += getMsg(i);
            }
            return info;
        }
    }


    /**
     * Handles a tapped notification: clears the stored and the launcher badge count, then routes a
     * non-empty JSON payload with a non-empty nav. nav "wall" opens the leave-message screen for
     * the signed-in uid and does nothing when logged out; any other nav with type "content_at"
     * opens the detail page at the position CommUtils derives from nav, with the payload id; every
     * other type posts PushMsgTabEvent for its subscribers.
     */
    public static void HandleJump(Context context, String sring) {
        SPUtils.put(context, "badge_count", 0);
        ShortcutBadger.removeCount(context);
        if (!TextUtils.isEmpty(sring)) {
            // 跳转到指定页面
            PushBean readInfo = new Gson().fromJson(sring, PushBean.class);
            if (!TextUtils.isEmpty(readInfo.getNav())) {
                switch (readInfo.getNav()) {
                    // 跳转到留言墙
                    case "wall":
                        if (UserManager.getInstance().isLogin()) {
                            ARouter.getInstance().build("/base/leaveMsg")
                                    .withString("uid", UserManager.getInstance().getUid())
                                    .navigation(context);
                        }
                        break;
                    default:
                        switch (readInfo.getType()) {
                            case "content_at":
                                //跳转到详情
                                CommUtils.goElementDetail(context, CommUtils.getElementPosition(readInfo.getNav()), readInfo.getId());
                                break;
                            default:
                                EventBus.getDefault().post(new PushMsgTabEvent());
                                break;
                        }
                        break;
                }
            }

        }
    }

    /**
     * post registration id to server
     */
    public void postRegid(String uid, String clientid,
                          String regid, String alias, String account, String pushtoken, String brand) {
        // Each null becomes an empty string, so all seven form fields are always sent with a
        // value.
        uid = uid == null ? "" : uid;
        clientid = clientid == null ? "" : clientid;
        regid = regid == null ? "" : regid;
        alias = alias == null ? "" : alias;
        account = account == null ? "" : account;
        pushtoken = pushtoken == null ? "" : pushtoken;
        brand = brand == null ? "" : brand;

        // The parameters were reassigned above and so are no longer effectively final; these final
        // copies are what the anonymous Runnable can capture.
        final String inner_uid = uid;
        final String inner_clientid = clientid;
        final String inner_regid = regid;
        final String inner_alias = alias;
        final String inner_account = account;
        final String inner_pushtoken = pushtoken;
        final String inner_brand = brand;
        // execute() below runs the request synchronously, so it is moved off the caller's thread;
        // Android throws NetworkOnMainThreadException for network I/O on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("消息通知", "尝试post");
                    // tag(this) tags the request with the Runnable, not the PushManager; close()
                    // releases the response, whose body is never read.
                    OkHttpUtils.post()
                            .tag(this)
                            .url(HttpConstant.DOMAIN_4 + "/push/default/reg")
                            .addParams("uid", inner_uid)
                            .addParams("client_id", inner_clientid)
                            .addParams("reg_id", inner_regid)
                            .addParams("alias", inner_alias)
                            .addParams("user_account", inner_account)
                            .addParams("device_token", inner_pushtoken)
                            .addParams("brand", inner_brand)
                            .build()
                            .execute()
                            .close();
                } catch (IOException e) {
                    // A failed post is logged and dropped; the caller gets no result either way.
                    Log.e("消息通知", e.getMessage());
                }
            }
        }).start();
    }
}
