/*
 * Receives push SDK callbacks. A tapped notification's skip content is wrapped in a
 * QZonePushMessage and passed to MessageDispatcher, and a new registration id is posted through
 * VivoPushManager with the current uid and the device brand.
 */
package cc.qzone.receiver;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.UserManager;
import cc.qzone.bean.push.MessageDispatcher;
import cc.qzone.bean.push.VivoPushManager;
import cc.qzone.event.QZonePushMessage;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage notificationMessage) {
        MessageDispatcher.sendMessage(context,new QZonePushMessage(notificationMessage.getSkipContent()));
    }
    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.i("消息通知", "regId: " + regId);
        // An empty or null regId is not posted; the uid is read at callback time and passed in two
        // argument positions.
        if (!TextUtils.isEmpty(regId)) {
            String uid = UserManager.getInstance().getUid();
            VivoPushManager.getInstance().postRegid(uid, "", regId, uid, "", "", Build.BRAND);
        }
    }

}
