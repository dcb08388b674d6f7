/*
 * Tests OssUtil.uploadData through the EventBus. The test instance registers before each test and
 * collects every UploadImageTypeCommentEvent into a list; each test then waits until at least one
 * event has arrived. A stored picture must yield a success event whose image id equals its
 * address, and that address must serve back the written bytes. A path with no file behind it must
 * yield a failure event. Unregistering after each test keeps a finished instance from receiving
 * later events.
 */
package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.qzone.event.UploadImageTypeCommentEvent;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.utils.OssUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Uploading a comment's pictures: stored files come back as their addresses; a missing file fails. */
@RunWith(AppTestRunner.class)
public class OssUtilTest {

    /**
     * Filled by the subscriber below and read by the waits; a fresh list exists per test instance.
     */
    private final List<UploadImageTypeCommentEvent> events = new ArrayList<>();

    @Subscribe
    public void onUpload(UploadImageTypeCommentEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        AppTesting.startApiServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void storesThePicturesAndReportsTheirAddresses() throws Exception {
        File picture = File.createTempFile("comment", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Four known bytes, so the download below can check both the count and the last byte.
            out.write(new byte[]{1, 2, 3, 4});
        }
        OssUtil.uploadData(null, 6, Collections.singletonList(picture.getPath()));
        AppTesting.idleUntil(() -> !events.isEmpty(), 15000);

        assertTrue(events.get(0).isSc());
        String url = events.get(0).getImages().get(0).getImage_url();
        // The reported id and address are the same string.
        assertEquals(url, events.get(0).getImages().get(0).getImage_id());
        try (InputStream in = new URL(url).openStream()) {
            byte[] stored = new byte[4];
            // A single read into a four-byte buffer must return all four bytes, and stored[3] must
            // be the last byte written, 4.
            assertEquals(4, in.read(stored));
            assertEquals(4, stored[3]);
        }
    }

    @Test
    public void aMissingFileFailsTheUpload() {
        OssUtil.uploadData(null, 6, Collections.singletonList("/no/such/picture.png"));
        AppTesting.idleUntil(() -> !events.isEmpty(), 15000);
        assertFalse(events.get(0).isSc());
    }
}
