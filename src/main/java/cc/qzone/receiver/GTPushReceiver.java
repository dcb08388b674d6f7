/*
 * Receives callbacks from the Getui push service and turns them into app actions. A pass-through
 * payload is decoded to text, wrapped in a QZonePushMessage and handed to MessageDispatcher. A
 * non-empty client id is reported to the server with the current uid and device brand. When a
 * notification arrives, the stored badge count is raised by one and sent for display; the
 * online-state, command-result, click and pid callbacks only log or do nothing.
 */
package cc.qzone.receiver;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.UserManager;
import cc.qzone.bean.push.GetuiManager;
import cc.qzone.bean.push.MessageDispatcher;
import cc.qzone.event.QZonePushMessage;
import cc.qzone.utils.SPUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GTPushReceiver extends GTIntentService {
    public GTPushReceiver() {

    }

    //在获取到透传消息时调用，相应的数据通过GTTransmitMessage类获取。
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();

        // Decoded with the platform default charset, since no charset is passed.
        String data = new String(payload);

        Log.i("消息通知", "data: " + data);
        QZonePushMessage qZonePushMessage = new QZonePushMessage(data);

        MessageDispatcher.sendMessage(context, qZonePushMessage);
    }

    //获得ClientId，通过该ID定向发送推送消息
    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.i("消息通知", "onReceiveClientId -> " + "clientid = " + s);

        // An empty or null client id is skipped, so nothing is posted until the SDK delivers a
        // real id.
        if (!TextUtils.isEmpty(s)) {
            String uid = UserManager.getInstance().getUid();

            // The uid fills the first and fourth slots and the client id the second. The remaining
            // slots are empty strings, with the device brand last.
            GetuiManager.getInstance().postRegid(uid, s, "", uid, "", "", Build.BRAND);
        }
    }

    //在接收到ONLINE和OFFLINE事件时调用
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    //获得cid会返回cmdMessage，在返回cid时做的操作，通过调用cmdMessage的getAction
    //获取_action,判断该cmdMessage是哪个操作的返回。
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    //接收通知到达的消息，其中会包括通知到达的状态，成功或失败。
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.i("消息通知", "onNotificationMessageArrived message: " + gtNotificationMessage.getContent());

        // 显示红点
        int count = SPUtils.getInt(context, "badge_count");
        // The stored count is incremented before sending, so a stored 3 shows as 4. It is read
        // under the same "badge_count" key used by the other push receivers.
        MessageDispatcher.sendShowBadgeMessage(++count);
    }

    //接收通知点击后返回的消息
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.i("消息通知", "onNotificationMessageClicked " + " message: " + gtNotificationMessage.getContent());
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
