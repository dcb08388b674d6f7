/*
 * Plays a local video file named in the launching intent, sized to the screen width at a 4:3
 * ratio, with a MediaController overlay attached once the player is prepared. The activity itself
 * serves as the controller's player interface and forwards each call to the bound QZoneVideoView.
 * Playback starts 500 ms after onStart, pauses in onStop and stops in onDestroy. The controller's
 * delete action posts EditVideoEvent(true) on EventBus and closes the screen.
 */
package cc.qzone.ui.feed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.event.EditVideoEvent;
import cc.qzone.ui.publish.MediaController;
import cc.qzone.view.video.QZoneVideoView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 视频播放详情页
 */
@Route(path = "/base/videoPlayer")
public class VideoPlayDetailActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
    MediaController.MediaPlayerControl,
    MediaController.EditVideoListener {

  @Autowired
  String videoPath = "";
  /**
   * Created in initView, but only given the player and its anchor in onPrepared.
   */
  private MediaController controller;

  @BindView(R.id.video_view)
  QZoneVideoView videoView;

  @Override protected boolean isOpenSwipe() {
    return false;
  }

  @Override protected int setLayoutID() {
    return R.layout.activity_video_play_detail;
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {

    // Reads the "video_path" extra, replacing any value already held in videoPath; new File below
    // throws NullPointerException when this is null.
    videoPath = getIntent().getStringExtra("video_path");

    File file = new File(videoPath);

    int width = ScreenUtil.screenWidth;

    // The cast requires the video view's parent to be a FrameLayout, otherwise it throws
    // ClassCastException.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
    params.width = width;
    // The multiplication runs before the integer division, so a 1080 px width gives 3240 / 4 = 810
    // px of height.
    params.height = width * 3 / 4;
    params.gravity = Gravity.CENTER;

    videoView.setLayoutParams(params);
    videoView.setOnPreparedListener(this);

    controller = new MediaController(this);
    controller.setEditVideoListener(this);

    // The URI is set only while external storage is mounted; otherwise no source is set and
    // onPrepared never shows the controller.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      videoView.setVideoURI(Uri.fromFile(file));
    }
  }

  @Override public void onPrepared(MediaPlayer mp) {
    // The controller is wired here so its queries for duration and position reach a player that
    // has been prepared.
    controller.setMediaPlayer(this);
    controller.setAnchorView((ViewGroup) findViewById(R.id.fl_video_parent));
    controller.show();
  }

  @Override public void start() {
    videoView.start();
  }

  @Override public void pause() {
    if (videoView.isPlaying()) {
      videoView.pause();
    }
  }

  @Override public int getDuration() {
    return videoView.getDuration();
  }

  @Override public int getCurrentPosition() {
    return videoView.getCurrentPosition();
  }

  @Override public void toggleFullScreen() {

  }

  /**
   * Full screen is always reported as both available and active, and toggleFullScreen does
   * nothing, so the controller cannot change that state.
   */
  @Override public boolean caFullScreen() {
    return true;
  }

  @Override public int getBufferPercentage() {
    return 0;
  }

  @Override public boolean isPlaying() {
    return videoView.isPlaying();
  }

  @Override public boolean canPause() {
    return videoView.canPause();
  }

  @Override public boolean isFullScreen() {
    return true;
  }

  @Override protected void onStart() {
    super.onStart();
    // Starts playback 500 ms later on the main thread; the null check covers a videoView field
    // that has been cleared by then.
    RxTaskUtils.delayMain(500, this, new Action1<Long>() {
      @Override public void call(Long aLong) {
        if (videoView != null) videoView.start();
      }
    });
  }

  @Override protected void onStop() {
    super.onStop();
    // pause() acts only while playing, so stopping a screen whose video is already paused has no
    // effect on the player.
    pause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (videoView != null) {
      videoView.stop();
    }
  }

  //删除视频信息 并执行删除操作
  private void deleteVideoData() {
    // Playback is paused before the event is posted and the activity finishes.
    pause();
    EventBus.getDefault().post(new EditVideoEvent(true));
    finish();
  }

  @Override public void clickClose() {
    finish();
  }

  @Override public void clickDelete() {
    deleteVideoData();
  }
}
