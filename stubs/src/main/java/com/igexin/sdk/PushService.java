// Stand-in for the Getui push SDK (com.igexin.sdk.PushService): the service the app subclasses;
// it binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
