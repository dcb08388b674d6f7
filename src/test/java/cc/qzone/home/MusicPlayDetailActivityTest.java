package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.helper.music.PlayerService;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.feed.MusicPlayDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A feed's audio page: the track shown, queued and kept playing by the player service. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayDetailActivityTest {

    @Test
    public void showsAndQueuesTheTrack() {
        AppTesting.startApiServer();
        AudioData audio = new AudioData();
        audio.setTitle("海浪的声音");
        audio.setDescription("在路上");
        audio.setAudio_url("http://static.app.example/standin/sea.mp3");
        MusicPlayDetailActivity activity = (MusicPlayDetailActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayDetailActivity.class).putExtra("feed_audio", audio));

        assertEquals("海浪的声音", ((TextView) activity.findViewById(R.id.tv_music_title)).getText().toString());
        assertEquals("在路上", ((TextView) activity.findViewById(R.id.tv_music_author)).getText().toString());
        assertTrue(MusicPlayer.getInstance().getQueue().contains(audio));
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), service.getComponent().getClassName());
    }
}
