/*
 * Shows a full-screen player for audio handled by the shared MusicPlayer instance. On creation it
 * either adds the AudioData from the intent to the queue and starts the player service, or shows
 * the track that is already playing. MusicPlayerEvent messages, handled on the main thread, then
 * drive the play button icon, the spinning cover and a progress loop run on timeHandler. That loop
 * is controlled by two things together: the isPause flag and message codes 0 and 1. Button taps
 * only call into MusicPlayer, and the screen follows through the events that come back.
 */
package cc.qzone.ui.feed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.AudioHistoryAdapter;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.event.MusicPlayerEvent;
import cc.qzone.helper.ShareHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.helper.music.MusicPlayerManager;
import cc.qzone.helper.music.PlayerService;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.tellelix.base.BaseActivity;
import com.tellelix.view.dialog.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/feed/music/player")
public class MusicPlayDetailActivity extends BaseActivity {

    /**
     * Holds the track shown on screen; initView sets it from the "feed_audio" extra, and
     * changeMusicView replaces it when a different track is prepared or picked.
     */
    @Autowired
    AudioData audioData;
    @BindView(R.id.ll_bg)
    ImageView bg;
    @BindView(R.id.mpv)
    CircleImageView playerView;
    @BindView(R.id.tv_music_title)
    TextView tvMusicTitle;
    @BindView(R.id.tv_music_author)
    TextView tvMusicAuthor;
    @BindView(R.id.iv_pull)
    ImageView ivPull;
    @BindView(R.id.bt_play)
    Button btPlay;
    @BindView(R.id.level_progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_current_location)
    TextView tvCurrentLocation;
    @BindView(R.id.tv_max_location)
    TextView tvMaxLocation;

    /**
     * Stays null until initAnimation runs, which needs KitKat or later and a track to show, so
     * every use checks for null first.
     */
    private ObjectAnimator animator;  //动画icon
    private ShareHelper shareHelper;

