// Stand-in for OPPO push (com.coloros.mcssdk.PushService): the service the app subclasses; its
// message hook a(Context, e.a) keeps the name the app overrides. Nothing delivers messages here.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with each app message the push service delivers. */
    public void a(Context context, com.coloros.mcssdk.e.a appMessage) {
    }
}
