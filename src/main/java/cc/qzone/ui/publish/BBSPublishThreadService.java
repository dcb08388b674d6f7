/*
 * Publishes a forum thread handed to this service in its start intent, retrying when the request
 * fails. publishThread calls itself from the failure callback with a count one lower. When the
 * count reaches zero it caches the thread, posts a notification and stops. A server reply posts
 * the reply's "msg" as a notification. If the status is 1 it deletes the thread's local image
 * files and removes the "act_thread" cache key; otherwise it caches the thread. Twenty seconds
 * later it clears the app's notifications and stops. Every callback reads the shared
 * mPublishThreadInfo field.
 */
package cc.qzone.ui.publish;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cc.qzone.R;
import cc.qzone.base.MyApplication;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.utils.MyJSONUtils;
import cc.qzone.db.sp.PublishThreadCachedDb;
import cc.qzone.entity.BBSPublishThreadInfoEntity;
import cc.qzone.entity.PublishPicEntity;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class BBSPublishThreadService extends Service{
	private BBSPublishThreadInfoEntity mPublishThreadInfo;
	/**
	 * Each notification is posted under this one id, so a newer notification replaces the one
	 * already shown.
	 */
	int notification_id=92401;
	private NotificationManager nm; 
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate(); 
		nm=(NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Publishes the thread that the intent carries under "publish_thread_info". Without one the
		// start command does nothing.
		mPublishThreadInfo = (BBSPublishThreadInfoEntity) intent.getSerializableExtra("publish_thread_info");
		if(mPublishThreadInfo!=null){
			// Three attempts in all. A failure at 3 calls 2, a failure at 2 calls 1, and a failure
			// at 1 reaches 0, which gives up.
			publishThread(3);
		}
		// If the process is killed, the system restarts the service with the same intent, so the
		// thread is published again.
		return START_REDELIVER_INTENT;
	}

	public void publishThread(final int retryTimes) {
		// Reached only after three failed attempts. The thread is saved to the cache so the user's
		// input is not lost.
		if(retryTimes==0){
			mPublishThreadInfo.saveThreadToCache();
			showNotification("\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", "\u53d1\u9001\u5931\u8d25,\u8bf7\u91cd\u8bd5\u6216\u5230\u4e2a\u4eba\u4e2d\u5fc3\u67e5\u770b");
			stopSelf();
		}else{
			mPublishThreadInfo.publish(new MyResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}
	
				@Override
				public void onFailure(int statusCode, Header[] headers) {
					super.onFailure(statusCode, headers);
					publishThread(retryTimes-1);
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					MyJSONUtils ju = new MyJSONUtils(response);
					int status = ju.getInt("status");
					String msg = ju.getString("msg");
					// The server's message is both ticker and text, whatever the status value.
					showNotification(msg, msg);
					if (status == 1) {
						List<PublishPicEntity> imageList = mPublishThreadInfo.getImageList();
						// After a successful publish the local image files are deleted; the second
						// exists check only logs a file that could not be removed.
						for(PublishPicEntity image:imageList){
							File file=new File(image.getLocalUri());
							if(file.exists()){
								Log.d("show", image.getLocalUri());
								file.delete();
								if(file.exists()){
									Log.d("show", "nodelete");
								}
							}
						}
						if(PublishThreadCachedDb.getInstance().containsKey("act_thread")){
							PublishThreadCachedDb.getInstance().removeKey("act_thread");
						}
					}else{
						mPublishThreadInfo.saveThreadToCache();
					}
					// Stopping waits 20 seconds so the result notification stays up that long;
					// cancelAll then removes every notification this app posted.
					Handler handler_msg = new Handler();
					handler_msg.postDelayed(new Runnable() {
						@Override
						public void run() {
							nm.cancelAll();
							stopSelf();
						}
					}, 20000);
				}
			});
		}
	}
	/**
	 * Builds one max-priority, auto-cancelling notification titled with the app name and posts it
	 * under notification_id.
	 */
	public void showNotification(String ticker,String text){
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(this)
		        .setSmallIcon(R.drawable.icon)
		        .setContentTitle(MyApplication.getInstance().getAppName())
		        .setContentText(text)
				.setTicker(ticker)
				.setAutoCancel(true) //自动删除
				.setPriority(NotificationCompat.PRIORITY_MAX); //最高优先级

		nm.notify(notification_id, mBuilder.build());  
	}
	
	

}
