package cc.qzone.receiver;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import cc.qzone.app.QZoneApplication;
import cc.qzone.event.QZonePushMessage;

import com.coloros.mcssdk.PushService;

/**
 * 继承PushService
 * OPPO推送的消息接收类
 */
public class OppoPushMessageReceiver extends PushService{

    @Override
    public void a(Context context, com.coloros.mcssdk.e.a appMessage) {
        // The base handling runs first. Only non-null messages are forwarded afterwards.
        super.a(context, appMessage);
        if (appMessage != null)
            forwardToHandler(appMessage);
    }

    /**
     * 将数据转发到Handler
     */
    private void forwardToHandler(com.coloros.mcssdk.e.a appMessage){
        Log.i("000", "～～～0～～～～oppo_push内容："+appMessage.a());
        Message message = new Message();
        message.what = 2;
        QZonePushMessage pushMessage = new QZonePushMessage(appMessage.a());
        // The value of a() becomes the message content and is read once for the log and once here.
        pushMessage.setContent(appMessage.a());
        
        message.obj = pushMessage;
        QZoneApplication.getInstance().getPushHandler().handleMessage(message);
    }
}
