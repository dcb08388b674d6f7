/*
 * Overlay for a video preview: the constructor inflates its layout into itself and wires the play,
 * close and delete images. Play drives the player only through MediaPlayerControl, while close and
 * delete go to EditVideoListener; with either unset, those taps do nothing. updateProgress
 * refreshes the bar, times and play icon and reposts itself each second while shown;
 * onWindowVisibilityChanged restarts or stops that loop.
 */
package cc.qzone.ui.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.qzone.R;

import java.util.Locale;

/**
 * Controls laid over a video preview: close and delete at the top, play/pause, the position and
 * the length at the bottom. It drives the player through MediaPlayerControl.
 */
public class MediaController extends FrameLayout {

    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void toggleFullScreen();

        boolean caFullScreen();

        int getBufferPercentage();

        boolean isPlaying();

        boolean canPause();

        boolean isFullScreen();
    }

    public interface EditVideoListener {
        void clickClose();

        void clickDelete();
    }

    private MediaPlayerControl player;
    private EditVideoListener editVideoListener;
    private final ImageView playButton;
    private final SeekBar progress;
    private final TextView currentTime;
    private final TextView endTime;
    /**
     * One stored Runnable lets removeCallbacks find and cancel the pending tick; a new instance
     * per post would let old ticks pile up and refresh several times a second.
     */
    private final Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    public MediaController(Context context) {
        super(context);
        // attachToRoot true makes this FrameLayout the parent of the inflated views, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_media_controller, this, true);
        playButton = findViewById(R.id.iv_media_play);
        progress = findViewById(R.id.sb_media_progress);
        currentTime = findViewById(R.id.tv_media_current);
        endTime = findViewById(R.id.tv_media_end);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // A playing player that cannot pause is left running; only the icon and times
                // refresh.
                if (player.isPlaying()) {
                    if (player.canPause()) player.pause();
                } else {
                    player.start();
                }
                updateProgress();
            }
        });
        findViewById(R.id.iv_media_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editVideoListener != null) editVideoListener.clickClose();
            }
        });
        findViewById(R.id.iv_media_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editVideoListener != null) editVideoListener.clickDelete();
            }
        });
    }

    /**
     * Refreshes at once so the bar and times match the new player; passing null stops the tick
     * loop.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updateProgress();
    }

    public void setEditVideoListener(EditVideoListener editVideoListener) {
        this.editVideoListener = editVideoListener;
    }

    /**
     * Lays the controls over the anchor, filling it.
     */
    public void setAnchorView(ViewGroup anchor) {
        // A view can have only one parent and adding it while still attached elsewhere throws
        // IllegalStateException, so it is detached first; calling this twice with the same anchor
        // just re-adds it.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        anchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        setVisibility(View.VISIBLE);
        updateProgress();
    }

    /**
     * Shows the player's position, length and state, and again each second while the controls are
     * shown (the player may start or stop on its own); a hidden window stops this until it shows.
     */
    private void updateProgress() {
        // Cancelling first keeps at most one tick queued however often this is called.
        removeCallbacks(showProgress);
        if (player == null) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        // Negative values are clamped to 0 for the bar; time clamps them too, so the labels read
        // 00:00.
        progress.setMax(Math.max(duration, 0));
        progress.setProgress(Math.max(position, 0));
        currentTime.setText(time(position));
        endTime.setText(time(duration));
        playButton.setImageResource(player.isPlaying() ? R.drawable.ic_video_pause : R.drawable.ic_video_play);
        // isShown is false while this view or an ancestor is hidden or detached, so the loop
        // pauses until show or window visibility restarts it.
        if (isShown()) postDelayed(showProgress, 1000);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            updateProgress();
        } else {
            removeCallbacks(showProgress);
        }
    }

    /**
     * Whole seconds as minutes:seconds, minutes not wrapped at 60: 75500 ms gives 75 s and
     * "01:15", 3725000 ms gives "62:05".
     */
    private static String time(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
