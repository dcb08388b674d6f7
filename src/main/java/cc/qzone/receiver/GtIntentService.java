package cc.qzone.receiver;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import cc.qzone.app.QZoneApplication;
import cc.qzone.event.QZonePushMessage;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.UnsupportedEncodingException;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */

public class GtIntentService extends GTIntentService {

	/**
	 * 接收 cid
	 **/
	@Override
	public void onReceiveClientId(Context context, String clientId) {
		// The client id is only logged. Nothing here stores it.
		Log.e("GTIntentService", "onReceiveClientId -> " + "~~~~~~~~~~~clientid = " + clientId);
	}

	/**
	 * 处理透传消息
	 **/
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// A null message or payload returns before forwarding, so the handler never gets an empty
		// push from this path.
		if(msg == null || msg.getPayload() == null) return;
		String data = "";
		try {
			// UTF-8 support is required on every Java platform, so the catch is not expected to
			// run. If it did, the initial empty value would be forwarded.
			data = new String(msg.getPayload(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i("000", "～～个推～～～～～～～" + "处理透传消息:" + data);
		/*-- 将数据转发到消息处理中心 --*/
		forwardToHandler(data);
	}

	/**
	 * cid 离线上线通知
	 **/
	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
	}

	/**
	 * 各种事件处理回执
	 **/
	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.i("000", "～～个推～～～～～～～" + "各种事件处理回执");
	}

	/**
	 * 通知到达
	 */
	@Override
	public void onNotificationMessageArrived(
			Context context, GTNotificationMessage msg) {
		Log.i("000", "～～～个推～～～～～～MessageArrived");
	}

	/**
	 * 通知点击
	 */
	@Override
	public void onNotificationMessageClicked(
			Context context, GTNotificationMessage msg) {
		Log.i("000", "～～～～个推～～～～～MessageClicked");
	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {

	}

	/**
	 * 将数据转发到Handler
	 */
	private void forwardToHandler(String content){
		Log.i("000", "～～～～～～～huawei_push内容："+content);
        Message message = new Message();
        // Code 2 with a QZonePushMessage in obj is shared by all four push receivers, so the handler
        // treats every vendor's push the same way.
        message.what = PushHandler.JUMP_WHAT;
        QZonePushMessage pushMessage = new QZonePushMessage(content);
        pushMessage.setContent(content);

        message.obj = pushMessage;
        // handleMessage is called directly rather than sent, so it runs synchronously on this
        // callback's thread and skips the Handler's queue.
        QZoneApplication.getInstance().getPushHandler().handleMessage(message);
	}
}
