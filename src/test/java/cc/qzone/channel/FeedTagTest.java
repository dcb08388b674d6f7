/*
 * Tests feed tag screens against the API server, signed in as account 13800000001 before each
 * test. The detail page's follow button is checked against the server's is_followed flag. The
 * create screen is driven by a simulated photo-picker result and checked through its result code
 * and the server's copy of the tag. The share card, the index and the list screens are checked by
 * the texts they show. Some steps hand results straight to onActivityResult with the request and
 * result codes the screens use.
 */
package cc.qzone.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.CreateFeedTagActivity;
import cc.qzone.ui.channel.FeedTagDetailActivity;
import cc.qzone.ui.channel.FeedTagShareCardActivity;
import cc.qzone.ui.feed_tag.FeedTagIndexActivity;
import cc.qzone.ui.feed_tag.FeedTagListActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feed tags: their detail page, creating one, the share card, the index and the lists. */
@RunWith(AppTestRunner.class)
public class FeedTagTest {

    @Before
    public void login() throws Exception {
        AppTesting.startApiServer();
        AppTesting.signIn("13800000001");
    }

    /**
     * Returns is_followed for the tag as the server reports it right now. The follow test treats
     * the value as 0 or 1.
     */
    private static int followed(String feedTagId) throws Exception {
        return AppTesting.post("/feed_tag/default/get-feed-tag-info?feed_tag_id=" + feedTagId)
                .getAsJsonObject("data").get("is_followed").getAsInt();
    }

    @Test
    public void detailShowsTheTagAndFollowsIt() throws Exception {
        FeedTagDetailActivity activity = AppTesting.route(ARouter.getInstance().build("/feedtag/detail").withString("feedTagId", "3"));
        TextView name = activity.findViewById(R.id.tv_feed_tag_name);
        AppTesting.idleUntil(() -> "每日一笑".equals(name.getText().toString()), 10000);
        assertEquals("今天你笑了吗", ((TextView) activity.findViewById(R.id.tv_feed_tag_des)).getText().toString());
        // before is read only after the page has loaded. If before is 0, the first click is
        // expected to make it 1 and the second to bring it back to 0, and the reverse if it starts
        // at 1.
        int before = followed("3");

        activity.findViewById(R.id.iv_follow_feedtag_tag).performClick();
        AppTesting.idleUntil(() -> followed("3") == 1 - before, 10000);
        // Lets pending work finish before the second click, so the two toggles are handled in
        // order.
        AppTesting.settle();
        activity.findViewById(R.id.iv_follow_feedtag_tag).performClick();
        AppTesting.idleUntil(() -> followed("3") == before, 10000);
    }

    /**
     * Writes three bytes to cover.jpg in the cache directory and returns its absolute path. Only
     * the path is handed to the screen.
     */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file.getAbsolutePath();
    }

    @Test
    public void createChecksItsFieldsThenUploadsTheCoverAndCreatesTheTag() throws Exception {
        // An empty feedTagName extra starts the form blank, so the first add click fails on the
        // missing name.
        CreateFeedTagActivity activity = AppTesting.route(ARouter.getInstance().build("/base/createFeedTag").withString("feedTagName", ""));
        activity.findViewById(R.id.bt_add).performClick();
        assertEquals("请填写话题名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_feed_tag_name)).setText("周末去哪");
        ((EditText) activity.findViewById(R.id.et_feed_tag_des)).setText("分享周末去处");
        AppTesting.advance(1000);
        activity.findViewById(R.id.bt_add).performClick();
        assertEquals("请选择话题封面", ShadowToast.getTextOfLatestToast());

        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture());
        // Stands in for the photo picker's reply: request and result code 410 with the file path
        // in SELECTED_PHOTOS.
        shadowOf(activity).callOnActivityResult(410, 410, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        AppTesting.advance(1000);
        activity.findViewById(R.id.bt_add).performClick();

        // The upload and the create request are awaited until the screen finishes, up to 15000.
        // The result code is then 403 with the new tag in "create_feed_tag".
        AppTesting.idleUntil(activity::isFinishing, 15000);
        assertEquals(403, shadowOf(activity).getResultCode());
        FeedTag created = (FeedTag) shadowOf(activity).getResultIntent().getSerializableExtra("create_feed_tag");
        assertEquals("周末去哪", created.getName());
        JsonObject tag = AppTesting.post("/feed_tag/default/get-feed-tag-info?feed_tag_id=" + created.getFeed_tag_id()).getAsJsonObject("data");
        assertEquals("分享周末去处", tag.get("intro").getAsString());
        // The founder is uid 1, the account signed in before the test.
        assertEquals("1", tag.get("founder_uid").getAsString());
    }

    @Test
    public void shareCardShowsTheTagAndCyclesItsBackground() {
        FeedTag tag = new FeedTag("4", "深夜食堂");
        tag.setIntro("晒晒你的夜宵");
        FeedTagShareCardActivity activity = AppTesting.route(ARouter.getInstance().build("/base/feedtag/shareCard").withSerializable("feed_tag", tag));
        View card = activity.findViewById(R.id.ll_share_card);
        List<String> texts = AppTesting.visibleTexts(card);
        // The card lists the name with a "# " prefix, then the follower line, then the intro, in
        // that order.
        assertEquals("# 深夜食堂", texts.get(0));
        assertEquals("目前还没有人关注", texts.get(1));
        assertEquals("晒晒你的夜宵", texts.get(2));
        assertTrue(((ImageView) activity.findViewById(R.id.iv_tag_qrcode)).getDrawable() instanceof BitmapDrawable);

        // Backgrounds are compared by identity, so a new drawable object passes even if it looks
        // the same.
        Object first = card.getBackground();
        activity.findViewById(R.id.img_change_bg).performClick();
        assertFalse(first == card.getBackground());
    }

    @Test
    public void indexShowsTheSectionsFromTheServer() {
        FeedTagIndexActivity activity = AppTesting.route(ARouter.getInstance().build("/base/feedTagIndex"));
        View list = activity.findViewById(R.id.rv_main);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(list).contains("今日最热🔥"), 10000);
        List<String> texts = AppTesting.visibleTexts(list);
        assertTrue(texts.contains("我创建的话题"));
        assertTrue(texts.contains("创建话题"));
        assertTrue(texts.contains("暗恋日记"));

        // a tag made on the create screen joins the user's own tags
        shadowOf(activity).callOnActivityResult(403, 403, new Intent().putExtra("create_feed_tag", new FeedTag("99", "刚刚创建")));
        // The main looper is idled so the index list redraws with the added tag before its texts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTesting.visibleTexts(list).contains("刚刚创建"));
    }

    @Test
    public void listOfTodaysTopTags() {
        // type 3 selects the top-of-today list, which is also what sets the title checked next.
        FeedTagListActivity activity = AppTesting.route(ARouter.getInstance().build("/base/feedTagList").withInt("type", 3));
        assertEquals("今日最热🔥", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        View list = activity.findViewById(R.id.fragment_container);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(list).contains("每日一笑"), 10000);
        assertNotNull(activity.findViewById(R.id.rv_feed_tag));
    }
}
