// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager): the shared player state.
// The stand-in renders and plays no video, so there is never a player to pause, resume, release
// or bring back from full screen; only the mute setting is kept.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public static void onPause() {
    }

    public static void onResume(boolean seek) {
    }

    public static void releaseAllVideos() {
    }

    /** Whether a full-screen player was closed: there never is one. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
