/*
 * Drives the vivo push client behind the app's push manager interface. initPush checks the
 * manifest, initializes and turns push on, then binds the uid as alias. changeUser rebinds and
 * reports the register id through postRegid, cancelAccount unbinds the alias, and closePush turns
 * push off. Each helper method calls the client once and logs the state it reports to its
 * listener.
 */
package cc.qzone.bean.push;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.PushManager;
import cc.qzone.app.QZoneApplication;
import cc.qzone.app.QzonePushManagerAPI;
import cc.qzone.app.UserManager;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

/**
 * vivo的消息推送功能管理类
 */

public class VivoPushManager extends PushManager implements QzonePushManagerAPI {

    private static VivoPushManager instance;

    /**
     * One instance, created on the first call and reused afterwards.
     */
    public static VivoPushManager getInstance() {
        if (instance == null) {
            instance = new VivoPushManager();
        }
        return instance;
    }

    @Override
    public boolean initPush() {
        try {
            // A manifest check failure is only logged; initialization still goes on when the
            // device is supported.
            PushClient.getInstance(QZoneApplication.getInstance()).checkManifest();
        } catch (VivoPushException e) {
            Log.e("消息通知", e.getMessage());
        }
        // 检查是否支持 PUSH 功能
        if (PushClient.getInstance(QZoneApplication.getInstance()).isSupport()) {
            // push功能初始化
            PushClient.getInstance(QZoneApplication.getInstance()).initialize();
            // 打开push开关
            bind();
            // Alias binding is skipped when there is no uid; changeUser binds it once a uid
            // exists.
            if (!TextUtils.isEmpty(UserManager.getInstance().getUid()))
                setAlias(UserManager.getInstance().getUid());

            PushManager.BRAND = "vivo";

            return true;
        } else {
            // Unsupported devices log the model and return false, leaving BRAND unchanged.
            Log.i("消息通知", Build.MODEL + " 不支持消息推送功能");
        }

        return false;
    }

    @Override
    public void cancelAccount() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getUid())) {
            //解绑别名
            delAlias(UserManager.getInstance().getUid());
        }
    }

    @Override
    public void closePush() {
        unbind();
    }

    @Override
    public boolean changeUser() {
        try {
            //1、用户注册成功或登录成功后，获取用户 uid
            String uid = UserManager.getInstance().getUid();
            // postRegid does not wait for the result that setAlias reports to its listener. The
            // register id goes in the third argument and the uid in the first and fourth.
            if (!TextUtils.isEmpty(uid)) {
                //2、绑定 Alias 和 id 关系
                setAlias(uid);

                //3、推送服务返回 regid，并调用绑定管理用户接口
                postRegid(uid, "", PushClient.getInstance(QZoneApplication.getInstance()).getRegId(), uid, "", "", Build.BRAND);
            }

            // Returns true even when uid is empty; any exception, including one from postRegid,
            // gives false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void bind() {
        PushClient.getInstance(QZoneApplication.getInstance()).turnOnPush(new IPushActionListener() {

            @Override
            public void onStateChanged(int state) {
                // State 0 is logged as success; any other value is logged with its code and not
                // retried.
                if (state != 0) {
                    Log.i("消息通知", "打开push异常[" + state + "]");
                } else {
                    Log.i("消息通知", "打开push成功");
                }
            }
        });
    }

    public void unbind() {
        PushClient.getInstance(QZoneApplication.getInstance()).turnOffPush(new IPushActionListener() {

            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    Log.i("消息通知", "关闭push异常[" + state + "]");
                } else {
                    Log.i("消息通知", "关闭push成功");
                }
            }
        });
    }

    /**
     * Called from cancelAccount with the current uid; the result reaches only the log.
     */
    public void delAlias(String alias) {
        PushClient.getInstance(QZoneApplication.getInstance()).unBindAlias(alias, new IPushActionListener() {

            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    Log.i("消息通知", "取消别名异常[" + state + "]");
                } else {
                    Log.i("消息通知", "取消别名成功");
                }
            }
        });
    }

    /**
     * Used by initPush and changeUser; a failed bind is only logged, with no retry.
     */
    public void setAlias(String alias) {
        PushClient.getInstance(QZoneApplication.getInstance()).bindAlias(alias, new IPushActionListener() {

            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    Log.i("消息通知", "设置别名异常[" + state + "]");
                } else {
                    Log.i("消息通知", "设置别名成功");
                }
            }
        });
    }

    /**
     * The listener ignores the state, so the success or failure of a topic change is not reported.
     */
    public void setTopic(String topic) {
        PushClient.getInstance(QZoneApplication.getInstance()).setTopic(topic, new IPushActionListener() {

            @Override
            public void onStateChanged(int state) {
            }
        });
    }

    public void delTopic(String topic) {
        PushClient.getInstance(QZoneApplication.getInstance()).delTopic(topic, new IPushActionListener() {

            @Override
            public void onStateChanged(int state) {
            }
        });
    }

    /**
     * Reads the alias from the push client rather than from UserManager.
     */
    public String getAlias() {
        return PushClient.getInstance(QZoneApplication.getInstance()).getAlias();
    }

}
