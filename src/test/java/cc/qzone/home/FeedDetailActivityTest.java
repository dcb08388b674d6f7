/*
 * Opens a feed's detail page through CommUtils.goFeedDetail, as a message or push would, after
 * starting the API server, and waits for a seeded comment. The tests then post a comment and find
 * it stored, show a mention whose name holds a dollar sign, open a web page for an audio with a
 * relative address, flip the comment order, refuse an empty comment and like the feed. Rows are
 * read through HomeTesting.rows; row positions add the adapter's header count before scrolling.
 */
package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentLable;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.QzoneWebActivity;
import cc.qzone.ui.feed.FeedDetailActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.view.MentionEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A feed's detail page: the feed with its comments, commenting and liking against the stand-in. */
@RunWith(AppTestRunner.class)
public class FeedDetailActivityTest {

    /**
     * Only FeedComment rows count; labels and other row types are skipped.
     */
    private static boolean hasComment(List<?> rows, String content) {
        for (Object row : rows) {
            if (row instanceof FeedComment && content.equals(((FeedComment) row).getContent())) {
                return true;
            }
        }
        return false;
    }

    private static FeedDetailActivity openFeed(final String feedId) {
        // The API server is started here, so tests that sign in first still get their page data.
        AppTesting.startApiServer();
        // as a message or a push opens a feed by its id
        CommUtils.goFeedDetail(RuntimeEnvironment.getApplication(), feedId, false, false);
        final FeedDetailActivity activity = AppTesting.launchNext();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The seeded comment on feed 1 shows the comments have loaded.
        AppTesting.idleUntil(() -> hasComment(HomeTesting.rows(list), "好美的海！"), 15000);
        return activity;
    }

    @Test
    public void showsTheFeedAndPostsACommentToIt() {
        AppTesting.signIn("13800000003");
        FeedDetailActivity activity = openFeed("1");
        // Also waits for the feed's own text, shown apart from the comment rows.
        AppTesting.waitForTexts(activity.getWindow().getDecorView(), "周末去海边，风好大");
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        ((MentionEditText) activity.findViewById(R.id.et_comment)).setText("我也想去海边");
        activity.findViewById(R.id.bt_send).performClick();
        AppTesting.idleUntil(() -> hasComment(HomeTesting.rows(list), "我也想去海边"), 15000);

        boolean stored = false;
        // New comments sit under data.new in the server's list response.
        for (JsonElement c : AppTesting.post("/comment/default/list", "feed_id", "1").getAsJsonObject("data").getAsJsonArray("new")) {
            stored |= "我也想去海边".equals(c.getAsJsonObject().get("content").getAsString());
        }
        assertTrue(stored);
        // A sent comment clears the input field.
        assertEquals("", ((MentionEditText) activity.findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void showsAMentionWhoseNameHoldsADollarSign() {
        AppTesting.signIn("13800000004");
        // The comment is stored in mention markup; the page must show it as "@name text".
        AppTesting.post("/comment/default/create", "Comment[feed_id]", "1", "Comment[content]", "@[Mention:2,阿$木] 看这里");
        RecyclerView list = openFeed("1").findViewById(R.id.recyclerView);
        AppTesting.idleUntil(() -> lastRow(list, "@[Mention:2,阿$木] 看这里") >= 0, 15000);
        // The row is found in the data, so the header count is added to get the adapter position
        // to scroll to.
        list.scrollToPosition(lastRow(list, "@[Mention:2,阿$木] 看这里") + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        AppTesting.waitForTexts(list, "@阿$木 看这里");
    }

    @Test
    public void anAudioWithARelativeAddressOpensItsPageInstead() {
        AppTesting.register("13970030002", "听海的人", "123456");
        AppTesting.signIn("13970030002");
        // The audio is published with a relative file address, and the new feed's id comes from
        // the response.
        String feedId = AppTesting.data(AppTesting.post("/feed/publish/audio", "feed_audio_id", "audio/sea.mp3",
                "feed_audio_title", "海浪声", "content", "听海", "feed_tag_ids", "5", "is_anonymous", "0")).get("id").getAsString();
        CommUtils.goFeedDetail(RuntimeEnvironment.getApplication(), feedId, false, false);
        FeedDetailActivity activity = AppTesting.launchNext();
        AppTesting.waitForTexts(activity.getWindow().getDecorView(), "海浪声");
        // an address that cannot be checked is not played: the feed's page opens instead
        activity.findViewById(R.id.audio_view).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the polling lambda keep the intent it finds.
        AppTesting.idleUntil(() -> (next[0] = AppTesting.nextStartedActivity()) != null, 10000);
        assertEquals(QzoneWebActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The row of the last comment with this content (the newest section comes after the hot one). */
    private static int lastRow(RecyclerView list, String content) {
        List<?> rows = HomeTesting.rows(list);
        // Scans from the end, so the last matching row is returned; -1 means no such comment.
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i) instanceof FeedComment && content.equals(((FeedComment) rows.get(i)).getContent())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theOrderToggleListsTheOldestCommentFirst() {
        AppTesting.signIn("13800000003");
        FeedDetailActivity activity = openFeed("1");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // newest first: 下次带上我 came after 好美的海！
        assertTrue(lastRow(list, "下次带上我") < lastRow(list, "好美的海！"));
        // Walks back from the end to the last label row, whose order icon is wanted.
        int label = HomeTesting.rows(list).size() - 1;
        while (!(HomeTesting.rows(list).get(label) instanceof FeedCommentLable)) {
            label--;
        }
        AppTesting.idleUntil(list::isShown, 5000);
        list.scrollToPosition(label + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        AppTesting.advance(100);
        View order = null;
        // Of the laid-out rows, the last one with a shown iv_order icon is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.iv_order);
            order = icon != null && icon.isShown() ? icon : order;
        }
        order.performClick();
        // Waits both for the order toast and for the reloaded list to hold the older comment
        // again.
        AppTesting.idleUntil(() -> "正序排列".equals(ShadowToast.getTextOfLatestToast()) && lastRow(list, "好美的海！") >= 0, 15000);
        assertTrue(lastRow(list, "好美的海！") < lastRow(list, "下次带上我"));
    }

    @Test
    public void refusesAnEmptyComment() {
        AppTesting.signIn("13800000003");
        FeedDetailActivity activity = openFeed("1");
        // Counts the rows first, so it can check that no row was added.
        int before = HomeTesting.rows((RecyclerView) activity.findViewById(R.id.recyclerView)).size();
        activity.findViewById(R.id.bt_send).performClick();
        // Gives the click time to show its toast.
        AppTesting.advance(500);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, HomeTesting.rows((RecyclerView) activity.findViewById(R.id.recyclerView)).size());
    }

    @Test
    public void likesTheFeed() {
        AppTesting.signIn("13800000004");
        // Cancels any earlier like, so the page opens with the feed not liked by this user.
        AppTesting.post("/feed/like/cancel", "feed_id", "1");
        FeedDetailActivity activity = openFeed("1");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The like icon and count live in the adapter's header, not in a row.
        View header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout();
        final TextView likeCount = header.findViewById(R.id.tv_like_count);
        String before = likeCount.getText().toString();
        header.findViewById(R.id.img_like).performClick();
        AppTesting.idleUntil(() -> !before.equals(likeCount.getText().toString()), 15000);
        // The count must grow by exactly one, e.g. "5" becomes "6".
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), likeCount.getText().toString());
        // The server's feed info also reports the feed as liked.
        assertEquals(1, AppTesting.post("/feed/default/get-feed-info", "feed_id", "1").getAsJsonObject("data").get("is_like").getAsInt());
    }
}
