/*
 * Covers three media screens. The web screen is checked for the URL it loads from its route extra,
 * and for finishing when no URL is given. The photo browser is launched on the second of two
 * photos, paged back, and long-pressed to save, which must end in a media-scanner broadcast for a
 * non-empty file. The crop screen takes a freshly written JPEG, and the test waits for the
 * PersonBgAlphaEvent it posts over EventBus. That event is captured by this test object, and the
 * test checks it points to a new file and leaves the picked photo untouched.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.event.PersonBgAlphaEvent;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.CropImgActivity;
import cc.qzone.ui.PhotoBrowseActivity;
import cc.qzone.ui.QzoneWebActivity;
import cc.qzone.view.image.HackyViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Web pages, the photo browser and cropping a picture into the personal page's background. */
@RunWith(AppTestRunner.class)
public class MediaScreensTest {

    /**
     * Holds the last background event received. It stays null until the crop screen posts one, and
     * cropsAndSetsTheBackground waits on that change.
     */
    private PersonBgAlphaEvent background;

    /**
     * Called by EventBus only while this object is registered, which happens just around the crop
     * click.
     */
    @Subscribe
    public void onBackground(PersonBgAlphaEvent event) {
        background = event;
    }

    @Test
    public void aWebPageOpensItsLink() {
        // the register tab's privacy link
        QzoneWebActivity activity = AppTesting.route(ARouter.getInstance().build("/base/qzoneWeb").withString("url", "http://hd.app.example/h5/privacy"));
        // The web view must have loaded exactly the url extra passed through the route.
        assertEquals("http://hd.app.example/h5/privacy", Shadows.shadowOf((android.webkit.WebView) activity.findViewById(R.id.QWebView)).getLastLoadedUrl());
        // Routed with no url extra, the web screen finishes itself straight away.
        assertTrue(AppTesting.route(ARouter.getInstance().build("/base/qzoneWeb")).isFinishing());
    }

    @Test
    public void browsesAndSavesPhotos() {
        // the system installs the manifest's providers at start; Robolectric leaves it to the test
        Robolectric.setupContentProvider(OkDownloadProvider.class, "cc.qzone.com.liulishuo.okdownload");
        // and a device has free space where the photo goes (Robolectric's storage reports none)
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile(), 100, 100, 100);
        // Two photo URLs, each with its on-screen rect. The last argument, 1, opens the browser on
        // the second photo, which is why the indicator first reads "2/2".
        PhotoBrowseInfo info = PhotoBrowseInfo.create(Arrays.asList("http://static.app.example/p1.png", "http://static.app.example/p2.png"),
                Arrays.asList(new Rect(0, 0, 10, 10), new Rect(10, 0, 20, 10)), 1);
        PhotoBrowseActivity activity = (PhotoBrowseActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), PhotoBrowseActivity.class).putExtra("photoinfo", info));
        AppTesting.startApiServer();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.dot_indicator)).getText().toString());
        HackyViewPager pager = activity.findViewById(R.id.photo_viewpager);
        // The indicator counts from 1, so page 0 must read "1/2".
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.dot_indicator)).getText().toString());

        // Lets the pager lay out its pages before one of its children is touched.
        AppTesting.advance(100);
        View photo = pager.getChildAt(0);
        long now = android.os.SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP. Advancing 1000 ms then holds the press
        // beyond Android's long-press timeout, and that long press is what opens the save dialog.
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        AppTesting.advance(1000);
        // The dialog opened by the long press holds the save button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rtv_save).performClick();
        // Waits up to 15 s for the "saved to album" toast, since the save finishes off the main
        // thread.
        AppTesting.idleUntil(() -> "图片已保存到相册".equals(AccountTesting.toast()), 15000);
        // saved by the download itself and shown to the gallery (a failed download falls back to the media store)
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The most recent broadcast must be the media-scanner request, and the file it names must
        // hold data.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void cropsAndSetsTheBackground() throws Exception {
        // Signs in first, because the crop screen sets the signed-in user's background.
        AppTesting.signIn("13800000003");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 600×900 JPEG is written to the cache to act as the picked photo. Its size is
            // saved in picked so the end of the test can prove cropping left it unchanged.
            Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        long picked = photo.length();
        // the photo picked for the page's background
        CropImgActivity activity = AppTesting.route(ARouter.getInstance().build("/base/cropImg").withString("photoUrl", photo.getPath()));
        // The crop screen opens with the sb_default control disabled and the rfl_vip panel shown.
        assertFalse(activity.findViewById(R.id.sb_default).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rfl_vip).getVisibility());

        // The test object is registered only for the click and the wait. The finally block
        // unregisters it even when the wait times out, so it cannot keep receiving events in later
        // tests.
        EventBus.getDefault().register(this);
        try {
            AppTesting.advance(100);
            AppTesting.click(activity.findViewById(R.id.rtv_use));
            AppTesting.idleUntil(() -> background != null, 15000);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("设置背景成功", AccountTesting.toast());
        assertTrue(activity.isFinishing());
        // The crop sets an ordinary background rather than a full-screen one.
        assertFalse(background.isFullScreen());
        // the crop is a file of its own; the picked photo stays as it was
        assertFalse(photo.getPath().equals(background.getImgFile()));
        assertTrue(new File(background.getImgFile()).exists());
        assertEquals(picked, photo.length());
    }
}
