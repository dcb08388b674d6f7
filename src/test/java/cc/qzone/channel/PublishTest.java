/*
 * Publishes posts of each kind (text, photos, link, audio and video) from the release screen
 * opened on topic 2, after signing in against the local API server. Media enter the screen through
 * callOnActivityResult with the request and result codes that the screens in MediaTest return, so
 * each test starts where those end. After tapping next, each test waits for the screen to finish
 * and then asks the server for topic 2's newest feeds to check what was stored; some also check
 * the home list or the feed's page. The last test makes the photo upload fail and checks that the
 * post can be sent again.
 */
package cc.qzone.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed.data.VideoData;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.feed.FeedDetailActivity;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.ui.publish.ReleaseActivity;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publishing from the release screen, against the API stand-in. */
@RunWith(AppTestRunner.class)
public class PublishTest {

    @Before
    public void login() throws Exception {
        // Every test publishes, so a signed-in user is needed before the screen opens.
        AppTesting.startApiServer();
        AppTesting.signIn("13800000001");
    }

    /**
     * Puts the release screen on one topic, passed as the feed_tags list.
     */
    private ReleaseActivity open(FeedTag tag) {
        ArrayList<FeedTag> tags = new ArrayList<>();
        tags.add(tag);
        // as a topic's page offers to publish in it
        return AppTesting.route(ARouter.getInstance().build("/base/release").withSerializable("feed_tags", tags));
    }

