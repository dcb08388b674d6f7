/*
 * Covers a user's guestbook, visitor list and fans list, each opened by router path with the
 * user's uid as an extra. The tests sign in as a chosen account, act on rows through their view
 * holders and dialogs, and wait on toasts or on row texts that load from the server. Some tests
 * read the adapter's data list to find a row or to count rows, and add the adapter's header count
 * when a row must be reached by adapter position.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.LeaveMessage;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.FollowActivity;
import cc.qzone.ui.LeaveMsgActivity;
import cc.qzone.ui.VisitorActivity;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** A user's guestbook, visitors, and follows or fans. */
@RunWith(AppTestRunner.class)
public class UserListsTest {

    /** The list at path of uid, as the rows of the user's page open it. */
    private static <T extends android.app.Activity> T open(String path, String uid) {
        // The generic return type lets each caller assign the routed activity to its own class
        // without a cast. A mismatch fails at that assignment with ClassCastException.
        return AppTesting.route(ARouter.getInstance().build(path).withString("uid", uid));
    }

    /**
     * Returns the texts AppTesting.visibleTexts reports for the activity's recyclerView. Rows not
     * currently laid out are not expected to appear in it.
     */
    private static List<String> texts(android.app.Activity activity) {
        return AppTesting.visibleTexts(activity.findViewById(R.id.recyclerView));
    }

    @Test
    public void theGuestbookShowsPostsAndDeletes() {
        AppTesting.signIn("13800000004");
        LeaveMsgActivity activity = open("/base/leaveMsg", "4");
        // Sending with the input empty gives the empty-message toast, and no post is expected.
        AppTesting.click(activity.findViewById(R.id.rtv_send));
        assertEquals("留言不能为空", AccountTesting.toast());
        MentionEditText input = activity.findViewById(R.id.et_comment);
        input.setText("给自己留个言");
        AppTesting.click(activity.findViewById(R.id.rtv_send));
        AppTesting.idleUntil(() -> "发布留言成功".equals(AccountTesting.toast()), 10000);
        // After a successful post the input is cleared.
        assertEquals("", input.getText().toString());

        // A second screen for the same uid is opened so the new message is seen as loaded from the
        // server.
        LeaveMsgActivity again = open("/base/leaveMsg", "4");
        AppTesting.idleUntil(() -> texts(again).contains("给自己留个言"), 10000);
        RecyclerView list = again.findViewById(R.id.recyclerView);
        // messages is the adapter's own list, kept by reference. Its size after deletion therefore
        // shows the row being removed, and count - 1 expects exactly one row gone.
        List<LeaveMessage> messages = ((LeaveMsgActivity.LeaveMsgAdapter) list.getAdapter()).getData();
        int count = messages.size();
        // On one's own guestbook the row's more menu offers the pin-to-top option and delete.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("置顶", ((TextView) dialog.findViewById(R.id.tv_top)).getText().toString());
        dialog.findViewById(R.id.rtv_del).performClick();
        AppTesting.idleUntil(() -> "删除留言成功".equals(AccountTesting.toast()), 10000);
        assertEquals(count - 1, messages.size());
    }

