package cc.qzone.home;

import static org.junit.Assert.assertTrue;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The preview of a video picked for a feed: its controls, and deleting the video. */
@RunWith(AppTestRunner.class)
public class VideoPlayDetailActivityTest {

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
        Shadows.shadowOf(videoView).getOnPreparedListener().onPrepared(null);

        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.iv_media_delete).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(events.size() == 1 && events.get(0).isDelete());
        assertTrue(activity.isFinishing());
    }
}
