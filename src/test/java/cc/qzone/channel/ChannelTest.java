/*
 * Tests the channel and topic screens: the index of all topics, the home page's channel tab, the
 * channel list and the tag picker. Before each test the API server is started and account
 * 13800000001 is signed in. Rows are found by the texts they show and clicked, and then the test
 * waits for server data to appear. It also checks the outcome through an EventBus event or through
 * the activity result code and extras. The picker finishes at once on a tag check when it starts
 * with no tags chosen, but waits for the ensure button when a tag was passed in.
 */
package cc.qzone.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.event.SelectTopicEvent;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.ChannelIndexActivity;
import cc.qzone.ui.channel.ChannelListActivity;
import cc.qzone.ui.channel.ChannelSelectAcivity;
import cc.qzone.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Channels and their topics: the index of all topics, the channel list and the topic picker. */
@RunWith(AppTestRunner.class)
public class ChannelTest {

    /**
     * The server must be started before signIn, which is expected to reach it.
     */
    @Before
    public void login() throws Exception {
        AppTesting.startApiServer();
        AppTesting.signIn("13800000001");
    }

    /** Clicks the row of list that shows text. */
    private static void click(RecyclerView list, String text) {
        // Only the list's current child views are searched, so a row scrolled out of view is not
        // found. The first matching row is clicked, and no match fails with the texts that are
        // visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTesting.visibleTexts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppTesting.visibleTexts(list));
    }

    @Test
    public void indexShowsEachChannelsTagsByTopic() {
        ChannelIndexActivity activity = AppTesting.route(ARouter.getInstance().build("/base/channelIndex"));
        // The tabs come from the server, so the test waits for a known channel before reading the
        // pager.
        View tabs = activity.findViewById(R.id.tabLayout);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(tabs).contains("生活"), 10000);
        assertEquals("全部话题", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        View pager = activity.findViewById(R.id.viewPager);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(pager).contains("暗恋日记"), 10000);

