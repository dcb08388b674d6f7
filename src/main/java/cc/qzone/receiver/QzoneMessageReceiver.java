/*
 * Receives MiPush callbacks and relays them into the app. Pass-through messages and notification
 * clicks are both wrapped as a jump message for the application's push handler. A notification
 * arrival increments a persisted badge counter, hands the new count to the same handler, and posts
 * a BadgeEvent on the default EventBus.
 */
package cc.qzone.receiver;

import android.content.Context;
import android.os.Message;

import cc.qzone.app.QZoneApplication;
import cc.qzone.event.BadgeEvent;
import cc.qzone.event.QZonePushMessage;
import cc.qzone.utils.SPUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息接收器.
 */
public class QzoneMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Handled the same way as a clicked notification: only the message content is passed on.
        forwardPushMessage(message);
    }

    @Override
    public void onNotificationMessageClicked(Context context,
            MiPushMessage message) {
        forwardPushMessage(message);
    }

    @Override
    public void onNotificationMessageArrived(Context context,
            MiPushMessage message) {

        // Read-modify-write on the stored count: a stored 4 becomes 5, which is saved before it is
        // sent, so the persisted count and the count handed on match.
        int badgeCount = SPUtils.getInt(context, "badge_count");
        badgeCount += 1;
        // save data
        SPUtils.put(context, "badge_count", badgeCount);
        sendBadgeCount(badgeCount);
        // broadcast
        EventBus.getDefault().post(new BadgeEvent(true));
    }

    @Override
    public void onCommandResult(Context context,
            MiPushCommandMessage message) {
        // 命令结果只读取，暂不处理
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
                .get(1) : null);
    }

    @Override
    public void onReceiveRegisterResult(Context context,
            MiPushCommandMessage message) {
        // 注册结果只读取，暂不处理
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
                .get(1) : null);
    }

    /**
     * Calls handleMessage directly instead of sending the Message through the handler's queue, so
     * the handler runs synchronously on the thread that delivered this callback.
     */
    private void forwardPushMessage(MiPushMessage message) {
        Message msg = new Message();
        msg.what = PushHandler.JUMP_WHAT;
        msg.obj = new QZonePushMessage(message.getContent());
        QZoneApplication.getInstance().getPushHandler().handleMessage(msg);
    }

    private void sendBadgeCount(int count) {
        Message msg = new Message();
        msg.what = PushHandler.BADGE_WHAT;
        // The count travels in arg1; obj is left unset, unlike the jump message.
        msg.arg1 = count;
        QZoneApplication.getInstance().getPushHandler().handleMessage(msg);
    }

}
