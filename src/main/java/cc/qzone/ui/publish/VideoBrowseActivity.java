/*
 * Previews a local video and lets the user discard it. initView builds a GSY player from the path
 * in the intent. The video plays muted inline with the volume, time and start controls shown, and
 * with sound in fullscreen, where those controls are hidden. Tapping delete posts
 * EditVideoEvent(true) on the default EventBus and closes the screen, while back only closes it.
 * onDestroy releases all GSY players.
 */
package cc.qzone.ui.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.event.EditVideoEvent;
import cc.qzone.ui.video.MVideoPlayer;
import cc.qzone.ui.video.QZoneVideoOptionBuilder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.tellelix.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频预览
 */
public class VideoBrowseActivity extends BaseActivity {

    @BindView(R.id.video_player)
    MVideoPlayer videoPlayer;

    /**
     * Filled from the "videoPath" extra by the ARouter injector, but initView then overwrites it
     * from the "video_path" extra.
     */
    @Autowired
    String videoPath = "";

    private QZoneVideoOptionBuilder videoOptionBuilder;

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_video_browse;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The path must be present, because a null value makes new File throw NullPointerException
        // before the player is set up.
        videoPath = getIntent().getStringExtra("video_path");

        File videoFile = new File(videoPath);

        videoOptionBuilder = new QZoneVideoOptionBuilder();
        // The path doubles as the play tag, and setCacheWithPlay(false) turns off caching during
        // playback. Touch gestures are disabled both inline and in fullscreen.
        videoOptionBuilder
                .setUrl(videoPath)
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setPlayTag(videoPath)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setThumbPlay(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Mutes and shows the inline controls only when preparation finishes outside
                    // fullscreen, so a video prepared in fullscreen keeps its sound.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        if (!videoPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(true);
                            videoPlayer.setVolemeStateDrawable();
                            videoPlayer.getVolumeButtom().setVisibility(View.VISIBLE);
                            videoPlayer.getTimeView().setVisibility(View.VISIBLE);
                            videoPlayer.getQZoneStartButton().setVisibility(View.VISIBLE);
                        }
                    }
                    // Returning from fullscreen restores the muted inline state that onPrepared
                    // set up.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(true);
                        videoPlayer.setVolemeStateDrawable();
                        videoPlayer.getVolumeButtom().setVisibility(View.VISIBLE);
                        videoPlayer.getTimeView().setVisibility(View.VISIBLE);
                        videoPlayer.getQZoneStartButton().setVisibility(View.VISIBLE);
                    }

                    // Fullscreen plays with sound and hides the inline overlays. objects[0] is
                    // cast to String for the title, so the callback's first extra argument must be
                    // a String.
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        videoPlayer.getVolumeButtom().setVisibility(View.GONE);
                        videoPlayer.getTimeView().setVisibility(View.GONE);
                        videoPlayer.getQZoneStartButton().setVisibility(View.GONE);
                        videoPlayer.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }

                })
                .build(videoPlayer);

    }

    /**
     * Bound by ButterKnife for both ids; the clicked view's id picks the action.
     */
    @OnClick({R.id.ic_delete, R.id.img_back})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ic_delete) {
            deleteVideoData();
        } else if (i == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so that the global manager stops playback before the
        // activity is torn down.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Posts EditVideoEvent(true) for subscribers to react to, then closes; no file is deleted here
     * directly.
     */
    private void deleteVideoData() {
        EventBus.getDefault().post(new EditVideoEvent(true));
        finish();
    }
}
