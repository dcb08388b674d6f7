package cc.qzone.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView of the local video preview, with stop to end playback and let the player go.
 */
public class QZoneVideoView extends VideoView {

    public QZoneVideoView(Context context) {
        super(context);
    }

    public QZoneVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        stopPlayback();
    }
}
