/*
 * Downloads an APK on its own thread and reports progress and outcome through status-bar
 * notifications and toasts. The constructor prepares the target folder on external storage, a
 * timestamped file name and a per-instance notification id, and marks the job in the shared
 * downloadlist. start() then runs run(), which builds the progress notification, streams the file
 * in downloadFile and posts one result message. The handler turns that message into a toast, a
 * failure notification, or the install prompt plus a success notification.
 */
package cc.qzone.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.widget.MyToast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 
 * 带通知提醒的后台升级
 * 
 */
public class DownloadUtils extends Thread {
	private Context mContext;
	private String mDownloadUrl, mFileName;
	private Handler mHandler;
	private NotificationManager mNotifManager;
	private final String APP_FOLDER = "princessmakeup";
	private String mAppName;
	private final String APK_FOLDER = "apkFile";
	private File saveFilePath;
	private Notification mDownNotification;
	private RemoteViews mContentView;
	private PendingIntent mDownPendingIntent;
	private Message msg;
	/**
	 * Shared by all instances and keyed by the name given to the constructor, without the
	 * timestamp suffix. An entry is put when a job is created and removed on success or failure.
	 */
	public static HashMap<String, Boolean> downloadlist = new HashMap<String,Boolean>();
	/**
	 * Each instance takes the next value of the static counter (0, 1, 2, ...) so its result
	 * notification does not replace another job's. The progress notification instead uses the
	 * fixed id R.id.downLoadIcon.
	 */
	private int notificate_id;
	private static int NOTIFICATE_ID=0;
	public static final int MSG_UNDOWN=0;
	public static final int MSG_DOWNING = 1;
	public static final int MSG_FINISH = 2;
	public static final int MSG_FAILURE = 3;
	public static final int MSG_SD_NOT_MOUNTED=4;

	/**
	 * Created in a field initializer, so it attaches to the Looper of the thread that constructs
	 * DownloadUtils. The instance must be built on a thread with a Looper, and the toasts and
	 * notifications below then run there, not on the download thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_DOWNING:
				MyToast.makeText(mContext, "后台正在下载" + mAppName + "...", Toast.LENGTH_LONG).show();
				break;
			case MSG_FINISH:
				downloadSuccess();
				break;
			case MSG_FAILURE:
				downloadFailure();
				break;
			case MSG_SD_NOT_MOUNTED:
				MyToast.makeText(mContext, R.string.download_sd_not_mounted, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Only prepares the progress notification and its RemoteViews; nothing is shown until
	 * downloadFile calls notify on the first percentage change.
	 */
	public void downloading() {
		mDownNotification = new Notification(
				android.R.drawable.stat_sys_download,
				mContext.getString(R.string.notif_down_file),
				System.currentTimeMillis());
		mDownNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		mDownNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		mContentView = new RemoteViews(mContext.getPackageName(),
				R.layout.custom_notification);
		// 设置状态栏图标
		mContentView.setImageViewResource(R.id.downLoadIcon,
				android.R.drawable.stat_sys_download);
		mContentView.setTextViewText(R.id.fileName, "正在下载" + mFileName);
		
		mDownPendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
	}

	/**
	 * Runs on the handler's thread after MSG_FINISH. It frees the name in downloadlist, opens the
	 * package installer for the saved file from AppManager's current activity, and posts a
	 * notification whose tap reopens that installer.
	 */
	public void downloadSuccess() {
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download_done,
				mContext.getString(R.string.downloadSuccess),
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(saveFilePath),
				"application/vnd.android.package-archive");

