/*
 * Handles Xiaomi push callbacks. A clicked notification's content is wrapped and dispatched as a
 * QZonePushMessage, and an arriving notification raises the badge count by one. Register results
 * update mRegId, which is then reported to the server with the uid and brand.
 */
package cc.qzone.receiver;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cc.qzone.app.UserManager;
import cc.qzone.bean.push.MessageDispatcher;
import cc.qzone.bean.push.XiaomiPushManager;
import cc.qzone.event.QZonePushMessage;
import cc.qzone.utils.SPUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 功能：小米消息推送
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Set only by a successful "register" command, so it keeps its earlier value otherwise.
     */
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // Only clicks dispatch the content; pass-through messages are ignored.
        MessageDispatcher.sendMessage(context, new QZonePushMessage(miPushMessage.getContent()));
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        // 显示红点
        int count = SPUtils.getInt(context, "badge_count");
        MessageDispatcher.sendShowBadgeMessage(++count);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.i("消息通知", "onReceiveRegisterResult()");
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Guards against a null or short argument list; the first argument carries the regId.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 marks success; any other code leaves mRegId unchanged.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }

        Log.i("消息通知", "MIPush regId: " + mRegId);

        String uid = UserManager.getInstance().getUid();

        // Runs for every register result. The uid fills the first and fifth slots, mRegId the
        // third, and the brand the last.
        XiaomiPushManager.getInstance().postRegid(uid, "", mRegId, "", uid, "", Build.BRAND);
    }
}
