package cc.qzone.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cc.qzone.R;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * The list player: adds the inline volume switch (lists play muted) and the total time.
 */
public class MStandardVideoPlayer extends QZoneBaseVideoPlayer {

    public MStandardVideoPlayer(Context context) {
        this(context, null);
    }

    public MStandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        volumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GSYVideoManager.instance().setNeedMute(!GSYVideoManager.instance().isNeedMute());
                setVolemeStateDrawable();
            }
        });
    }

    /**
     * Shows the volume icon of the current mute state.
     */
    public void setVolemeStateDrawable() {
        volumeButton.setImageResource(GSYVideoManager.instance().isNeedMute() ? R.drawable.ic_video_volume_off : R.drawable.ic_video_volume_on);
    }

    public View getVolumeButtom() {
        return volumeButton;
    }

    public View getTimeView() {
        return timeView;
    }

    public View getQZoneStartButton() {
        return startButton;
    }
}
