/*
 * Handles Huawei push events, tokens and messages. When a notification is opened, or a button on
 * it is clicked, the notification is cancelled by its id before base handling runs. A non-empty
 * token is reported to the server, and each pushed message raises the shared badge count by one.
 */
package cc.qzone.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.UserManager;
import cc.qzone.bean.push.HuaweiPushManager;
import cc.qzone.bean.push.MessageDispatcher;
import cc.qzone.utils.SPUtils;

import com.huawei.hms.support.api.push.PushReceiver;

public class HmsPushReceiver extends PushReceiver{
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event)|| Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A default of 0 stands for no id, so the cancel below runs only when an id was
            // supplied.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager =  (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

        }

        Log.i("消息通知", "Huawei message: " + extras.getString("pushMsg"));

        // Called after the local handling so the base receiver still processes every event.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.i("消息通知", "华为: token: " + token);

        // Delegates to the base class's two-argument overload before reporting the token.
        onToken(context, token);

        if (!TextUtils.isEmpty(token)) {
            // The token goes in the sixth slot, beside the uid in the first and the brand last.
            HuaweiPushManager.getInstance().postRegid(UserManager.getInstance().getUid(), "", "", "", "", token, Build.BRAND);
        }

    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        // 显示红点
        int count = SPUtils.getInt(context, "badge_count");
        // Same badge step as the other receivers: stored 3 becomes 4.
        MessageDispatcher.sendShowBadgeMessage(++count);
    }
}
