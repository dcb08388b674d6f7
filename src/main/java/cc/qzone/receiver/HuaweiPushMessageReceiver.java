/*
 * Receives Huawei push callbacks. The token is saved through SPUtils under the key hms_token, and
 * pass-through messages are only logged. Notification events carry a pushMsg string from their
 * extras to the application's push handler, wrapped as a QZonePushMessage inside an
 * android.os.Message tagged PushHandler.JUMP_WHAT.
 */
package cc.qzone.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cc.qzone.app.QZoneApplication;
import cc.qzone.event.QZonePushMessage;
import cc.qzone.utils.SPUtils;

import com.huawei.hms.support.api.push.PushReceiver;

/**
 * 华为Push
 */
public class HuaweiPushMessageReceiver  extends PushReceiver {

    //接收Token并保存
    @Override
    public void onToken(Context context,final String token,Bundle extras){
        SPUtils.put(QZoneApplication.getInstance(),"hms_token",token);
        Log.i("huawei_push","token:"+token);
    }

    @Override
    public boolean onPushMsg(Context context, final byte[] msg, Bundle bundle){
        try{
            Log.i("huawei_push","收到PUSH透传消息,消息内容为:"+new String(msg,"UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onEvent(Context context, Event event, Bundle extras){
        // Only opened-notification and button-click events that come with extras dismiss the shown
        // notification.
        if(extras != null && (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event))){
            int notifyId = extras.getInt("pushNotifyId",0);
            // An absent pushNotifyId reads as 0, which skips the cancel call.
            if(notifyId != 0){
                NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // This runs for every event with extras, not only the two above, and a missing pushMsg key
        // yields null, which is still forwarded.
        if(extras!=null){
            String content = extras.getString("pushMsg");
            Log.i("000","内容：～～"+content);
            forwardToHandler(content);
        }
        super.onEvent(context,event,extras);
    }

    @Override
    public void onPushState(Context context, boolean b) {

    }

    /**
     * 将数据转发到Handler
     */
    private void forwardToHandler(String content){
        Log.i("000", "～～～～～～～huawei_push内容："+content);
        Message message = new Message();
        message.what = PushHandler.JUMP_WHAT;
        QZonePushMessage pushMessage = new QZonePushMessage(content);
        pushMessage.setContent(content);

        message.obj = pushMessage;
        // handleMessage is invoked directly, so the push is handled synchronously on this
        // callback's thread rather than queued.
        QZoneApplication.getInstance().getPushHandler().handleMessage(message);
    }
}
