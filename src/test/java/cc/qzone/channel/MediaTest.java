/*
 * Drives the publish flow's media screens (adding a link, recording audio, picking photos,
 * recording video and previewing a video) through ARouter routes under Robolectric, with the local
 * API server started before each test. The tests fake the platform around each screen: the
 * clipboard, granted permissions, a microphone source, a back camera with its profile, and the
 * answers of the system photo picker. Each test asserts what the screen hands back: its result
 * code, the extra holding the link, audio, photo paths or video, and whether it finished. The
 * audio source set by tone() is static, so it is cleared after every test.
 */
package cc.qzone.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.VideoData;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.CreateFeedTagActivity;
import cc.qzone.ui.publish.AddLinkActivity;
import cc.qzone.ui.publish.AudioRecordingActivity;
import cc.qzone.ui.publish.MeidaRecrodActivity;
import cc.qzone.ui.publish.PhotoPickerActivity;
import cc.qzone.ui.publish.ReleaseActivity;
import cc.qzone.ui.publish.VideoBrowseActivity;
import cc.qzone.view.LinkCopyPopWindow;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a post carries besides its text: a link, a recording, photos or a video. */
@RunWith(AppTestRunner.class)
public class MediaTest {

    @Before
    public void start() throws Exception {
        // Runs before each test, so every screen that calls the API finds the server up.
        AppTesting.startApiServer();
    }