    /** The feed of tag 2 whose text is text, or null. */
    private static JsonObject feedOfTag(String text) throws Exception {
        // Scans topic 2's newest feeds and returns the first whose text field equals the given
        // text; null when none match.
        for (JsonElement e : AppTesting.post("/feed/default/get-new-feed-by-feed-tag?feed_tag_id=2").getAsJsonArray("data")) {
            if (text.equals(e.getAsJsonObject().get("text").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void textFeedIsPublishedUnderItsTopic() throws Exception {
        ReleaseActivity activity = open(new FeedTag("2", "分手以后"));
        TextView next = activity.findViewById(R.id.tv_next);
        // Next is disabled until there is content; the label area shows the topic it was opened
        // on.
        assertFalse(next.isEnabled());
        assertTrue(AppTesting.visibleTexts(activity.findViewById(R.id.fl_label)).contains("分手以后"));

        ((EditText) activity.findViewById(R.id.et_upload_content)).setText("今天也要开心");
        assertTrue(next.isEnabled());
        next.performClick();

        AppTesting.idleUntil(activity::isFinishing, 10000);
        JsonObject feed = feedOfTag("今天也要开心");
        // A post with text only is stored with type image and is not anonymous, as the topic here
        // does not enable that.
        assertEquals("image", feed.get("type").getAsString());
        assertEquals("0", feed.get("is_anonymous").getAsString());
    }

    private static String file(String name) throws Exception {
        // Writes four bytes into the cache directory, replacing any earlier file of that name, and
        // returns its absolute path; the upload only needs a file that exists.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        return file.getAbsolutePath();
    }

    @Test
    public void photoFeedUploadsItsPicturesThenPublishes() throws Exception {
        ReleaseActivity activity = open(new FeedTag("2", "分手以后"));
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file("a.jpg"));
        photos.add(file("b.jpg"));
        // 4100 with 410 is how the photo screens hand back paths; the grid then holds three cells
        // for two photos, and a post with photos can go on.
        shadowOf(activity).callOnActivityResult(4100, 410, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_feed_view).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        TextView next = activity.findViewById(R.id.tv_next);
        assertTrue(next.isEnabled());

        ((EditText) activity.findViewById(R.id.et_upload_content)).setText("两张照片");
        next.performClick();
        // The photos are uploaded first and the feed is published afterwards; the stored feed must
        // list both images.
        AppTesting.idleUntil(activity::isFinishing, 15000);
        assertEquals(2, feedOfTag("两张照片").getAsJsonArray("image").size());
    }

    @Test
    public void linkFeedCarriesTheParsedLink() throws Exception {
        ReleaseActivity activity = open(new FeedTag("2", "分手以后"));
        // 413 is the add-link screen's result code; the link card appears and the test waits for
        // its title to show the URL.
        shadowOf(activity).callOnActivityResult(413, 413, new Intent().putExtra("result_link", "http://www.example.com/a"));
        TextView title = activity.findViewById(R.id.link_title);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.link_feed_view).getVisibility());
        AppTesting.idleUntil(() -> "http://www.example.com/a".equals(title.getText().toString()), 10000);

        activity.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(activity::isFinishing, 10000);
        JsonObject feed = null;
        // Feeds are matched on quote_url instead of text, since this post has no text; the last
        // match is kept.
        for (JsonElement e : AppTesting.post("/feed/default/get-new-feed-by-feed-tag?feed_tag_id=2").getAsJsonArray("data")) {
            if (e.getAsJsonObject().has("quote_url") && "http://www.example.com/a".equals(e.getAsJsonObject().get("quote_url").getAsString())) {
                feed = e.getAsJsonObject();
            }
        }
        assertEquals("webpage", feed.get("type").getAsString());
    }

    /** Home's recommend list, which holds every new feed (publishing leads to the followed users' feeds). */
    private static View homeList() {
        // Publishing opens another screen; taking it off the started queue keeps it out of the way
        // before home is routed.
        AppTesting.nextStartedActivity();
        return AppTesting.<HomeActivity>route(ARouter.getInstance().build("/base/home")).getWindow().getDecorView();
    }

    @Test
    public void audioFeedUploadsTheRecordingWithItsName() throws Exception {
        ReleaseActivity activity = open(new FeedTag("2", "分手以后"));
        AudioData audio = new AudioData();
        audio.setQury_url(file("a.wav"));
        audio.setTitle("晚安");
        audio.setType(1);
        // 411 is the audio screen's result code; the title field starts from the recording's name
        // and is edited before publishing.
        shadowOf(activity).callOnActivityResult(411, 411, new Intent().putExtra("result_audio", audio));
        EditText name = activity.findViewById(R.id.et_audio_title);
        assertEquals("晚安", name.getText().toString());
        name.setText("晚安曲");
        ((EditText) activity.findViewById(R.id.et_upload_content)).setText("听听这个");

        activity.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(activity::isFinishing, 15000);
        assertEquals("audio", feedOfTag("听听这个").get("type").getAsString());
        // with its audio card
        AppTesting.waitForTexts(homeList(), "听听这个", "晚安曲");
    }

    @Test
    public void videoFeedShowsItsVideoWithTheFirstFrameAsCover() throws Exception {
        ReleaseActivity activity = open(new FeedTag("2", "分手以后"));
        VideoData video = new VideoData();
        video.setVideo_url(file("a.mp4"));
        // the clip that the recorder hands back
        shadowOf(activity).callOnActivityResult(4100, 412, new Intent().putExtra("result_video", video));
        ((EditText) activity.findViewById(R.id.et_upload_content)).setText("看看这段");
        activity.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(activity::isFinishing, 15000);

        // the home list and the feed's page show its video row
        AppTesting.waitForTexts(homeList(), "看看这段");
        JsonObject feed = feedOfTag("看看这段");
        // Opens the feed's page by its feed_id the way the app does, then launches the activity
        // that call started.
        CommUtils.goFeedDetail(RuntimeEnvironment.getApplication(), feed.get("feed_id").getAsString(), false, false);
        FeedDetailActivity page = AppTesting.launchNext();
        AppTesting.waitForTexts(page.getWindow().getDecorView(), "看看这段");
        // its cover is the object store's picture of the video's first frame
        assertNotNull(ImageIO.read(new URL(feed.getAsJsonObject("video").get("image_url").getAsString())));
    }

    @Test
    public void aFailedUploadIsToldAndThePostCanBeSentAgain() throws Exception {
        ReleaseActivity activity = open(new FeedTag("2", "分手以后"));
        ArrayList<String> photos = new ArrayList<>();
        // The file is named but never written, so uploading it fails.
        photos.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getAbsolutePath());
        shadowOf(activity).callOnActivityResult(4100, 410, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        activity.findViewById(R.id.tv_next).performClick();

        // The failure is told in a toast and the screen stays open with the post.
        AppTesting.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("图片上传失败"), 10000);
        assertFalse(activity.isFinishing());
        // With the toasts cleared, any new toast after a second tap shows that the post was tried
        // again.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
    }
}
