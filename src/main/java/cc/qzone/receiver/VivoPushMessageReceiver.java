/*
 * Receives vivo push callbacks: only notification clicks are forwarded, while the registration id
 * is just logged. The click's skip content, not its plain content, becomes the QZonePushMessage
 * passed to the application's push handler under PushHandler.JUMP_WHAT.
 */
package cc.qzone.receiver;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import cc.qzone.app.QZoneApplication;
import cc.qzone.event.QZonePushMessage;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * 继承OpenClientPushMessageReceiver
 * Vivo推送机制的消息接收者
 */
public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    //接收Notification点击回调
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg){
        // A null message is dropped here, so forwardToHandler can call its getters without a null
        // check.
        if (msg != null)
            forwardToHandler(msg);
    }

    //接收regId
    @Override
    public void onReceiveRegId(Context context,String regId){
        Log.i("000","vivo_regId～～～～～～～～～"+regId);
    }

    private void forwardToHandler(UPSNotificationMessage msg){
        Log.i("000", "～～～0～～～～vivo_push内容："+msg.getContent());
        Log.i("000", "～～～1～～～～vivo_push内容："+msg.getSkipContent());
        Message message = new Message();
        message.what = PushHandler.JUMP_WHAT;
        // Both the constructor and setContent get getSkipContent(), while getContent() is only
        // logged above.
        QZonePushMessage pushMessage = new QZonePushMessage(msg.getSkipContent());
        pushMessage.setContent(msg.getSkipContent());

        message.obj = pushMessage;
        QZoneApplication.getInstance().getPushHandler().handleMessage(message);
    }
}
