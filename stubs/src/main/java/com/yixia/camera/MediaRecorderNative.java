// Stand-in for the yixia camera recorder (com.yixia.camera.MediaRecorderNative): there is no camera here, so
// preview shows nothing and recording captures no part.
package com.yixia.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.yixia.camera.model.MediaObject;

public class MediaRecorderNative {
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaObject mediaObject;

    public MediaObject setOutputDirectory(String key, String path) {
        mediaObject = new MediaObject(key, path);
        return mediaObject;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    public void prepare() {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    /** No camera: nothing is captured, so no part is added. */
    public MediaObject.MediaPart startRecord() {
        return null;
    }

    public void stopRecord() {
    }

    public void switchCamera() {
        cameraType = cameraType == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void release() {
    }
}
