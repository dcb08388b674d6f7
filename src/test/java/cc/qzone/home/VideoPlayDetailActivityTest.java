/*
 * Opens the video preview screen on an empty temporary file and drives its player through
 * Robolectric's VideoView shadow. The prepared callback is fired by hand, since nothing decodes
 * the file. One test registers for EditVideoEvent only around the delete click, then expects
 * exactly one delete event and the screen finishing. The other sets a 90-second duration, seeks
 * the shadow, advances the clock by a second and checks that the position label and the seek bar
 * follow.
 */
package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.event.EditVideoEvent;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.feed.VideoPlayDetailActivity;
import cc.qzone.view.video.QZoneVideoView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The preview of a video picked for a feed: its controls, and deleting the video. */
@RunWith(AppTestRunner.class)
public class VideoPlayDetailActivityTest {

    /**
     * Events posted while this instance is registered.
     */
    private final List<EditVideoEvent> events = new ArrayList<>();

    @Subscribe
    public void onEditVideoEvent(EditVideoEvent event) {
        events.add(event);
    }

    @Test
    public void deletingTheVideoTellsThePublisher() throws Exception {
        File video = File.createTempFile("feed", ".mp4");
        // the publish screen's play button on the video picked
        VideoPlayDetailActivity activity = AppTesting.route(ARouter.getInstance().build("/base/videoPlayer").withString("video_path", video.getPath()));
        QZoneVideoView videoView = activity.findViewById(R.id.video_view);
        // Fires the prepared callback the screen registered on its video view, as a player would
        // once the file was ready.
        Shadows.shadowOf(videoView).getOnPreparedListener().onPrepared(null);

        // Registered only around the click, so only events posted by the delete are counted and
        // the check for exactly one holds.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.iv_media_delete).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(events.size() == 1 && events.get(0).isDelete());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShownPositionFollowsThePlayback() throws Exception {
        File video = File.createTempFile("feed", ".mp4");
        VideoPlayDetailActivity activity = AppTesting.route(ARouter.getInstance().build("/base/videoPlayer").withString("video_path", video.getPath()));
        QZoneVideoView videoView = activity.findViewById(R.id.video_view);
        ShadowVideoView player = Shadows.shadowOf(videoView);
        // 90000 ms, so the progress range covers the 65000 and 70000 positions used below.
        player.setDuration(90000);
        player.getOnPreparedListener().onPrepared(null);
        TextView position = activity.findViewById(R.id.tv_media_current);
        // the screen starts the video itself, and it runs on for 65 seconds
        AppTesting.idleUntil(videoView::isPlaying, 5000);
        // Seeking the shadow moves its current position; the screen's own updates must pick it up
        // within the advanced second.
        videoView.seekTo(65000);
        AppTesting.advance(1000);
        // 65000 ms is 65 s, shown as minutes and seconds, 01:05, while the seek bar carries the
        // raw milliseconds.
        assertEquals("01:05", position.getText().toString());
        assertEquals(65000, ((SeekBar) activity.findViewById(R.id.sb_media_progress)).getProgress());

        // paused and played again by the user, it runs on to 70 seconds
        AppTesting.click(activity.findViewById(R.id.iv_media_play));
        // The two clicks toggle pause and then play, leaving the video playing before the next
        // seek.
        AppTesting.click(activity.findViewById(R.id.iv_media_play));
        assertTrue(videoView.isPlaying());
        videoView.seekTo(70000);
        AppTesting.advance(1000);
        // 70000 ms shows as 01:10, which proves the updates resume after playing again.
        assertEquals("01:10", position.getText().toString());
    }
}
