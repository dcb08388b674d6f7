/*
 * Wraps Huawei HMS push behind the app's push manager interface. initPush starts the agent and
 * asks for a push token, changeUser asks again, closePush destroys the agent, and cancelAccount
 * does nothing.
 */
package cc.qzone.bean.push;

import android.util.Log;

import cc.qzone.app.PushManager;
import cc.qzone.app.QZoneApplication;
import cc.qzone.app.QzonePushManagerAPI;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * 华为的消息推送功能管理类
 */

public class HuaweiPushManager extends PushManager implements QzonePushManagerAPI {

    private static HuaweiPushManager instance;

    public static HuaweiPushManager getInstance() {
        if (instance == null) {
            instance = new HuaweiPushManager();
        }
        return instance;
    }

    @Override
    public boolean initPush() {

        //初始化
        HMSAgent.init(QZoneApplication.getInstance());

        //主动调用获取push token接口
        HMSAgent.Push.getToken(new GetTokenHandler() {

            @Override
            public void onResult(int retCode) {
                // The callback only logs the return code; initPush still returns true whatever the
                // code is.
                Log.i("消息通知", "getToken: onResult: " + retCode);
            }
        });

        PushManager.BRAND = "huawei";

        return true;
    }

    @Override
    public void closePush() {
        HMSAgent.destroy();
    }

    @Override
    public boolean changeUser() {
        // Unlike the other vendor managers, no alias is bound here and postRegid is not called.
        HMSAgent.Push.getToken(new GetTokenHandler() {

            @Override
            public void onResult(int retCode) {
                Log.i("消息通知", "getToken: onResult: " + retCode);
            }
        });

        return true;
    }

    @Override
    public void cancelAccount() {

    }
}
