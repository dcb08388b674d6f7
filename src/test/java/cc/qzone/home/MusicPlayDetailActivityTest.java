package cc.qzone.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.feed.MusicPlayDetailActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A feed's audio page: the track the player has, as the floating player's detail opens it. */
@RunWith(AppTestRunner.class)
public class MusicPlayDetailActivityTest {

    @Test
    public void showsTheQueuedTrack() {
        AppTesting.startApiServer();
        AudioData audio = new AudioData();
        audio.setTitle("海浪的声音");
        audio.setDescription("在路上");
        audio.setAudio_url("http://static.app.example/standin/sea.mp3");
        // a feed's audio row queues the track; the floating player's detail opens the page
        MusicPlayer.getInstance().addAudio(audio);
        MusicPlayDetailActivity activity = AppTesting.route(ARouter.getInstance().build("/base/feed/music/player").withSerializable("feed_audio", null));

        assertEquals("海浪的声音", ((TextView) activity.findViewById(R.id.tv_music_title)).getText().toString());
        assertEquals("在路上", ((TextView) activity.findViewById(R.id.tv_music_author)).getText().toString());
    }
}
