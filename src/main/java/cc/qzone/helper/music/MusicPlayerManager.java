/*
 * Wraps MediaPlayer to remember its state, which MediaPlayer does not expose. Each overridden
 * transition calls super first and then records the new PlayState, so a call that throws leaves
 * the recorded state unchanged. Completion is caught by registering this object as the underlying
 * listener and forwarding to whatever listener a caller sets. prepareAsync is not overridden, so
 * the state stays INITIALIZED until start, and PREPARE is set only through setState.
 */
package cc.qzone.helper.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.util.Map;

/**
 * 自定义播放器状态
 */
public class MusicPlayerManager extends MediaPlayer implements MediaPlayer.OnCompletionListener {

    private PlayState playState;
    private OnCompletionListener mOnCompletionListener;

    public MusicPlayerManager() {
        this.playState = PlayState.IDLE;
        // Registers through super because this class's own setOnCompletionListener only stores the
        // caller's listener, so completion always passes through onCompletion below first.
        super.setOnCompletionListener(this);
    }

    @Override
    public void reset() {
        super.reset();
        playState = PlayState.IDLE;
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
        playState = PlayState.INITIALIZED;
    }

    @Override
    public void setDataSource(@NonNull Context context, @NonNull Uri uri,@Nullable Map<String, String> headers) throws IOException {
        super.setDataSource(context, uri, headers);
        playState = PlayState.INITIALIZED;
    }

    @Override
    public void start() {
        super.start();
        playState = PlayState.STARTED;
    }


    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The state becomes COMPLETED before the caller's listener runs, so that listener already
        // sees it.
        playState = PlayState.COMPLETED;

        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }

    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        playState = PlayState.STOPPED;
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        playState = PlayState.PAUSED;
    }

    public void setState(PlayState state) {
        this.playState = state;
    }

    public PlayState getState() {
        return this.playState;
    }

    public boolean isComplete() {
        return playState == PlayState.COMPLETED;
    }

    public enum PlayState {
        /**
         * 自定义播放状态
         */
        IDLE, INITIALIZED, PREPARE, STARTED, PAUSED, STOPPED, COMPLETED
    }
}
