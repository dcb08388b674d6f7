package cc.qzone.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cc.qzone.constant.Constants;

/**
 * Runtime permission checks: each returns true when the permissions are granted, and otherwise
 * asks for them (the answer comes to the activity's onRequestPermissionsResult with the matching
 * Constants.REQUEST_* code) and returns false.
 */
public class PermissionsUtils {

    public static boolean checkReadStoragePermission(Activity activity) {
        return check(activity, Constants.PERMISSIONS_EXTERNAL_READ, Constants.REQUEST_EXTERNAL_READ);
    }

    public static boolean checkWriteStoragePermission(Activity activity) {
        return check(activity, Constants.PERMISSIONS_EXTERNAL_WRITE, Constants.REQUEST_EXTERNAL_WRITE);
    }

    public static boolean checkRecordAudioPermission(Activity activity) {
        return check(activity, Constants.PERMISSIONS_RECORD_AUDIO, Constants.REQUEST_RECORD_AUDIO);
    }

    public static boolean checkNetLocationPermission(Activity activity) {
        return check(activity, Constants.PERMISSIONS_WIFF_LOCATION, Constants.REQUEST_WIFF_LOCATION);
    }

    private static boolean check(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
