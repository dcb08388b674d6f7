// Stand-in for weixinrecorded (com.zhaoshuang.weixinrecorded.SDKUtil): sets the folder that
// recordings go to.
package com.zhaoshuang.weixinrecorded;

import android.content.Context;
import android.os.Environment;

import com.yixia.camera.VCamera;

public final class SDKUtil {
    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getPath() + "/weixinrecorded";

    private SDKUtil() {
    }

    public static void initSDK(Context context) {
        VCamera.setVideoCachePath(VIDEO_PATH + "/");
    }
}
