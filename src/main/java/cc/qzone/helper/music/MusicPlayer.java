/*
 * Drives one shared MediaPlayer over a queue of AudioData items, choosing the next or previous
 * item by play mode and announcing state changes through EventBus events and BasePlayReceiver
 * broadcasts. Callers fill the queue with setQueue, setQueueAndIndex or addAudio, then call play,
 * next or previous. play(AudioData) resets the player, sets the source and prepares
 * asynchronously, and onPrepared then starts playback. The player, the wifi lock and the audio
 * focus manager are built together by init and torn down together by release; play rebuilds them
 * whenever it finds the player null.
 */
package cc.qzone.helper.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.QZoneApplication;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.event.MusicChangeEvent;
import cc.qzone.event.MusicPlayerEvent;
import cc.qzone.event.MusicStatusChangeEvent;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频类
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * Returns the one shared instance; the JVM initialises the holder class only on first access,
     * so the instance is created lazily and exactly once.
     */
    public static MusicPlayer getInstance() {
        return MusicPlayer.SingletonHolder.instance;
    }

    private static final String TAG = "AudioPlayer";
    private static class SingletonHolder {
        private static MusicPlayer instance = new MusicPlayer();
    }

    //播放状态回调
    private MusicPlayStatusListener listener;

    /**
     * Null until init and again after release; getStatus and play test it for null to tell whether
     * the player exists or must be rebuilt.
     */
    private MusicPlayerManager mMediaPlayer;


    //正在播放的实体
    private AudioData nowPlaying;
    //播放列表
    private List<AudioData> mQueue;
    //正在播放的实体下标
    private int mQueueIndex;
    //默认播放模式为顺序播放
    private PlayMode mPlayMode = PlayMode.ORDER;
    //锁屏式不被系统杀死
    private WifiManager.WifiLock wifiLock;
    private AudioFocusManager audioFocusManager;

    /**
     * Only announces completion and does not advance the queue, so moving on is left to whoever
     * receives the broadcast or event. The status event goes out only while a listener is
     * registered and a track is loaded.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        BasePlayReceiver.sendBroadcastCompletion(QZoneApplication.getInstance());
        EventBus.getDefault().post(new MusicPlayerEvent(MusicPlayerManager.PlayState.COMPLETED));
        if (listener != null && nowPlaying != null) {
            EventBus.getDefault().post(new MusicStatusChangeEvent(MusicPlayerManager.PlayState.COMPLETED, nowPlaying));
        }
    }

    /**
     * Runs after prepareAsync succeeds; playback begins at once, so the PREPARE event is followed
     * immediately by the STARTED event posted from start().
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        EventBus.getDefault().post(new MusicPlayerEvent(MusicPlayerManager.PlayState.PREPARE));
        start();
        BasePlayReceiver.sendBroadcastPrepared(QZoneApplication.getInstance());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        BasePlayReceiver.sendBroadcastBufferingUpdate(QZoneApplication.getInstance(), percent);
    }

    /**
     * Posts PAUSED, opens qury_url through the web route when the track has one, then releases the
     * player so the next play call builds a fresh one via init. Returning false reports the error
     * to MediaPlayer as unhandled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i("000", "～～～～～onError～～～～～");
        EventBus.getDefault().post(new MusicPlayerEvent(MusicPlayerManager.PlayState.PAUSED));
        if (nowPlaying!=null && !TextUtils.isEmpty(nowPlaying.getQury_url())) {
            ARouter.getInstance().build("/base/qzoneWeb")
                    .withString("url", nowPlaying.getQury_url())
                    .navigation();
        }
        release();
        BasePlayReceiver.sendBroadcastError(QZoneApplication.getInstance(), what, extra);
        return false;
    }

    /**
     * 初始化播放器
     */
    public void init() {
        //实例化播放器实体；
        mMediaPlayer = new MusicPlayerManager();
        //在应用播放时保持CPU运转；
        mMediaPlayer.setWakeMode(QZoneApplication.getInstance(), PowerManager.PARTIAL_WAKE_LOCK);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        // A full wifi lock keeps the radio up while streaming with the screen off. It is acquired
        // in start() and given back in pause(), stop() and release().
        wifiLock = ((WifiManager) QZoneApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        audioFocusManager = new AudioFocusManager(QZoneApplication.getInstance());
    }

    /**
     * Stores the index unchecked; an out-of-range value makes getPlaying return null, and
     * play(AudioData) then logs and does nothing.
     */
    public void setPlayIndex(int index) {
        this.mQueueIndex = index;
    }


    /**
     * Keeps the caller's list itself rather than a copy, so later addAudio calls insert into that
     * same list.
     */
    public void setQueue(List<AudioData> queue) {
        this.mQueue = queue;
    }

    public void setQueueAndIndex(List<AudioData> queue, int index) {
        this.mQueue = queue;
        this.mQueueIndex = index;
    }

    /**
     * Makes data the current item. If the queue already holds an equal item (by AudioData.equals),
     * the index moves to it; otherwise data is inserted at the front and the index becomes 0. For
     * [A, B, C], adding B gives index 1, while adding D gives [D, A, B, C] with index 0. Null data
     * changes nothing, and playback is not started.
     */
    public void addAudio(AudioData data) {
        if (data != null) {
            if (mQueue != null) {
                if (mQueue.contains(data)) {
                    mQueueIndex = mQueue.indexOf(data);
                } else {
                    mQueue.add(0, data);
                    mQueueIndex = 0;
                }
            } else {
                mQueue = new ArrayList<>();
                mQueue.add(0, data);
                mQueueIndex = 0;
            }
        }
    }

    private void play(AudioData nowPlaying) {
        if (nowPlaying == null) {
            Log.e(TAG, "没有可用资源");
            return;
        }
        if (mMediaPlayer == null) {
            init();
        }
        // reset returns the player to IDLE so setDataSource is allowed again, even while a
        // previous track is still playing.
        mMediaPlayer.reset();
        this.nowPlaying = nowPlaying;
        BasePlayReceiver.sendBroadcastInitSource(QZoneApplication.getInstance(), nowPlaying);
        play(nowPlaying.getAudio_url(), nowPlaying.getQury_url());
    }

    /**
     * set data source and prepare asynchronously
     */
    private void play(String dataSource, String qury_url) {
        Log.i("000", "～～～～～～～dataSource～～～" + dataSource);
        try {
            // HTTP sources carry a Referer header taken from qury_url; any other string goes to
            // setDataSource(String) as a path.
            if (ToolUtil.isHttpUrl(dataSource)) {
                Map<String, String> header = new HashMap<>();
                header.put("Referer", qury_url);
                mMediaPlayer.setDataSource(QZoneApplication.getInstance(), Uri.parse(dataSource), header);
            } else {
                mMediaPlayer.setDataSource(dataSource);
            }
            mMediaPlayer.prepareAsync(); // prepare async to not block main thread
        } catch (IOException e) {
            // After an IOException prepareAsync is never reached, so onPrepared does not fire for
            // this track; listeners learn of it only through the error broadcast.
            Log.i("000", "～～～～～prepareAsync～～～IOException～～");
            e.printStackTrace();
            BasePlayReceiver.sendBroadcastError(QZoneApplication.getInstance(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * 播放音频
     */
    private void start() {
        // Playback goes ahead even when focus is refused; the failure is only logged.
        if (!audioFocusManager.requestAudioFocus()) {
            Log.e(TAG, "～～～～～～～～～～～～·获取音频焦点失败");
        }
        mMediaPlayer.start();
        EventBus.getDefault().post(new MusicPlayerEvent(MusicPlayerManager.PlayState.STARTED));
        if (listener != null && nowPlaying != null) {
            EventBus.getDefault().post(new MusicStatusChangeEvent(MusicPlayerManager.PlayState.STARTED, nowPlaying));
        }
        // This check and the isHeld checks in pause, stop and release keep the lock from being
        // acquired twice or released while not held.
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        BasePlayReceiver.sendBroadcastPlayStatus(QZoneApplication.getInstance());
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Only a STARTED player is paused, so a call while idle, paused or released does nothing;
        // focus is handed back after the new status has been announced.
        if (getStatus() == MusicPlayerManager.PlayState.STARTED) {
            mMediaPlayer.pause();
            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
            BasePlayReceiver.sendBroadcastPlayStatus(QZoneApplication.getInstance());
            EventBus.getDefault().post(new MusicPlayerEvent(MusicPlayerManager.PlayState.PAUSED));
            if (listener != null && nowPlaying != null) {
                EventBus.getDefault().post(new MusicStatusChangeEvent(MusicPlayerManager.PlayState.PAUSED, nowPlaying));
            }
            if (audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus();
            }
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        // Resumes only from PAUSED; a COMPLETED or STOPPED track is not restarted here and needs
        // play(), which resets and prepares it again.
        if (getStatus() == MusicPlayerManager.PlayState.PAUSED) {
            start();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // After stop the player must be prepared again, which happens only through play(AudioData)
        // via reset, setDataSource and prepareAsync.
        if (getStatus() == MusicPlayerManager.PlayState.STARTED || getStatus() == MusicPlayerManager.PlayState.PAUSED
                || getStatus() == MusicPlayerManager.PlayState.COMPLETED) {
            mMediaPlayer.stop();
            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
            BasePlayReceiver.sendBroadcastPlayStatus(QZoneApplication.getInstance());
            EventBus.getDefault().post(new MusicPlayerEvent(MusicPlayerManager.PlayState.STOPPED));
            if (listener != null && nowPlaying != null) {
                EventBus.getDefault().post(new MusicStatusChangeEvent(MusicPlayerManager.PlayState.STOPPED, nowPlaying));
            }
            if (audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus();
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // A second call returns here because the player field is already null.
        if (mMediaPlayer == null)
            return;
        // Clearing nowPlaying makes getNowPlaying fall back to the queue entry at mQueueIndex.
        nowPlaying = null;
        Log.d(TAG, "release");
        mMediaPlayer.release();
        mMediaPlayer = null;
        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
        // Both helpers are dropped along with the player; init rebuilds them, and play calls init
        // when it finds the player null.
        wifiLock = null;
        audioFocusManager = null;
    }

    public void seekTo(int msec) {
        // Seeks only in states where a prepared track is held; in any other state the request is
        // dropped without notice.
        if (getStatus() == MusicPlayerManager.PlayState.STARTED || getStatus() == MusicPlayerManager.PlayState.PAUSED
                || getStatus() == MusicPlayerManager.PlayState.COMPLETED) {
            mMediaPlayer.seekTo(msec);
        }
    }

    /**
     * 播放音乐
     */
    public void play() {
        // The change event carries the status and track from before the switch and is posted only
        // with a registered listener and a loaded track; then the queue entry at mQueueIndex is
        // played.
        if (listener != null && nowPlaying != null) {
            EventBus.getDefault().post(new MusicChangeEvent(getStatus(), nowPlaying));
        }
        play(getPlaying(mQueueIndex));
    }

    /**
     * 播放下一首
     */
    public void next() {
        play(getNextPlaying());
    }

    /**
     * 播放上一首
     */
    public void previous() {
        play(getPreviousPlaying());
    }

    /**
     * 正在播放的音乐
     */
    public AudioData getNowPlaying() {
        // Falls back to the queue entry at mQueueIndex when nothing is loaded, for example before
        // the first play or after release.
        if (nowPlaying != null) {
            return nowPlaying;
        }
        return getPlaying(mQueueIndex);
    }

    public int getCurrentPosition() {
        // Reports 0 outside STARTED and PAUSED, including COMPLETED, so a finished track shows
        // position 0.
        if (getStatus() == MusicPlayerManager.PlayState.STARTED || getStatus() == MusicPlayerManager.PlayState.PAUSED)
            return mMediaPlayer.getCurrentPosition();
        else
            return 0;
    }

    /**
     * 获取音频时长
     *
     * @return 音频时长
     */
    public int getDuration() {
        if (getStatus() == MusicPlayerManager.PlayState.STARTED || getStatus() == MusicPlayerManager.PlayState.PAUSED)
            return mMediaPlayer.getDuration();
        else
            return 0;
    }

    /**
     * 获取播放状态
     *
     * @return 音频状态
     */
    public MusicPlayerManager.PlayState getStatus() {
        // A missing player reads as STOPPED, which turns pause, resume, stop, seekTo and the
        // position and duration getters into no-ops before init and after release.
        if (mMediaPlayer != null)
            return mMediaPlayer.getState();
        else
            return MusicPlayerManager.PlayState.STOPPED;
    }

    /**
     * 获取播放器实体
     *
     * @return a MediaPlayer instance
     */
    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * 获取当前的播放模式
     *
     * @return mode
     */
    public PlayMode getPlayMode() {
        return mPlayMode;
    }

    /**
     * 设置播放模式
     */
    public void setPlayMode(PlayMode playMode) {
        mPlayMode = playMode;
    }

    /**
     * 获取正在播放音频列表的index
     *
     * @return index
     */
    public int getQueueIndex() {
        return mQueueIndex;
    }

    /**
     * 获取播放列表
     */
    public List<AudioData> getQueue() {
        // A null queue yields a new empty list on each call, so items added to it never reach the
        // player.
        return mQueue == null ? new ArrayList<>() : mQueue;
    }

    /**
     * 根据当前播放模式获取下一个要播放的音频
     *
     * @return 下一个要播放的音频
     */
    private AudioData getNextPlaying() {
        // Updates mQueueIndex before reading the item. ORDER steps past the end and returns null,
        // so index 2 of 3 becomes 3; LOOP wraps, so index 2 of 3 becomes (2 + 1) % 3 = 0; RANDOM
        // picks any index from 0 to size-1, possibly the current one; REPEAT keeps the index.
        switch (mPlayMode) {
            case ORDER:
                // 顺序播放
                mQueueIndex++;
                return getPlaying(mQueueIndex);
            case LOOP:
                // 循环播放
                mQueueIndex = (mQueueIndex + 1) % mQueue.size();
                return getPlaying(mQueueIndex);
            case RANDOM:
                // 随机播放
                mQueueIndex = new Random().nextInt(mQueue.size()) % mQueue.size();
                return getPlaying(mQueueIndex);
            case REPEAT:
                // 单曲循环
                return getPlaying(mQueueIndex);
        }
        return null;
    }

    private AudioData getPreviousPlaying() {
        switch (mPlayMode) {
            case ORDER:
                // ORDER can step down to -1, for which getPlaying returns null.
                mQueueIndex--;
                return getPlaying(mQueueIndex);
            case LOOP:
                // Adding size before subtracting keeps the result non-negative: index 0 of 3 gives
                // (0 + 3 - 1) % 3 = 2.
                mQueueIndex = (mQueueIndex + mQueue.size() - 1) % mQueue.size();
                return getPlaying(mQueueIndex);
            case RANDOM:
                mQueueIndex = new Random().nextInt(mQueue.size()) % mQueue.size();
                return getPlaying(mQueueIndex);
            case REPEAT:
                return getPlaying(mQueueIndex);
        }
        return null;
    }

    /**
     * 获取播放列表中指定音频对象
     *
     * @param index 播放列表中的音频角标
     * @return 音频对象
     */
    private AudioData getPlaying(int index) {
        // Returns null for a missing or empty queue and for any index outside 0..size-1, which
        // play(AudioData) treats as nothing to play.
        if (mQueue == null || (mQueue != null && mQueue.isEmpty()))
            return null;
        if (index < 0 || index >= mQueue.size())
            return null;
        return mQueue.get(index);
    }

    /**
     * 歌曲播放状态的回调
     *
     * @param listener 回调
     */
    public void setMusicPlayStatusListener(MusicPlayStatusListener listener) {
        // A non-null listener is what lets the MusicStatusChangeEvent and MusicChangeEvent posts
        // above go out.
        this.listener = listener;
    }

    public interface MusicPlayStatusListener {

        void musicChange(AudioData data);

        void playStatusChange(AudioData data);
    }

    public enum PlayMode {
        ORDER, // 顺序播放
        LOOP, // 循环播放
        RANDOM, // 随机播放
        REPEAT // 单曲循环
    }
}
