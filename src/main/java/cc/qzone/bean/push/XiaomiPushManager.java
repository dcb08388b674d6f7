/*
 * Connects the app's push layer to Xiaomi's MiPush client: one shared instance registers the
 * device, binds the logged-in user's uid as the MiPush account, and unbinds or unregisters on
 * request. Every call uses the application context from QZoneApplication. The uid is read from
 * UserManager at the moment of the call, so initPush and changeUser act on whatever login state
 * exists then.
 */
package cc.qzone.bean.push;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.PushManager;
import cc.qzone.app.QZoneApplication;
import cc.qzone.app.QzonePushManagerAPI;
import cc.qzone.app.UserManager;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiPushManager extends PushManager implements QzonePushManagerAPI {

    public static final String APP_ID = "YOUR_MI_PUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MI_PUSH_APP_KEY";

    public static final String TAG = "cc.qzone.push";
    /**
     * Created lazily by getInstance and then reused, since it is held in a static field.
     */
    private static XiaomiPushManager instance;

    public static XiaomiPushManager getInstance() {
        if(instance == null){
            instance = new XiaomiPushManager();
        }
        return instance;
    }

    @Override
    public boolean initPush() {
        Log.i("消息通知", "MI Push init");
        // Registration is requested before the account is bound. An empty uid (no logged-in user)
        // skips the binding and leaves only device registration.
        MiPushClient.registerPush(QZoneApplication.getInstance(), APP_ID, APP_KEY);
        String uid = UserManager.getInstance().getUid();
        if(!TextUtils.isEmpty(uid)){
            Log.i("消息通知", "initPush: uid: " + UserManager.getInstance().getUid());
            setAccount(uid);
        }
        Logger.disablePushFileLog(QZoneApplication.getInstance());
        Log.i("消息通知", "MIPush regId: " + MiPushClient.getRegId(QZoneApplication.getInstance()));
        // BRAND is inherited from PushManager. initPush returns true on every path.
        BRAND = "xiaomi";
        return true;
    }

    @Override
    public void cancelAccount() {
        // Does nothing when no user is logged in or the uid is empty; otherwise it delegates to
        // the static cancelAccount overload with the current uid.
        if (!UserManager.getInstance().isLogin()){
            return;
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getUid())) {
            cancelAccount(UserManager.getInstance().getUid());
        }
    }

    @Override
    public boolean changeUser() {
        String id = UserManager.getInstance().getUid();
        if (!TextUtils.isEmpty(id)) {
            setAccount(id);
            // Posts the current registration id along with the device maker from Build.BRAND. When
            // the uid is empty this post is skipped, like the account binding, yet the method
            // still returns true.
            postRegid(id, "", MiPushClient.getRegId(QZoneApplication.getInstance()), "", id, "", Build.BRAND);
        }
        return true;
    }

    @Override
    public void closePush() {
        MiPushClient.unregisterPush(QZoneApplication.getInstance());
    }

    /**
     * The static helpers pass null as the last MiPushClient argument and can be called without the
     * singleton.
     */
    public static void setAccount(String account) {
        MiPushClient.setUserAccount(QZoneApplication.getInstance(), account, null);
    }

    public static void cancelAccount(String account) {
        MiPushClient.unsetUserAccount(QZoneApplication.getInstance(), account, null);
    }

    public static void setAlias(String alias) {
        MiPushClient.setAlias(QZoneApplication.getInstance(), alias, null);
    }

    public static void cancleAlias(String alias) {
        MiPushClient.unsetAlias(QZoneApplication.getInstance(), alias, null);
    }
}
