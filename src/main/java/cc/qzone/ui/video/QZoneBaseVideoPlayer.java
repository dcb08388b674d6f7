package cc.qzone.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.Map;

/**
 * The app's video player view: cover, start button, title, time and volume, taking its options from
 * a QZoneVideoOptionBuilder. It is a stand-in for the GSYVideoPlayer-based player (a renderer): it
 * decodes and draws no video; starting it moves it to the playing state and reports onPrepared, and
 * full screen only marks the state and reports enter and quit to the callback.
 */
public class QZoneBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;

    protected ImageView coverImage;
    protected ImageView startButton;
    protected ImageView volumeButton;
    protected TextView titleTextView;
    protected TextView timeView;

    protected String url;
    protected String title;
    protected Map<String, String> mapHeadData;
    protected String playTag;
    protected int playPosition = -1;
    protected GSYSampleCallBack callBack;
    protected int currentState = CURRENT_STATE_NORMAL;
    protected boolean ifCurrentIsFullscreen;

    public QZoneBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public QZoneBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_qzone_video_player, this, true);
        coverImage = findViewById(R.id.thumbImage);
        startButton = findViewById(R.id.start);
        volumeButton = findViewById(R.id.iv_volume);
        titleTextView = findViewById(R.id.title);
        timeView = findViewById(R.id.total);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    currentState = CURRENT_STATE_NORMAL;
                    updateStartImage();
                } else {
                    startPlayLogic();
                }
            }
        });
    }

    /**
     * Takes the options a QZoneVideoOptionBuilder collected.
     */
    void setUp(String url, String title, Map<String, String> mapHeadData, String playTag, int playPosition, GSYSampleCallBack callBack) {
        this.url = url;
        this.title = title;
        this.mapHeadData = mapHeadData;
        this.playTag = playTag;
        this.playPosition = playPosition;
        this.callBack = callBack;
        titleTextView.setText(title);
        currentState = CURRENT_STATE_NORMAL;
        updateStartImage();
    }

    public void loadCoverImage(String url, int placeholder) {
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).centerCrop())
                .into(coverImage);
    }

    /**
     * Starts playing: with no address the start fails (onClickStartError); otherwise the player is
     * playing and reports onPrepared.
     */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            if (callBack != null) callBack.onClickStartError(url, title, this);
            return;
        }
        currentState = CURRENT_STATE_PLAYING;
        updateStartImage();
        if (callBack != null) callBack.onPrepared(url, title, this);
    }

    /**
     * Full screen: the player marks itself full screen and reports onEnterFullscreen with its title.
     */
    public QZoneBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!ifCurrentIsFullscreen) {
            ifCurrentIsFullscreen = true;
            if (callBack != null) callBack.onEnterFullscreen(url, title, this);
        }
        return this;
    }

    /**
     * Leaves full screen (reporting onQuitFullscreen); false when it was not full screen.
     */
    public boolean goBack() {
        if (!ifCurrentIsFullscreen) {
            return false;
        }
        ifCurrentIsFullscreen = false;
        if (callBack != null) callBack.onQuitFullscreen(url, title, this);
        return true;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    public QZoneBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public int getCurrentState() {
        return currentState;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    protected void updateStartImage() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING ? R.drawable.ic_video_pause : R.drawable.ic_video_play);
        coverImage.setVisibility(currentState == CURRENT_STATE_PLAYING ? View.INVISIBLE : View.VISIBLE);
    }
}
