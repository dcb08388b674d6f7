// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack): player events,
// each doing nothing until overridden.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
