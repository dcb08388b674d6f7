/*
 * Checks three screens and one date helper. On the favourites screen, each kind's label must be
 * followed by the count the server returns for that kind. On the task screen, claiming a reward
 * must show a second dialog for the level-up. The sign-in calendar must page back one month and
 * forward two, with its header tracking each change. CustomDate.plusMonths is also tested directly
 * where it crosses a year boundary.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.FavActivity;
import cc.qzone.ui.SignActivity;
import cc.qzone.ui.TaskActivity;
import cc.qzone.view.calendar.CustomDate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Favourite counts, daily tasks and the sign-in calendar. */
@RunWith(AppTestRunner.class)
public class MoreScreensTest {

    @Test
    public void favouritesAreCountedByKind() {
        AppTesting.signIn("13800000001");
        // The expected counts come straight from the server, keyed by kind, so the test does not
        // hard-code any numbers.
        JsonObject counts = AppTesting.post("/aos2/my/favnavlist").getAsJsonObject("data");
        FavActivity activity = AppTesting.route(ARouter.getInstance().build("/base/fav"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until the list shows a count after the "图片" label that equals the server's "pic"
        // value. visibleTexts is read as each label followed directly by its count, hence indexOf
        // + 1.
        AppTesting.idleUntil(() -> {
            List<String> texts = AppTesting.visibleTexts(list);
            return texts.indexOf("图片") >= 0 && counts.get("pic").getAsString().equals(texts.get(texts.indexOf("图片") + 1));
        }, 10000);
        List<String> texts = AppTesting.visibleTexts(list);
        assertEquals(counts.get("avatar").getAsString(), texts.get(texts.indexOf("头像") + 1));
        assertEquals(counts.get("forum").getAsString(), texts.get(texts.indexOf("帖子") + 1));
    }

    @Test
    public void aTaskRewardLeadsToTheUpgradeNotice() {
        TaskActivity activity = AppTesting.route(ARouter.getInstance().build("/base/task"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTesting.advance(100);
        // The advance before this lets the list bind its rows, so a holder exists for adapter
        // position 1, whose get-task button is tapped.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rtv_get_task).performClick();
        // The tap opens a reward dialog, and confirming it claims the reward.
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals("领取奖励成功", AccountTesting.toast());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // The level-up notice must be a new dialog, not the reward dialog still showing.
        assertNotEquals(reward, upgrade);
        assertEquals("恭喜你升级啦", AppTesting.visibleTexts(upgrade.getWindow().getDecorView()).get(0));
    }

    @Test
    public void theCalendarPagesByMonth() {
        SignActivity activity = AppTesting.route(ARouter.getInstance().build("/base/sign"));
        TextView date = activity.findViewById(R.id.tv_show_date);
        CustomDate today = CustomDate.today();
        // The calendar opens on the current month, and its header reads as year, then "年", then
        // month, then "月".
        assertEquals(today.year + "年" + today.month + "月", date.getText().toString());
        activity.findViewById(R.id.img_cal_left).performClick();
        AppTesting.advance(100);
        CustomDate before = today.plusMonths(-1);
        assertEquals(before.year + "年" + before.month + "月", date.getText().toString());
        // Two taps forward from last month pass through the current month and land on the next
        // one.
        activity.findViewById(R.id.img_cal_right).performClick();
        AppTesting.advance(100);
        activity.findViewById(R.id.img_cal_right).performClick();
        AppTesting.advance(100);
        CustomDate after = today.plusMonths(1);
        assertEquals(after.year + "年" + after.month + "月", date.getText().toString());
    }

    @Test
    public void monthsRollOverTheYear() {
        // From January 2024, one month back gives 2023-12. From December 2024, one month forward
        // gives 2025-1.
        assertEquals(2023, new CustomDate(2024, 1).plusMonths(-1).year);
        assertEquals(12, new CustomDate(2024, 1).plusMonths(-1).month);
        assertEquals(1, new CustomDate(2024, 12).plusMonths(1).month);
        assertEquals(2025, new CustomDate(2024, 12).plusMonths(1).year);
    }
}