		downloadlist.remove(mAppName);
		AppManager.getInstance().currentActivity().startActivity(intent);
		
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intent, 0);

		notification.setLatestEventInfo(mContext, mFileName, "下载成功",
				contentIntent);
		mNotifManager.notify(notificate_id, notification);
		
	}

	/**
	 * Runs on the handler's thread after MSG_FAILURE; the notification carries an empty intent and
	 * reuses this job's notificate_id.
	 */
	public void downloadFailure() {
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download_done,
				mContext.getString(R.string.downloadFailure),
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				new Intent(), 0);
		downloadlist.remove(mAppName);
		notification.setLatestEventInfo(mContext, mFileName, "下载失败", contentIntent);
		mNotifManager.notify(notificate_id, notification);
	}

	/**
	 * @Title: 构造函数
	 * @param context
	 *            上下文环境
	 * @param downloadUrl
	 *            文件地址
	 * @param fileName
	 *            下载文件名
	 */
	public DownloadUtils(Context context, String downloadUrl, String fileName) {

		this.mContext = context;
		this.mHandler = this.handler;
		this.mDownloadUrl = downloadUrl;
		this.mFileName = fileName;
		this.mNotifManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// msg is the single result message: every path in run() sets its what before the finally
		// block sends it.
		msg = new Message();

		File saveDir = Environment.getExternalStorageDirectory();
		// 检查是否有APK_FOLDER文件夹，没有创建
		File apkFolder = new File(saveDir + File.separator + APP_FOLDER + File.separator + APK_FOLDER);
		if (!apkFolder.exists()) {
			apkFolder.mkdirs();
		}
		this.mAppName = mFileName;
		// Example: fileName "demo" becomes "demo_<millis>.apk", so downloads started in different
		// milliseconds write different files, while mAppName keeps "demo" as the downloadlist key.
		mFileName=mFileName+"_"+System.currentTimeMillis()+".apk";
		// 保存的文件名
		saveFilePath = new File(apkFolder, mFileName);
		notificate_id=NOTIFICATE_ID++;
		
		downloadlist.put(mAppName, true);
	};

	@Override
	public void run() {
		try {
			// The return still passes through finally, so the handler receives MSG_SD_NOT_MOUNTED
			// and shows a toast; no notification is built.
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
			// 如果SD卡不存在或无法使用，则返回
			if (!sdCardExist) {
				msg.what = MSG_SD_NOT_MOUNTED;
				return;
			}
			downloading();
			Message msg1 = new Message();
			msg1.what = MSG_DOWNING;
			// A separate Message is used here so that msg stays unsent until the download ends.
			mHandler.sendMessage(msg1);
				boolean ret = downloadFile(mDownloadUrl, saveFilePath);
				if (ret) {
					msg.what = MSG_FINISH;
				} else {
					msg.what = MSG_FAILURE;
				}
		} catch (Exception e) {
			msg.what = MSG_FAILURE;
		} finally {
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Returns true only after a 200 response has been read to end of stream and written to
	 * savePath. A null connection, a non-200 code or any exception returns false. The finally
	 * block closes both streams and disconnects on every path.
	 */
	public boolean downloadFile(String url, File savePath) {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			URL httpUrl = new URL(url);

			// 打开HttpURL连接
			conn = (HttpURLConnection) httpUrl.openConnection();

			if (conn != null) {
				conn.setReadTimeout(10 * 1000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				// 连接url
				conn.connect();
			} else {
				return false;
			}
			// 获取conn的返回码
			int code = conn.getResponseCode();
			if (code != 200) { // 访问失败
				return false;
			} else { // 访问成功
				// getContentLength gives -1 when the server sends no length; progress then stays 0
				// and the completion check below never matches.
				int totalFileSize = conn.getContentLength(); // 文件总尺寸
				int downFileSize = 0; // 当前已经下载了的文件
				int progress = 0;
				int tempProgress = -1;

				// 获取输入流
				in = conn.getInputStream();
				// 输出流，写文件保存路径
				fos = new FileOutputStream(savePath);
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = in.read(buf)) != -1) {
					downFileSize += len; // 累计已经下载的文件大小
					// The percentage is computed in double so downFileSize * 100 cannot overflow
					// an int; e.g. 1024 of 2048 bytes gives 50.
					progress = totalFileSize > 0 ? (int) ((downFileSize * 100.0) / totalFileSize) : 0;// 求出进度条
					fos.write(buf, 0, len);
					 synchronized (this) {
						if (downFileSize == totalFileSize) {
							mNotifManager.cancel(R.id.downLoadIcon);
						} else {
							// tempProgress starts at -1, so the first read triggers an update.
							// After that the notification is refreshed only when the whole
							// percentage changes, not on every 1 KB read.
							if (tempProgress != progress) {

								mContentView.setTextViewText(
										R.id.progressPercent, progress + "%");
								// 设置进度条（长度为100，当前进度，非ind）
								mContentView.setProgressBar(
										R.id.downLoadProgress, 100, progress,
										false);

								mDownNotification.contentView = mContentView;
								mDownNotification.contentIntent = mDownPendingIntent;

								mNotifManager.notify(R.id.downLoadIcon,
										mDownNotification);
								tempProgress = progress;
							}
						}
					}
				}
				// The progress notification is cancelled again here because the in-loop cancel
				// only fires when a known length is matched exactly.
				mNotifManager.cancel(R.id.downLoadIcon);
				fos.flush();
				fos.close();
				in.close();
				return true;
			}
		} catch (Exception e) {
			return false;
		} finally {
			closeQuietly(fos);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Closes c if it is non-null and discards any IOException, so cleanup in finally cannot
	 * replace the method's return value.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

}
