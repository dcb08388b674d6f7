/*
 * Checks the rules of topic choice and the release screen, plus the failure view of an unknown
 * topic, with the local API server running and a user signed in. TopicAdapter is exercised
 * directly through a listener that records its reports in order; the release screen is opened
 * either by route with a feed_tags list or by a deep link whose feed_tag[] value is an id and a
 * name joined by a bar. The tests cover the one-topic limit and the fallback to the default topic,
 * anonymous posting, removing the topic, the confirmation when a post's kind is changed, and a
 * topic id the server does not know.
 */
package cc.qzone.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.TopicAdapter;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.FeedTagDetailActivity;
import cc.qzone.ui.publish.ReleaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the topic picker and the release screen keep, and what an unknown topic shows. */
@RunWith(AppTestRunner.class)
public class RulesTest {

    @Before
    public void login() throws Exception {
        AppTesting.startApiServer();
        AppTesting.signIn("13800000001");
    }

    /** Records what the topic list reports. */
    static class Listener implements TopicAdapter.ClickfeedListener {
        /**
         * Each topic change is recorded as the topic name plus its change count, and each message
         * as its text, in the order reported.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void showFeedTag(String feedTagId) {
        }

        @Override
        public void lableChanged(FeedTag feedTag, int changeCount) {
            calls.add(feedTag.getName() + " " + changeCount);
        }

        @Override
        public void clickNoFind() {
        }

        @Override
        public void showMessage(String message) {
            calls.add(message);
        }
    }

    @Test
    public void pickerHoldsOneTagAndFallsBackToTheDefault() {
        TopicAdapter adapter = new TopicAdapter(new ArrayList<MultiItemEntity>());
        Listener listener = new Listener();
        adapter.setClickfeedListener(listener);
        // The default topic has an empty id and is selected when nothing else is.
        FeedTag byDefault = new FeedTag("", "随便聊聊");
        adapter.setSelectTag(Collections.singletonList(byDefault));
        assertEquals(Collections.singletonList(byDefault), adapter.getSelectTags());

        adapter.setSelectFeedTag(new FeedTag("4", "深夜食堂"));
        // The second pick is refused with the limit message, so the calls are the first topic's
        // change by 1 and that message.
        adapter.setSelectFeedTag(new FeedTag("5", "在路上"));
        assertEquals("[深夜食堂 1, 最多添加1个话题哟]", listener.calls.toString());
        assertTrue(adapter.isIncude("4"));
        // Picking a topic drops the default: topic 4 is selected and the empty id is not.
        assertFalse(adapter.isIncude(""));

        adapter.removeSelectTag("4");
        assertEquals(Collections.singletonList(byDefault), adapter.getSelectTags());
        // Removing the only picked topic reports a change of -1 and brings the default back.
        assertEquals("深夜食堂 -1", listener.calls.get(2));
    }

    /** The publish screen as a topic's page opens it, on that topic. */
    private static ReleaseActivity release(FeedTag tag) {
        return AppTesting.route(ARouter.getInstance().build("/base/release").withSerializable("feed_tags", new ArrayList<>(Collections.singletonList(tag))));
    }

    @Test
    public void aTopicLinkWithMoreParametersNamesItsTopic() {
        ReleaseActivity activity = (ReleaseActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class)
                .setData(Uri.parse("qzone://www.app-host.example/base/release?feed_tag[]=3|%E6%AF%8F%E6%97%A5%E4%B8%80%E7%AC%91&from=share")));
        assertEquals("[每日一笑]", AppTesting.visibleTexts(activity.findViewById(R.id.fl_label)).toString());
    }

    @Test
    public void onlyATopicThatAllowsItOffersAnonymousPosting() throws Exception {
        ReleaseActivity plain = (ReleaseActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class)
                .setData(Uri.parse("qzone://www.app-host.example/base/release?feed_tag[]=3|每日一笑")));
        assertTrue(AppTesting.visibleTexts(plain.findViewById(R.id.fl_label)).contains("每日一笑"));
        // A topic from a link carries no anonymous flag, so the anonymous box is hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.cb_anonymous).getVisibility());

        FeedTag secret = new FeedTag("1", "暗恋日记");
        secret.setIs_allow_anonymous("1");
        ReleaseActivity activity = release(secret);
        CheckBox anonymous = activity.findViewById(R.id.cb_anonymous);
        // A topic that allows anonymous posts shows the box already checked, with its tip.
        assertTrue(anonymous.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());

        ((EditText) activity.findViewById(R.id.et_upload_content)).setText("不想让他知道");
        activity.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(activity::isFinishing, 10000);
        boolean found = false;
        for (com.google.gson.JsonElement e : AppTesting.post("/feed/default/get-new-feed-by-feed-tag?feed_tag_id=1").getAsJsonArray("data")) {
            if ("不想让他知道".equals(e.getAsJsonObject().get("text").getAsString())) {
                // The stored feed under topic 1 must be marked anonymous.
                assertEquals("1", e.getAsJsonObject().get("is_anonymous").getAsString());
                found = true;
            }
        }
        assertTrue(found);
    }

    @Test
    public void removingTheTopicBringsBackTheAddButton() {
        ReleaseActivity activity = release(new FeedTag("3", "每日一笑"));
        ViewGroup label = activity.findViewById(R.id.fl_label);
        assertEquals("[每日一笑]", AppTesting.visibleTexts(label).toString());
        // The topic's label view is tagged with the topic id; clicking it removes the topic and
        // only the add-topic label is left.
        label.findViewWithTag("3").performClick();
        assertEquals("[添加话题]", AppTesting.visibleTexts(label).toString());
    }

    @Test
    public void switchingFromPhotosToALinkAsksFirst() throws Exception {
        ReleaseActivity activity = AppTesting.route(ARouter.getInstance().build("/base/release"));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        // An empty file is enough to count as a picked photo here.
        photo.createNewFile();
        ArrayList<String> photos = new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()));
        shadowOf(activity).callOnActivityResult(4100, 410, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // Choosing the link kind after photos were added asks first whether to drop the photos or
        // video.
        activity.findViewById(R.id.rb_link).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_content);
        assertEquals("确认放弃已添加的图片/视频信息吗？", tip.getText().toString());
    }

    @Test
    public void anUnknownTopicShowsTheFailureView() {
        // The server knows no topic 999, so the page shows the failure text and keeps the
        // topic-name row invisible.
        FeedTagDetailActivity activity = AppTesting.route(ARouter.getInstance().build("/feedtag/detail").withString("feedTagId", "999"));
        View root = activity.findViewById(android.R.id.content);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("请求出错，点击前往意见箱反馈"), 10000);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_feedTag_name).getVisibility());
    }
}