    @After
    public void quiet() {
        // The shadow's audio source is static; clearing it stops the tone from one recording test
        // feeding a later one.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void addLinkTakesOnlyAWebLinkAndOffersTheCopiedOne() {
        // The clipboard is filled before the screen opens, so the screen finds a copied link as
        // soon as it starts.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "http://www.example.com/copied"));
        // the publish screen's link button
        AddLinkActivity activity = AppTesting.route(ARouter.getInstance().build("/base/publish/addLink"));
        EditText link = activity.findViewById(R.id.et_add_link);
        TextView add = activity.findViewById(R.id.tv_next);
        // Plain text that is not a web link must leave the add button disabled, even after the
        // keyboard's search action.
        link.setText("不是链接");
        link.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(add.isEnabled());

        // The copy offer comes up asynchronously, so the test waits until the latest popup is a
        // LinkCopyPopWindow before reading it.
        AppTesting.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof LinkCopyPopWindow, 10000);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppTesting.visibleTexts(offer.getContentView()).contains("最近复制的链接"));
        // Clicking the offer's content view puts the copied link into the field, which makes the
        // add button usable.
        offer.getContentView().performClick();
        assertEquals("http://www.example.com/copied", link.getText().toString());
        assertTrue(add.isEnabled());

        AppTesting.click(add);
        // 413 is the result code the release screen is given with a link in PublishTest.
        assertEquals(413, shadowOf(activity).getResultCode());
        assertEquals("http://www.example.com/copied", shadowOf(activity).getResultIntent().getStringExtra("result_link"));
    }

    @Test
    public void aPastedLinkIsTheOneAdded() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "http://www.example.com/copied"));
        AddLinkActivity activity = AppTesting.route(ARouter.getInstance().build("/base/publish/addLink"));
        // Waiting for the offer first means the screen has already read the old clipboard, so the
        // paste below is what decides the field's text.
        AppTesting.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof LinkCopyPopWindow, 10000);

        clipboard.setPrimaryClip(ClipData.newPlainText("", "http://www.example.com/pasted"));
        EditText link = activity.findViewById(R.id.et_add_link);
        // Pastes the replaced clipboard through the field's context menu; the result must carry
        // the pasted link, not the one offered earlier.
        link.onTextContextMenuItem(android.R.id.paste);
        assertEquals("http://www.example.com/pasted", link.getText().toString());
        AppTesting.click(activity.findViewById(R.id.tv_next));
        assertEquals("http://www.example.com/pasted", shadowOf(activity).getResultIntent().getStringExtra("result_link"));
    }

    private static void grant(String... permissions) {
        // Grants go to the application shadow, so they must be made before the screen asks for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A microphone that hears a steady tone: 320 bytes (10 ms at 16 kHz) every 5 ms. */
    private static void tone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The real-time sleep paces reads to about one chunk every 5 ms, so a
                    // recording thread that loops on read does not spin.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the thread reading the microphone can see
                    // that it was asked to stop.
                    Thread.currentThread().interrupt();
                }
                // At most 320 bytes per read; with the 16 kHz rate above that is 32000 bytes a
                // second, which the file size check below relies on.
                int n = Math.min(size, 320);
                for (int i = offset; i < offset + n; i++) {
                    // The pattern follows the absolute buffer index, so even positions get 0 and
                    // odd ones 40 whatever the offset.
                    data[i] = (byte) (i % 2 == 0 ? 0 : 40);
                }
                return n;
            }
        });
    }

    @Test
    public void recordingNeedsTwoSecondsThenGoesBackWithItsName() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        tone();
        // the publish screen's recording button
        AudioRecordingActivity activity = AppTesting.route(ARouter.getInstance().build("/base/getAudioInfo"));
        TextView status = activity.findViewById(R.id.tv_status);
        TextView time = activity.findViewById(R.id.tv_time);
        View record = activity.findViewById(R.id.recording);
        assertEquals("点击录音", status.getText().toString());

        AppTesting.click(record);
        assertEquals("点击暂停", status.getText().toString());
        // The recorder reads on a real thread, so real time must pass for bytes to arrive;
        // advance(500) then moves the scheduler clock to time the clip.
        Thread.sleep(100);
        AppTesting.advance(500);
        AppTesting.click(record);
        assertEquals("点击录音", status.getText().toString());
        AppTesting.click(activity.findViewById(R.id.tv_next));
        // A first take of about half a second is too short, so next only shows the minimum-length
        // toast and stays on the screen.
        assertEquals("录音最小时长2秒", ShadowToast.getTextOfLatestToast());

        AppTesting.advance(500);
        AppTesting.click(record);
        // Recording resumes and runs in real time until the clock label reads 00:02; only then is
        // the take long enough to go on.
        AppTesting.idleUntil(() -> "00:02".equals(time.getText().toString()), 10000);
        AppTesting.click(record);
        AppTesting.advance(500);
        AppTesting.click(activity.findViewById(R.id.tv_next));
        // Going on with a long enough take asks for a name in a dialog, and confirming it finishes
        // the screen.
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_input)).setText("晚风");
        AppTesting.click(name.findViewById(R.id.tv_dialog_ok));

        assertTrue(activity.isFinishing());
        assertEquals(411, shadowOf(activity).getResultCode());
        AudioData audio = (AudioData) shadowOf(activity).getResultIntent().getSerializableExtra("result_audio");
        assertEquals("晚风", audio.getTitle());
        // At 32000 bytes a second, two seconds is 64000 bytes, so the saved file must hold more
        // than two seconds of the tone.
        assertTrue(new File(audio.getQury_url()).length() > 2 * 32000);
    }

    @Test
    public void recordingWaitsForItsPermissions() {
        // No permissions are granted here, so clicking record must leave the status on its initial
        // text.
        AudioRecordingActivity activity = AppTesting.route(ARouter.getInstance().build("/base/getAudioInfo"));
        AppTesting.click(activity.findViewById(R.id.recording));
        assertEquals("点击录音", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
    }

    /** Picks the photos in the screen's photo tab, the way the system picker would answer. */
    private static void pick(Activity activity, String... paths) {
        AppTesting.click(activity.findViewById(R.id.bt_pick_photo));
        // The photo button must start the picker library's own activity, not the app's screen of
        // the same simple name.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(me.iwf.photopicker.PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        for (String path : paths) {
            picked.add(path);
        }
        // Delivers the picker's answer to the screen as if the picker had returned RESULT_OK with
        // the chosen paths.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
    }

    @Test
    public void photoPickerHandsBackThePickedPhotos() {
        // the cover of a new topic, one photo
        CreateFeedTagActivity create = AppTesting.route(ARouter.getInstance().build("/base/createFeedTag").withString("feedTagName", ""));
        AppTesting.click(create.findViewById(R.id.iv_feed_tag_cover));
        // Clicking the cover opens the app's photo screen, which shows a count of 0 selected out
        // of a limit of 1 for a cover.
        PhotoPickerActivity activity = AppTesting.launchNext();
        assertEquals("已选 0 张，最多 1 张", ((TextView) activity.findViewById(R.id.tv_photo_count)).getText().toString());
        pick(activity, "/sdcard/a.jpg");
        assertTrue(activity.isFinishing());
        // 410 with the paths in SELECTED_PHOTOS is what the release screen is given for photos in
        // PublishTest.
        assertEquals(410, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/a.jpg", shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS").get(0));
    }

    @Test
    public void photoOrVideoScreenSwitchesToTheRecorderOnceAllowed() {
        // the publish screen's photo and video button
        MeidaRecrodActivity activity = AppTesting.route(ARouter.getInstance().build("/base/getMediaInfo"));
        View photos = activity.findViewById(R.id.bt_pick_photo);
        assertTrue(photos.isShown());
        View tabs = activity.findViewById(R.id.bottomBar);
        assertEquals("[照片, 视频]", AppTesting.visibleTexts(tabs).toString());

        // Child 1 is the video tab, by the tab order asserted just above; without permissions the
        // photo pane stays shown.
        AppTesting.click(((android.view.ViewGroup) tabs).getChildAt(1));
        assertTrue(photos.isShown());
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Going to photos and back selects the video tab again, this time with permissions
        // granted, and the recorder replaces the photo pane.
        AppTesting.click(((android.view.ViewGroup) tabs).getChildAt(0));
        AppTesting.click(((android.view.ViewGroup) tabs).getChildAt(1));
        assertFalse(photos.isShown());
        assertTrue(activity.findViewById(R.id.record_video).isShown());

        AppTesting.click(((android.view.ViewGroup) tabs).getChildAt(0));
        pick(activity, "/sdcard/b.jpg", "/sdcard/c.jpg");
        // After the detour through video, picking two photos still hands both back with 410.
        assertEquals(410, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS").size());
    }

    /** The photo-or-video screen on its video tab, with a back camera and its profile. */
    private static MeidaRecrodActivity videoRecorder() {
        // The recorder needs the camera, microphone and storage permissions, mounted external
        // storage and a camera at index 0 before it opens.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The high-quality profile for camera 0: 720p H.264 in MPEG-4 with AAC audio, so the
        // recorder finds settings to record with.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                4000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 2));
        MeidaRecrodActivity activity = AppTesting.route(ARouter.getInstance().build("/base/getMediaInfo"));
        // Child 1 of the bottom bar is the video tab, as in the test above.
        AppTesting.click(((android.view.ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(1));
        // the host reports the window as not shown, and a hidden chronometer does not tick
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        return activity;
    }

    @Test
    public void videoRecorderNeedsThreeSecondsBeforeGoingOn() {
        MeidaRecrodActivity activity = videoRecorder();
        View record = activity.findViewById(R.id.record_video);
        View next = activity.findViewById(R.id.record_next);

        // A one-second clip keeps next hidden; a second clip of three seconds brings up both next
        // and the button that deletes the last clip.
        AppTesting.click(record);
        AppTesting.advance(1000);
        AppTesting.click(record);
        assertFalse(next.isShown());
        AppTesting.click(record);
        AppTesting.advance(3000);
        AppTesting.click(record);
        assertTrue(next.isShown());
        assertTrue(activity.findViewById(R.id.delete_video).isShown());

        AppTesting.click(next);
        // the clips are joined off the main thread
        AppTesting.idleUntil(activity::isFinishing, 10000);
        // 412 with a VideoData under result_video is what the release screen takes for a video in
        // PublishTest.
        assertEquals(412, shadowOf(activity).getResultCode());
        VideoData clip = (VideoData) shadowOf(activity).getResultIntent().getSerializableExtra("result_video");
        assertTrue(clip.getVideo_url().endsWith(".mp4"));
    }

    @Test
    public void deletingTheLastClipKeepsTheTimeOfTheOthers() {
        MeidaRecrodActivity activity = videoRecorder();
        View record = activity.findViewById(R.id.record_video);
        TextView time = activity.findViewById(R.id.record_time);
        // Two clips of 3.5 s and 2.2 s make 5.7 s, which the clock shows as 00:05, so whole
        // seconds are shown and the rest is dropped.
        AppTesting.click(record);
        AppTesting.advance(3500);
        AppTesting.click(record);
        AppTesting.click(record);
        AppTesting.advance(2200);
        AppTesting.click(record);
        assertEquals("00:05", time.getText().toString());

        // Deleting asks for confirmation; afterwards only the 3.5 s clip is left, shown as 00:03,
        // still long enough to keep next visible.
        AppTesting.click(activity.findViewById(R.id.delete_video));
        AppTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        assertEquals("00:03", time.getText().toString());
        assertTrue(activity.findViewById(R.id.record_next).isShown());
    }

    @Test
    public void deletingTheVideoInItsPreviewTakesItOffThePost() throws Exception {
        AppTesting.signIn("13800000001");
        ReleaseActivity release = AppTesting.route(ARouter.getInstance().build("/base/release"));
        VideoData video = new VideoData();
        video.setVideo_url("/sdcard/qZone/video/a.mp4");
        // Request code 4100 with result 412 puts the video on the post, as when the recorder
        // returns.
        shadowOf(release).callOnActivityResult(4100, 412, new Intent().putExtra("result_video", video));
        assertEquals(View.VISIBLE, release.findViewById(R.id.video_feed_view).getVisibility());

        // The preview is launched on its own, not from the release screen, and no result is passed
        // back by the test, yet deleting there must hide the video on the release screen.
        VideoBrowseActivity browse = (VideoBrowseActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), VideoBrowseActivity.class).putExtra("video_path", video.getVideo_url()));
        AppTesting.click(browse.findViewById(R.id.ic_delete));
        assertTrue(browse.isFinishing());
        assertEquals(View.GONE, release.findViewById(R.id.video_feed_view).getVisibility());
    }
}
