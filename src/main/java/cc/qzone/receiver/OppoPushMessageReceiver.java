/*
 * Receives OPPO push messages by extending the SDK's PushService. Each non-null AppMessage goes
 * first to the base class, and then its content string goes to the application's push handler as a
 * QZonePushMessage under PushHandler.JUMP_WHAT.
 */
package cc.qzone.receiver;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import cc.qzone.app.QZoneApplication;
import cc.qzone.event.QZonePushMessage;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;

/**
 * 继承PushService
 * OPPO推送的消息接收类
 */
public class OppoPushMessageReceiver extends PushService{

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        // The base implementation runs before forwarding, even when appMessage is null.
        super.processMessage(context, appMessage);
        if (appMessage != null)
            forwardToHandler(appMessage);
    }

    /**
     * 将数据转发到Handler
     */
    private void forwardToHandler(AppMessage appMessage){
        Log.i("000", "～～～0～～～～oppo_push内容："+appMessage.getContent());
        Message message = new Message();
        message.what = PushHandler.JUMP_WHAT;
        QZonePushMessage pushMessage = new QZonePushMessage(appMessage.getContent());
        // The value of getContent() becomes the message content and is read once for the log and once here.
        pushMessage.setContent(appMessage.getContent());
        
        message.obj = pushMessage;
        // Calling handleMessage directly handles the push on the current thread.
        QZoneApplication.getInstance().getPushHandler().handleMessage(message);
    }
}
