// Stand-in for OPPO push (com.coloros.mcssdk.PushService): the service the app subclasses, with
// its message hook processMessage(Context, AppMessage). Nothing delivers messages here.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with each app message the push service delivers. */
    public void processMessage(Context context, AppMessage appMessage) {
    }
}
