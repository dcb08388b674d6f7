/*
 * Opens a comment's page through CommUtils.seeCommentDetail for comment "1" and launches the
 * activity that call started. Each test waits until a given reply shows among the list rows, then
 * checks either the page or the server's reply list. Replying must add a row and store the reply;
 * unliking through the row's icon must clear is_like on the server; and a reply with no target
 * user must still show when the comment belongs to an anonymous feed.
 */
package cc.qzone.home;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cc.qzone.R;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.FeedCommentReply;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.feed.FeedCommentDetailActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.view.MentionEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;

import java.util.List;

/** A comment's page: the comment with its replies, and replying to it. */
@RunWith(AppTestRunner.class)
public class FeedCommentDetailActivityTest {

    /**
     * Only FeedCommentReply rows count; other row types in the list are skipped.
     */
    private static boolean hasReply(List<?> rows, String content) {
        for (Object row : rows) {
            if (row instanceof FeedCommentReply && content.equals(((FeedCommentReply) row).getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheCommentAndRepliesToIt() {
        AppTesting.signIn("13800000003");
        // as a comment message opens it
        CommUtils.seeCommentDetail(RuntimeEnvironment.getApplication(), "1", false, true, null);
        // seeCommentDetail only starts the page; launchNext creates the activity it started.
        final FeedCommentDetailActivity activity = AppTesting.launchNext();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The reply rows load after the page opens, so this waits for a known reply.
        AppTesting.idleUntil(() -> hasReply(HomeTesting.rows(list), "谢谢~"), 15000);
        assertTrue(AppTesting.visibleTexts(activity.getWindow().getDecorView()).contains("好美的海！"));

        ((MentionEditText) activity.findViewById(R.id.et_comment)).setText("同感");
        // After sending, the new reply must both show in the list and be stored on the server.
        activity.findViewById(R.id.bt_send).performClick();
        AppTesting.idleUntil(() -> hasReply(HomeTesting.rows(list), "同感"), 15000);
        boolean stored = false;
        // ORs over every stored reply of comment 1, so any match sets stored.
        for (JsonElement r : AppTesting.post("/reply/default/list", "comment_id", "1").getAsJsonArray("data")) {
            stored |= "同感".equals(r.getAsJsonObject().get("content").getAsString());
        }
        assertTrue(stored);
    }

    /**
     * Reads is_like of the reply with this id from comment 1's reply list on the server.
     */
    private static boolean liked(String replyId) {
        for (JsonElement r : AppTesting.post("/reply/default/list", "comment_id", "1").getAsJsonArray("data")) {
            if (replyId.equals(r.getAsJsonObject().get("reply_id").getAsString())) {
                return r.getAsJsonObject().get("is_like").getAsInt() == 1;
            }
        }
        // A reply id not in the list fails the test with that id as the message.
        throw new AssertionError(replyId);
    }

    @Test
    public void unlikingAReplyIsKept() {
        AppTesting.signIn("13800000003");
        // a liked reply to comment 1 (a reply's id other than its comment's)
        String replyId = AppTesting.data(AppTesting.post("/reply/default/create", "Reply[comment_id]", "1", "Reply[target_id]", "1",
                "Reply[target_type]", "comment", "Reply[to_uid]", "1", "Reply[content]", "我也喜欢")).get("reply_id").getAsString();
        // The reply is liked through the API, and checked, before the page is opened.
        AppTesting.post("/reply/like/add", "reply_id", replyId);
        assertTrue(liked(replyId));
        CommUtils.seeCommentDetail(RuntimeEnvironment.getApplication(), "1", false, true, null);
        final FeedCommentDetailActivity activity = AppTesting.launchNext();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTesting.idleUntil(() -> hasReply(HomeTesting.rows(list), "我也喜欢"), 15000);
        List<?> rows = HomeTesting.rows(list);
        int index = 0;
        // Finds the row of the created reply by id; the wait above means it is there.
        while (!(rows.get(index) instanceof FeedCommentReply && replyId.equals(((FeedCommentReply) rows.get(index)).getId()))) {
            index++;
        }
        // Adapter positions count the header views first, so the header count is added to the row
        // index; with 1 header and index 3, the row sits at position 4.
        int row = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + index;
        list.scrollToPosition(row);
        AppTesting.advance(100);
        // Taps the like icon inside that reply's row, which on a liked reply unlikes it.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_like).performClick();
        // Polls the server until the reply is no longer liked.
        AppTesting.idleUntil(() -> !liked(replyId), 15000);
    }

    @Test
    public void anAnonymousFeedShowsAReplyWhoseTargetUserIsMissing() {
        AppTesting.signIn("13800000003");
        // a reply to a reply that names no target user
        AppTesting.post("/reply/default/create", "Reply[comment_id]", "1", "Reply[target_id]", "1",
                "Reply[target_type]", "reply", "Reply[content]", "楼上说得对");
        // A Feed with a null DetailComment, marked anonymous with uid "1", is passed in as the
        // feed the comment belongs to.
        Feed feed = new Feed((Feed.DetailComment) null);
        feed.setIs_anonymous(1);
        feed.setUid("1");
        // as the page of an anonymous feed opens a comment
        CommUtils.seeCommentDetail(RuntimeEnvironment.getApplication(), "1", false, true, feed);
        final FeedCommentDetailActivity activity = AppTesting.launchNext();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTesting.idleUntil(() -> hasReply(HomeTesting.rows(list), "楼上说得对"), 15000);
        List<?> rows = HomeTesting.rows(list);
        int index = 0;
        // A one-row subList lets hasReply test a single row.
        while (!hasReply(rows.subList(index, index + 1), "楼上说得对")) {
            index++;
        }
        int row = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + index;
        list.scrollToPosition(row);
        AppTesting.advance(100);
        // The reply's own row must show its text once scrolled into view.
        assertTrue(AppTesting.visibleTexts(list.findViewHolderForAdapterPosition(row).itemView).contains("楼上说得对"));
    }
}
