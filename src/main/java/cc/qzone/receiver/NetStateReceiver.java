/*
 * Reposts system connectivity-change broadcasts as a NetStateChangedEvent on the default EventBus.
 * A single shared receiver instance is registered and unregistered through static helpers, so both
 * calls act on the same object.
 */
package cc.qzone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

import cc.qzone.event.NetStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class NetStateReceiver extends BroadcastReceiver {

    /**
     * 静态内部类,单例模式
     */
    private static class InstanceHolder {
        /**
         * Created when the holder class is first loaded, which the JVM guarantees happens once,
         * without explicit locking.
         */
        private static final NetStateReceiver INSTANCE = new NetStateReceiver();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Filters on the action so other broadcasts delivered here are ignored.
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            EventBus.getDefault().post(new NetStateChangedEvent());
        }
    }

    public static void registerReceiver(@NonNull Context context){
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the shared instance; unregisterReceiver must later be called with a matching
        // context.
        context.registerReceiver(InstanceHolder.INSTANCE,filter);
    }

    public static void unregisterReceiver(@NonNull Context context){
        // Works only because it passes the same instance that registerReceiver added.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }
}
