/*
 * Each test signs in a fixed account, opens the feedback screen by its router path and polls the
 * adapter's rows until the server's answer is in. A thread shows as an entry row, its first
 * replies and, when more remain, a MultiResult row holding how many. Clicking that row loads the
 * rest, and clicking it again folds them away. Posting goes through the screen's input, while the
 * paging test seeds its thread with direct API posts.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cc.qzone.R;
import cc.qzone.bean.FeedbackBean;
import cc.qzone.bean.MultiResult;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.FeedbackActivity;
import cc.qzone.ui.ShareCardActivity;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The feedback box: the user's entries with their replies, posting, paging replies, sharing one. */
@RunWith(AppTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Reads the adapter's live data on each call, so the polling lambdas see rows as they arrive.
     */
    private static List<MultiItemEntity> rows(FeedbackActivity activity) {
        return ((FeedbackActivity.FeedbackAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    @Test
    public void showsTheThreadAndPostsFeedback() {
        AppTesting.signIn("13800000001");
        FeedbackActivity activity = AppTesting.route(ARouter.getInstance().build("/base/feedback"));
        AppTesting.idleUntil(() -> !rows(activity).isEmpty(), 10000);
        List<String> texts = AppTesting.visibleTexts(activity.findViewById(R.id.recyclerView));
        assertTrue(texts.toString(), texts.contains("希望增加夜间模式"));

        AppTesting.click(activity.findViewById(R.id.rtv_send));
        // The empty check is read right after the click, with no idling.
        assertEquals("意见内容不能为空", AccountTesting.toast());
        MentionEditText input = activity.findViewById(R.id.et_comment);
        input.setText("能不能加个搜索");
        AppTesting.click(activity.findViewById(R.id.rtv_send));
        AppTesting.idleUntil(() -> "发表意见成功".equals(AccountTesting.toast()), 10000);
        // A successful post empties the input.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void pagesTheRepliesOfAnEntryAndFoldsThem() {
        AppTesting.signIn("13800000002");
        // quote_id 0 makes a top-level entry; the replies below quote its id.
        JsonObject entry = AppTesting.post("/aos2/feedback/publish", "message", "五条回复", "quote_id", "0")
                .getAsJsonObject("data");
        for (int i = 1; i <= 5; i++) {
            AppTesting.post("/aos2/feedback/publish", "message", "回复" + i,
                    "quote_id", entry.get("id").getAsString());
        }
        FeedbackActivity activity = AppTesting.route(ARouter.getInstance().build("/base/feedback"));
        // Five rows: the entry, replies 1 to 3, and the row counting the two that are left.
        AppTesting.idleUntil(() -> rows(activity).size() == 5, 10000);
        MultiResult<?> more = (MultiResult<?>) rows(activity).get(4);
        assertEquals(2, more.getData());
        assertEquals("回复3", ((FeedbackBean) rows(activity).get(3)).getMessage());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AccountTesting.clickRow(list, 4);
        // Loading the rest adds replies 4 and 5, moves the count row to position 6 and marks it
        // selected.
        AppTesting.idleUntil(() -> rows(activity).size() == 7, 10000);
        assertEquals("回复5", ((FeedbackBean) rows(activity).get(5)).getMessage());
        assertTrue(more.isSelect());

        // Clicking the selected count row drops the two loaded replies again, with no request
        // awaited, and its count stays at 2.
        AccountTesting.clickRow(list, 6);
        assertEquals(5, rows(activity).size());
        assertEquals(2, more.getData());
    }

    @Test
    public void anEntrySharesAsACard() {
        AppTesting.signIn("13800000001");
        FeedbackActivity activity = AppTesting.route(ARouter.getInstance().build("/base/feedback"));
        AppTesting.idleUntil(() -> !rows(activity).isEmpty(), 10000);
        AccountTesting.clickRow(activity.findViewById(R.id.recyclerView), 0);
        // Clicking the entry opens a dialog; its share button starts the card screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.rtv_share).performClick();

        ShareCardActivity card = AppTesting.launchNext();
        List<String> texts = AppTesting.visibleTexts(card.findViewById(R.id.cl_container));
        assertTrue(texts.toString(), texts.contains(((FeedbackBean) rows(activity).get(0)).getUser_info().getUser_name()));
        assertTrue(texts.toString(), texts.contains(((FeedbackBean) rows(activity).get(0)).getMessage()));
        // Lets the card lay out before it is saved.
        AppTesting.advance(100);
        AppTesting.click(card.findViewById(R.id.tv_save));
        assertEquals("保存成功", AccountTesting.toast());
    }
}