    @Test
    public void aGuestbookMessageCanBeReported() {
        AppTesting.signIn("13800000002");
        // Account 13800000002 views uid 1's guestbook, so the menu on the first message offers
        // report.
        LeaveMsgActivity activity = open("/base/leaveMsg", "1");
        AppTesting.idleUntil(() -> texts(activity).contains("路过踩踩~"), 10000);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rtv_report).performClick();
        // The report button opens a second dialog, which getLatestDialog now returns in place of
        // the menu.
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.et_input)).setText("广告");
        report.findViewById(R.id.tv_dialog_ok).performClick();
        AppTesting.idleUntil(() -> "举报成功".equals(AccountTesting.toast()), 10000);
    }

    @Test
    public void aReportWithNoReasonAndNoTextIsNotSent() {
        AppTesting.signIn("13800000002");
        LeaveMsgActivity activity = open("/base/leaveMsg", "1");
        AppTesting.idleUntil(() -> texts(activity).contains("路过踩踩~"), 10000);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rtv_report).performClick();
        // Confirming with neither a reason nor text gives the incomplete-report toast right after
        // the click, with no wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals("请完善举报内容", AccountTesting.toast());
    }

    @Test
    public void visitorsComeUnderTheDayOfTheirVisit() {
        AppTesting.signIn("13800000001");
        VisitorActivity activity = open("/base/visitor", "1");
        AppTesting.idleUntil(() -> texts(activity).contains("阿木"), 10000);
        // Visitor rows are day headers (MultiResult holding a day string) each followed by users
        // who visited that day.
        List<MultiItemEntity> rows = ((VisitorActivity.VisitorAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getData();
        String day = null;
        for (MultiItemEntity row : rows) {
            if (row instanceof MultiResult) {
                // day starts null, so the first header must hold a non-null day. Every later
                // header must differ from the one before it.
                assertNotEquals(day, ((MultiResult<?>) row).getData());
                day = (String) ((MultiResult<?>) row).getData();
            } else {
                // The user's add_time is cut at its first space. A value of the form "day time"
                // yields "day", which must equal the latest header above it.
                assertEquals(day, ((SimpleUserBean) row).getAdd_time().split(" ")[0]);
            }
        }
        assertTrue(rows.get(0) instanceof MultiResult);
    }

    @Test
    public void aUserWithNoVisitorsSeesTheEmptyTip() {
        // A freshly registered account returns its uid and has had no visitors, so only the empty
        // tip appears.
        String uid = AppTesting.register("13970040001", "无人来访", "123456");
        AppTesting.signIn("13970040001");
        VisitorActivity activity = open("/base/visitor", uid);
        AppTesting.idleUntil(() -> texts(activity).contains("暂无访客"), 10000);
    }

    @Test
    public void fansCanBeFollowedBackAndUnfollowed() {
        // 星星 is a fan of 小乔 whom 小乔 does not follow
        AppTesting.postAs(AppTesting.tokenOf("星星"), "/user/follow/add", "UserFollow[followed_uid]", "1");
        AppTesting.signIn("13800000001");
        // Signed in as uid 1, the follow of uid 3 is removed, so the fan's row starts on the
        // follow button whatever earlier tests did.
        AppTesting.post("/user/follow/remove", "UserFollow[unfollowed_uid]", "3");
        // type 1 selects the fans list, as the title check below confirms.
        FollowActivity activity = AppTesting.route(ARouter.getInstance().build("/base/follow").withInt("type", 1).withString("uid", "1"));
        assertEquals("粉丝", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTesting.idleUntil(() -> texts(activity).contains("星星"), 10000);
        List<SimpleUserBean> fans = ((FollowActivity.FollowAdapter) list.getAdapter()).getData();
        int row = 0;
        // Finds the data index of uid 3. If that user is missing, the loop ends in
        // IndexOutOfBoundsException rather than a failed assertion.
        while (!"3".equals(fans.get(row).getUser_id())) {
            row++;
        }
        // Adapter positions count header views before the data rows, so the header count is added
        // to the data index.
        int position = row + ((FollowActivity.FollowAdapter) list.getAdapter()).getHeaderLayoutCount();
        // Scrolling and advancing time give the row a bound view holder, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        AppTesting.advance(100);
        TextView button = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_relieve);
        assertEquals("关注", button.getText().toString());
        button.performClick();
        AppTesting.idleUntil(() -> "已关注".equals(((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_relieve)).getText().toString()), 10000);
        // A second click on the same button undoes the follow, and the label returns to the follow
        // text.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_relieve).performClick();
        AppTesting.idleUntil(() -> "关注".equals(((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_relieve)).getText().toString()), 10000);
    }
}
