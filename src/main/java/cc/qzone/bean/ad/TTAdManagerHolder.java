/*
 * Hands out the TTAdManager from TTAdManagerFactory and configures it once per process, the first
 * time getInstance runs. Double-checked locking on a static flag guards this.
 */
package cc.qzone.bean.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager getInstance(Context context) {
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        if (!sInit) {
            synchronized (TTAdManagerHolder.class){
                if (!sInit) {
                    doInit(ttAdManager,context);
                    // The flag is set only after doInit returns, so if configuration throws, the
                    // next call tries again.
                    sInit = true;
                }
            }
        }
        return ttAdManager;

    }

    private static void doInit(TTAdManager ttAdManager, Context context) {
        // Configuration uses literal values for the app id, display name, age, gender and
        // direct-download network type.
        ttAdManager.setAppId("YOUR_APP_ID")
                .isUseTextureView(true)
                .setName("Q友乐园_android")
                .setTitleBarTheme(-1)
                .setAllowShowNotifiFromSDK(false)
                .setAge(15)
                .setGender(2)
                .setDirectDownloadNetworkType(4);
    }

    //请求SDK所需的权限
    private static void loadPermission(TTAdManager ttAdManager, Context context) {
        ttAdManager.requestPermissionIfNecessary(context);
    }


}
