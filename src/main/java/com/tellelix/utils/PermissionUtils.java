package com.tellelix.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks: a granted permission reports success at once; a missing one is
 * requested from the user and reported as not (yet) granted.
 */
public class PermissionUtils {

    public static final int REQUEST_PHONE_STATE = 0x101;

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure();
    }

    public static void readPhoneState(Activity activity, RequestPermission callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            callback.onRequestPermissionSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
            callback.onRequestPermissionFailure();
        }
    }
}
