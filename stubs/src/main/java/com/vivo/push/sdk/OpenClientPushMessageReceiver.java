// Stand-in for vivo push (com.vivo.push.sdk.OpenClientPushMessageReceiver): the callbacks the app
// implements; no vivo push service delivers anything here.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);

    public abstract void onReceiveRegId(Context context, String regId);
}