        click((RecyclerView) pager.findViewById(R.id.rv_topic), "失恋");
        // Both conditions are needed: the picked topic's tag must appear, and the previous topic's
        // tag must be gone.
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(pager).contains("分手以后")
                && !AppTesting.visibleTexts(pager).contains("暗恋日记"), 10000);
    }

    /** The first view with id under view that shows text, or null. */
    private static View find(View view, int id, String text) {
        // Searches depth-first, testing a view before its children, so the outermost match is
        // returned. A match needs both the id and the text among what visibleTexts reports for
        // that view.
        if (view.getId() == id && AppTesting.visibleTexts(view).contains(text)) {
            return view;
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTopicPickedOnTheHomeChannelTabOpensOnlyItsChannel() {
        HomeActivity home = AppTesting.route(ARouter.getInstance().build("/base/home"));
        View root = home.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("情感"), 15000);
        // on the channel tab 情感 the topic 失恋, then all topics
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Several pages can hold an rv_topic list, so find picks the one that shows the topic.
        AppTesting.idleUntil(() -> find(root, R.id.rv_topic, "失恋") != null, 15000);
        click((RecyclerView) find(root, R.id.rv_topic, "失恋"), "失恋");
        AppTesting.click(home.findViewById(R.id.img_upload));
        ChannelIndexActivity index = AppTesting.launchNext();

        // 情感 lists the tags of 失恋, 搞笑 those of its own topic
        View pager = index.findViewById(R.id.viewPager);
        // The two tag lists sit in separate pager pages, and both must be laid out before they are
        // compared.
        AppTesting.idleUntil(() -> find(pager, R.id.rv_feed_tag, "分手以后") != null
                && find(pager, R.id.rv_feed_tag, "每日一笑") != null, 15000);
        // The 搞笑 page's list must not contain 失恋's tag, which shows the picked topic was applied
        // to its own channel only.
        assertTrue(!AppTesting.visibleTexts(find(pager, R.id.rv_feed_tag, "每日一笑")).contains("分手以后"));
    }

    /** Keeps the topic the channel list picks. */
    public static class TopicCatcher {
        /**
         * Stays null until an event arrives, and a later event replaces the earlier one.
         */
        SelectTopicEvent event;

        /**
         * With EventBus's default posting mode, this runs on the posting thread. The field is
         * therefore set by the time the click returns, and the asserts right after the click can
         * read it.
         */
        @Subscribe
        public void on(SelectTopicEvent event) {
            this.event = event;
        }
    }

    @Test
    public void channelListHandsOnThePickedTopic() {
        TopicCatcher catcher = new TopicCatcher();
        // Registering before the screen opens ensures the pick cannot be posted before a
        // subscriber exists. Unregistering in finally keeps the default bus free of this catcher
        // for later tests.
        EventBus.getDefault().register(catcher);
        try {
            ChannelListActivity activity = AppTesting.route(ARouter.getInstance().build("/base/channelList"));
            RecyclerView list = activity.findViewById(R.id.rv_channel_list);
            AppTesting.idleUntil(() -> AppTesting.visibleTexts(list).contains("旅行"), 10000);
            assertTrue(AppTesting.visibleTexts(list).contains("情感"));

            click(list, "失恋");
            // Topic 失恋 is expected to carry channel id "1" and topic id "2".
            assertEquals("1", catcher.event.channelId);
            assertEquals("2", catcher.event.topicId);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickerReturnsTheCheckedTag() {
        // An empty feedTags list starts the picker with nothing chosen, which lets a single check
        // finish it.
        ChannelSelectAcivity activity = AppTesting.route(ARouter.getInstance().build("/base/addFeedTag").withSerializable("feedTags", new ArrayList<FeedTag>()));
        RecyclerView channels = activity.findViewById(R.id.rv_channel);
        RecyclerView topics = activity.findViewById(R.id.rv_topic);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(channels).contains("生活")
                && AppTesting.visibleTexts(topics).contains("推荐"), 10000);

        click(channels, "生活");
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(topics).contains("美食"), 10000);
        assertTrue(AppTesting.visibleTexts(topics).contains("深夜食堂"));
        // Only the tag checkboxes bound to visible rows are searched, and the one named 深夜食堂 is
        // clicked.
        for (int i = 0; i < topics.getChildCount(); i++) {
            View box = topics.getChildAt(i).findViewById(R.id.rb_feed_tag);
            if (box != null && "深夜食堂".equals(((TextView) box).getText().toString())) {
                box.performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals(401, shadowOf(activity).getResultCode());
        List<FeedTag> picked = (List<FeedTag>) shadowOf(activity).getResultIntent().getSerializableExtra("feed_tags");
        // Id "4" is the id this class also gives 深夜食堂 when building a FeedTag by hand.
        assertEquals("4", picked.get(0).getFeed_tag_id());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickerOpenedWithAChosenTagWaitsForTheEnsureButton() {
        ArrayList<FeedTag> chosen = new ArrayList<>();
        chosen.add(new FeedTag("4", "深夜食堂"));
        // Passing a chosen tag in keeps the picker open, and the tag shows in fl_label until
        // ensure is pressed.
        ChannelSelectAcivity activity = AppTesting.route(ARouter.getInstance().build("/base/addFeedTag").withSerializable("feedTags", chosen));
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(activity.findViewById(R.id.rv_channel)).contains("生活"), 10000);
        assertTrue(!activity.isFinishing());
        assertTrue(AppTesting.visibleTexts(activity.findViewById(R.id.fl_label)).contains("深夜食堂"));

        activity.findViewById(R.id.bt_ensure).performClick();
        assertTrue(activity.isFinishing());
        // Ensure returns the same code 401 and the same "feed_tags" extra as a direct pick.
        assertEquals(401, shadowOf(activity).getResultCode());
        List<FeedTag> picked = (List<FeedTag>) shadowOf(activity).getResultIntent().getSerializableExtra("feed_tags");
        assertEquals("4", picked.get(0).getFeed_tag_id());
    }

    @Test
    public void pickerSearchesTagsAndOffersToCreateAMissingOne() {
        ChannelSelectAcivity activity = AppTesting.route(ARouter.getInstance().build("/base/addFeedTag").withSerializable("feedTags", new ArrayList<FeedTag>()));
        EditText search = activity.findViewById(R.id.et_search);
        RecyclerView results = activity.findViewById(R.id.rv_search);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(activity.findViewById(R.id.rv_channel)).contains("情感"), 10000);

        // A partial name lists the matching tags and shows the refresh layout that holds the
        // results.
        search.setText("深夜");
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(results).contains("深夜食堂"), 10000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshLayout).getVisibility());

        // A name with no match is offered for creation, with the typed text shown next to the
        // create action.
        search.setText("火星话题");
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(results).contains("去创建"), 10000);
        assertTrue(AppTesting.visibleTexts(results).contains("火星话题"));
    }
}