    /**
     * Set by message 0 and cleared on STARTED; while it is true, a pending message 1 does nothing
     * and is not reposted, which ends the progress loop.
     */
    private boolean isPause = false;//标识Handler更新的状态

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_music_play_deail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.iv_pull, R.id.bt_play, R.id.bt_last, R.id.bt_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.img_share://分享
                // Sharing does nothing when no track is shown.
                if (audioData != null && shareHelper != null)
                    shareAudio(audioData, shareHelper);
                break;
            case R.id.iv_pull://展开播放列表
                showMoreDialog();
                break;
            case R.id.bt_play://播放和暂停键
                onClickPlayButton();
                break;
            case R.id.bt_last://上一首
                // Previous and next only call the player; this method changes no views for them.
                MusicPlayer.getInstance().previous();
                break;
            case R.id.bt_next://下一首
                MusicPlayer.getInstance().next();
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        audioData = (AudioData) getIntent().getSerializableExtra("feed_audio");
        shareHelper = new ShareHelper(this);
        // A missing extra leads to showing the player's current track instead of adding a new one
        // to the queue.
        if (audioData != null)
            initMusic();
        else
            initMusicStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replays a STARTED event when the screen becomes visible again during playback,
        // restarting the progress loop and animation that onStop removed.
        if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED)
            onMusicPlayerEvent(new MusicPlayerEvent(MusicPlayerManager.PlayState.STARTED));
    }


    private void changeMusicView(AudioData newAudioData) {
        // The equals check skips redrawing when the same track is announced again, for example
        // after a list pick has already shown it.
        if (newAudioData != null && !newAudioData.equals(audioData)) {
            this.audioData = newAudioData;
            initMusicView();
        }
    }

    private void initMusicView() {
        tvMusicTitle.setText(audioData.getTitle());
        tvMusicAuthor.setText(audioData.getDescription());
        CommUtils.setImageUrl(this, playerView, audioData.getImage_url(), R.drawable.bg_audio_cover, 0);
        CommUtils.setBlurImageUrl(this, bg, audioData.getImage_url(), 100);

    }

    private void initPlayButton() {
        // Every state other than STARTED that is listed here shows the play icon; states in
        // neither branch, such as PREPARE, leave the icon as it was.
        if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STOPPED
                || MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.COMPLETED
                || MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.IDLE
                || MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.INITIALIZED
                || MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.PAUSED)
            btPlay.setBackgroundResource(R.drawable.ic_play_begin);
        else if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED)
            btPlay.setBackgroundResource(R.drawable.ic_play_stop);
    }

    /**
     * 设置播放按钮的点击事件
     */
    private void onClickPlayButton() {
        // STOPPED and COMPLETED restart playback and PAUSED resumes it; any other state except
        // STARTED ignores the tap. The icon is refreshed straight away from getStatus, and again
        // when the STARTED or PAUSED event arrives.
        if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STOPPED
                || MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.COMPLETED) {
            MusicPlayer.getInstance().play();
            initPlayButton();
        } else if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.PAUSED) {
            MusicPlayer.getInstance().resume();
            initPlayButton();
        } else if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED) {
            MusicPlayer.getInstance().pause();
            initPlayButton();
        }
    }

    private void initMusic() {
        MusicPlayer.getInstance().addAudio(audioData);
        PlayerService.startPlayerService();
        initMusicView();
        // The playlist button appears only when the queue holds more than one track; with one
        // track it is INVISIBLE and still takes up its space.
        if (MusicPlayer.getInstance().getQueue() != null && MusicPlayer.getInstance().getQueue().size() > 1)
            ivPull.setVisibility(View.VISIBLE);
        else
            ivPull.setVisibility(View.INVISIBLE);
        // Below KitKat the animator stays null and the cover does not spin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            initAnimation();
    }

    //初始化状态
    private void initMusicStatus() {
        // If nothing is playing, the views keep their layout defaults, but the status is still
        // posted below.
        if (MusicPlayer.getInstance().getNowPlaying() != null) {
            audioData = MusicPlayer.getInstance().getNowPlaying();
            initMusicView();
            if (MusicPlayer.getInstance().getQueue() != null && MusicPlayer.getInstance().getQueue().size() > 1)
                ivPull.setVisibility(View.VISIBLE);
            else
                ivPull.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                initAnimation();
        }
        // The current state goes out on the bus so subscribed handlers such as onMusicPlayerEvent
        // can set the button, progress and animation.
        EventBus.getDefault().post(new MusicPlayerEvent(MusicPlayer.getInstance().getStatus()));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initAnimation() {
        // The animator is built here but not started; STARTED starts or resumes it, and PAUSED,
        // STOPPED and COMPLETED pause it.
        animator = ObjectAnimator.ofFloat(playerView, "rotation", 0, 360);
        animator.setDuration(30000);//动画旋转一周的时间为30秒
        animator.setInterpolator(new LinearInterpolator());//线性均匀速度变化
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);//重新从头执行
        animator.addPauseListener(new Animator.AnimatorPauseListener() {
            @Override
            public void onAnimationPause(Animator animation) {
                animator.getCurrentPlayTime();
            }

            @Override
            public void onAnimationResume(Animator animation) {
            }
        });
    }

    private void initProgressBar() {
        // When the duration changes, this tick only sets the max and the total label, and progress
        // updates begin on the next tick. For example, a duration of 185000 gives max 185000 and a
        // label built from 185 seconds. A later position of 61500 gives progress 61500 and a label
        // from 61 seconds, since integer division drops the remainder.
        if (progressBar.getMax() != MusicPlayer.getInstance().getDuration()) {
            progressBar.setMax(MusicPlayer.getInstance().getDuration());
            tvMaxLocation.setText(TimeUtil.secToTime(MusicPlayer.getInstance().getDuration() / 1000));
        } else {
            progressBar.setProgress(MusicPlayer.getInstance().getCurrentPosition());
            tvCurrentLocation.setText(TimeUtil.secToTime(MusicPlayer.getInstance().getCurrentPosition() / 1000));
        }
    }

    /**
     * Message 1 updates the progress and reposts itself 996 ms later for as long as isPause is
     * false. Message 0 sets isPause and removes pending ticks. Returning false passes the message
     * on to the Handler's own handleMessage, which is not overridden here.
     */
    Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //暂停
                    isPause = true;
                    timeHandler.removeMessages(1);
                    break;
                case 1:
                    //播放中
                    if (!isPause) {
                        //设置ProgressBar,时间的显示
                        initProgressBar();
                        timeHandler.sendEmptyMessageDelayed(1, 996);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the loop while the screen is hidden, and onStart restarts it if music is playing.
        // After cancel the animator is no longer paused, so the next STARTED calls start, and the
        // cover spins again from 0 degrees.
        timeHandler.removeMessages(1);
        if (animator != null)
        animator.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayerEvent(MusicPlayerEvent event) {
        switch (event.state) {
            case INITIALIZED:
                // An INITIALIZED event is taken to mean the track cannot be played, and a toast
                // says so.
                Toasty.normal(this, "该资源无法播放!").show();
                break;
            case PREPARE:
                changeMusicView(MusicPlayer.getInstance().getNowPlaying());
                break;
            case STARTED:
                // The flag is cleared before message 1 is scheduled, or the tick would do nothing.
                // Removing pending ticks first keeps only one in the queue, so repeated STARTED
                // events do not speed up the loop.
                isPause = false;
                initPlayButton();
                timeHandler.removeMessages(1);
                timeHandler.sendEmptyMessageDelayed(1, 998);
                initProgressBar();
                if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // A paused spin resumes at its current angle; otherwise the animation starts
                    // from 0 degrees.
                    if (animator.isPaused())
                        animator.resume();
                    else
                        animator.start();
                }
                break;
            case PAUSED:
                initPlayButton();
                if (animator != null && animator.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    animator.pause();
                // Message 0 ends the progress loop, freezing the bar at its last position.
                timeHandler.sendEmptyMessage(0);
                break;
            case STOPPED:
                if (animator != null && animator.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    animator.pause();
                break;
            case COMPLETED:
                initPlayButton();
                if (animator != null && animator.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    animator.pause();
                timeHandler.sendEmptyMessage(0);
                break;
        }
    }

    //分享
    private void shareAudio(AudioData data, ShareHelper shareHelper) {
        shareHelper.share(ShareHelper.getShareBeanByAudio(data), false);
    }


    //底部弹出列表
    private void showMoreDialog() {
        // Shown as a sheet along the bottom edge of the screen; its window is sized full width
        // with wrapped height after show().
        final BaseDialog dialog = new BaseDialog.Builder(this).setContentViewID(R.layout.dialog_music_history)
                .setFillWidth(true).setFillHeight(false).setGravity(Gravity.BOTTOM).create();
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_music_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter is built on the player's queue, so a row's position matches the player's
        // play index.
        final AudioHistoryAdapter adapter = new AudioHistoryAdapter(R.layout.item_music_history, MusicPlayer.getInstance().getQueue());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The picked track is shown before play is called; picking the track already shown
                // leaves the views unchanged because changeMusicView compares tracks with equals.
                dialog.dismiss();
                changeMusicView((AudioData) adapter.getItem(position));
                MusicPlayer.getInstance().setPlayIndex(position);
                MusicPlayer.getInstance().play();
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
