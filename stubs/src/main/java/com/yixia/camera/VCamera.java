// Stand-in for the yixia camera recorder (com.yixia.camera.VCamera): where recordings are kept.
package com.yixia.camera;

public final class VCamera {
    private static String videoCachePath;

    private VCamera() {
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }
}
