/*
 * Drives the OPPO push SDK behind the app's push manager interface. initPush registers with the
 * app key, secret and the callback from OPushMessageReceiver. changeUser sets the uid as user
 * account and reports the register id through postRegid, cancelAccount unsets that account, and
 * closePush unregisters.
 */
package cc.qzone.bean.push;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.PushManager;
import cc.qzone.app.QZoneApplication;
import cc.qzone.app.QzonePushManagerAPI;
import cc.qzone.app.UserManager;
import cc.qzone.receiver.OPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * OPPO的消息推送功能管理类
 */

public class OPushManager extends PushManager implements QzonePushManagerAPI {

    //APPKEY
    private static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
    //APPSecret
    private static final String OPPO_APPSECRET = "YOUR_OPPO_APP_SECRET";

    private static OPushManager instance;

    public static OPushManager getInstance() {
        if (instance == null) {
            instance = new OPushManager();
        }
        return instance;
    }

    @Override
    public boolean initPush() {
        //检查是否支持 PUSH 功能
        if (com.coloros.mcssdk.PushManager.isSupportPush(QZoneApplication.getInstance())) {
            // Unsupported devices and any exception from register both return false and leave
            // BRAND unchanged, so callers can act on that result.
            try {
                // 注册接口
                com.coloros.mcssdk.PushManager.getInstance().register(QZoneApplication.getInstance(), OPPO_APPKEY, OPPO_APPSECRET, OPushMessageReceiver.getInstance().getPushCallback());
            } catch (Exception e) {
                Log.i("消息通知", e.getMessage());
                return false;
            }
        } else {
            return false;
        }

        // Reached only when the device is supported and register did not throw.
        PushManager.BRAND = "oppo";

        return true;
    }

    @Override
    public void cancelAccount() {
        //解绑 Alias 和 id 关系
        if (!TextUtils.isEmpty(UserManager.getInstance().getUid())) {
            // The SDK takes a list, so the uid is wrapped as a one-element list.
            List<String> list = new ArrayList<>();
            list.add(UserManager.getInstance().getUid());
            if (list.size() > 0) {
                com.coloros.mcssdk.PushManager.getInstance().unsetUserAccounts(list);
            }
        }
    }

    @Override
    public boolean changeUser() {
        try {
            //1、用户注册成功或登录成功后，获取用户 uid
            String uid = UserManager.getInstance().getUid();
            // The register id goes in the third postRegid argument and the uid in the first and
            // fifth.
            if (!TextUtils.isEmpty(uid)) {
                //2、绑定 Alias 和 id 关系
                com.coloros.mcssdk.PushManager.getInstance().setUserAccount(uid);

                //3、推送服务返回 regid，并调用绑定管理用户接口
                postRegid(uid, "", com.coloros.mcssdk.PushManager.getInstance().getRegisterID(), "", uid, "", Build.BRAND);
            }
            // Returns true also when uid is empty and nothing is sent; it returns false only when
            // the SDK throws.
            return true;
        } catch (Exception e) {
            Log.i("消息通知", "OPush changeUser: 发生错误：" + e.getMessage());
        }
        return false;
    }

    @Override
    public void closePush() {
        com.coloros.mcssdk.PushManager.getInstance().unRegister();
    }
}
