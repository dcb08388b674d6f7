package cc.qzone.home;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cc.qzone.R;
import cc.qzone.bean.feed.FeedCommentReply;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.feed.FeedCommentDetailActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.view.MentionEditText;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;

import java.util.List;

/** A comment's page: the comment with its replies, and replying to it. */
@RunWith(AppTestRunner.class)
public class FeedCommentDetailActivityTest {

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
        final FeedCommentDetailActivity activity = AppTesting.launchNext();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTesting.idleUntil(() -> hasReply(HomeTesting.rows(list), "谢谢~"), 15000);
        assertTrue(AppTesting.visibleTexts(activity.getWindow().getDecorView()).contains("好美的海！"));

        ((MentionEditText) activity.findViewById(R.id.et_comment)).setText("同感");
        activity.findViewById(R.id.bt_send).performClick();
        AppTesting.idleUntil(() -> hasReply(HomeTesting.rows(list), "同感"), 15000);
        boolean stored = false;
        for (JsonElement r : AppTesting.post("/reply/default/list", "comment_id", "1").getAsJsonArray("data")) {
            stored |= "同感".equals(r.getAsJsonObject().get("content").getAsString());
        }
        assertTrue(stored);
    }
}
