/*
 * Drives the Getui push SDK behind the app's push manager interface. initPush starts the SDK
 * service and receiver and binds the current uid as alias. changeUser rebinds the alias and
 * reports the client id through postRegid, cancelAccount unbinds it, and closePush stops the
 * service. Each call reads the uid from UserManager when it runs.
 */
package cc.qzone.bean.push;

import android.os.Build;
import android.text.TextUtils;

import cc.qzone.app.PushManager;
import cc.qzone.app.QZoneApplication;
import cc.qzone.app.QzonePushManagerAPI;
import cc.qzone.app.UserManager;
import cc.qzone.receiver.GTPushReceiver;

/**
 * 个推的消息推送功能管理类
 */
public class GetuiManager extends PushManager implements QzonePushManagerAPI {

    private static GetuiManager instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static GetuiManager getInstance() {
        if (instance == null) {
            instance = new GetuiManager();
        }
        return instance;
    }

    @Override
    public boolean initPush() {
        // 初始化个推推送服务
        com.igexin.sdk.PushManager.getInstance().initialize(QZoneApplication.getInstance(), GetuiPushService.class);
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(QZoneApplication.getInstance(), GTPushReceiver.class);

        // 绑定别名和id
        if (!TextUtils.isEmpty(UserManager.getInstance().getUid()))
            com.igexin.sdk.PushManager.getInstance().bindAlias(QZoneApplication.getInstance(), UserManager.getInstance().getUid());

        // BRAND is set only after SDK setup, and initPush returns true without checking any SDK
        // result.
        PushManager.BRAND = "GT";

        return true;
    }

    @Override
    public void closePush() {
        com.igexin.sdk.PushManager.getInstance().stopService(QZoneApplication.getInstance());
    }

    /**
     * With an empty uid nothing is unbound, matching initPush and changeUser, which bind only a
     * non-empty uid.
     */
    @Override
    public void cancelAccount() {
        // 解绑别名
        if (!TextUtils.isEmpty(UserManager.getInstance().getUid()))
            com.igexin.sdk.PushManager.getInstance().unBindAlias(QZoneApplication.getInstance(), UserManager.getInstance().getUid(), true);
    }

    @Override
    public boolean changeUser() {

        //1、绑定 Alias
        String uid = UserManager.getInstance().getUid();
        if (!TextUtils.isEmpty(uid)) {
            // The client id goes in the second postRegid argument and the uid in the first and
            // fourth; the other vendor managers place their ids in different slots.
            com.igexin.sdk.PushManager.getInstance().bindAlias(QZoneApplication.getInstance(), uid);

            //2、推送服务返回 regid，并调用绑定管理用户接口
            postRegid(uid, com.igexin.sdk.PushManager.getInstance().getClientid(QZoneApplication.getInstance()),
                    "", uid, "", "", Build.BRAND);

        }
        // Returns true even when uid is empty and nothing was bound or sent.
        return true;
    }
}
