package cc.qzone.config;

import android.app.ActivityManager;
import android.content.Context;

import cc.qzone.base.AppManager;
import cc.qzone.base.MyApplication;

import java.util.List;

/**
 * The application as the element screens and their requests see it: MyApplication's version and
 * ad sizes, over the running application, and whether the app is in the foreground.
 */
public class ApplicationConfig extends MyApplication {

	private static ApplicationConfig config;

	public static synchronized ApplicationConfig getInstance() {
		if (config == null) {
			config = new ApplicationConfig();
			config.attachBaseContext(AppManager.getInstance().currentActivity().getApplication());
		}
		return config;
	}

	/** True while the app's process is the one the user sees. */
	public boolean isRunningForeground() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
