/*
 * Application subclass holding a static instance and helpers for version info, the app label, a
 * package-name check, ad sizing and an SDK level check. Loading the class starts its own
 * LooperThread, separate from the one in AppManager. getInstance needs AppManager to have a
 * current screen when it builds an instance.
 */
package cc.qzone.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.PopViewUtils;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.config.Config;

/**
 * The older screens' application. The program runs another Application, so getInstance makes
 * this one on first use over the running application (reached through the current screen).
 */
public class MyApplication extends Application {

	public static MyApplication instance;

	private static final CommonLog log = LogFactory
			.createLog("MyApplication");

	public static LooperThread netThread=null;
	static{
		netThread=new LooperThread();
		netThread.start();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// When Android creates this class as the app, instance is set here and getInstance reuses
		// it.
		instance = this;
	}

	public static synchronized MyApplication getInstance(){
		if (instance == null) {
			instance = new MyApplication();
			// attachBaseContext gives the new object a working context, so that getPackageManager
			// and getPackageName work on it.
			instance.attachBaseContext(AppManager.getInstance().currentActivity().getApplication());
		}
		return instance;
	}

	public int getVersionCode(){
		int number=0;
		try {
			PackageManager pm=getPackageManager();
			PackageInfo pi=pm.getPackageInfo(getPackageName(), 0);
			// Returns 0 if the lookup fails.
			number=pi.versionCode;
		} catch (Exception e) {
			log.e(e);
		}
		return number;
	}

	public String getVersionName(){
		String str="error";
		try {
			PackageManager pm=getPackageManager();
			PackageInfo pi=pm.getPackageInfo(getPackageName(), 0);
			str=pi.versionName;
		} catch (Exception e) {
			log.e(e);
		}
		return str;
	}

	public String getAppName(){
		String str="error";
		try {
			PackageManager pm=getPackageManager();
			ApplicationInfo applicationInfo=pm.getApplicationInfo(getPackageName(), 0);
			str= (String) pm.getApplicationLabel(applicationInfo);
		} catch (Exception e) {
			log.e(e);
		}
		return str;
	}

	public void checkApkPackageName() {
		try {
			if(!getPackageName().equals(Config.genuinePackage)){
				// The dialog is shown only when the running package name differs from
				// Config.genuinePackage.
				PopViewUtils.getInstance().showInvalidPackagenameDialog();
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**设置百度广告高度*/
	public static void setBaiduAdsHeight(View adsView) {
		try {
			ViewGroup.LayoutParams para=adsView.getLayoutParams();
			para.width=ScreenUtils.getScreenWidth();
			// Integer division happens first, giving a 20:3 ratio: width 1080 gives 54*3=162, and
			// width 1070 gives 53*3=159.
			para.height=para.width/20*3;
			adsView.setLayoutParams(para);
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * 判断当前版本是否兼容目标版本的方法
	 */
	public static boolean isMethodsCompat(int VersionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		// For example, SDK_INT 21 with VersionCode 19 returns true.
		return currentVersion >= VersionCode;
	}
}
