/*
 * Opens thread 1 and finds its first quote-bottom row, whose more-text states how many replies are
 * not shown. It clicks that text, launches the BBSThreadReplyActivity it started, and checks that
 * the reply list holds all the seeded replies.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.entity.BBSFloorBaseEntity;
import cc.qzone.entity.BBSFloorQuoteBottomEntity;
import cc.qzone.entity.BBSFloorQuoteEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.discuss.BBSThreadDetailActivity;
import cc.qzone.ui.discuss.BBSThreadReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A floor's reply list: its "more replies" link opens every reply the API stand-in holds. */
@RunWith(AppTestRunner.class)
public class BBSThreadReplyActivityTest {

    @Test
    public void moreRepliesOpensTheWholeList() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSThreadDetailActivity.class);
        // Thread 1 is the seeded thread whose floor has more replies than the detail shows.
        intent.putExtra("threaddetail_id", "1");
        BBSThreadDetailActivity detail = (BBSThreadDetailActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> detail.listItem.size() > 0, 10000);
        int row = 0;
        // Steps from the top to the first BBSFloorQuoteBottomEntity; the more-replies link is on
        // that row.
        while (!(detail.listItem.get(row) instanceof BBSFloorQuoteBottomEntity)) {
            row++;
        }
        // Building the row through the adapter binds moreText without laying out the list.
        View bottom = detail.adapter.getView(row, null, detail.listview);
        TextView more = bottom.findViewById(R.id.moreText);
        // The bottom row reports one reply beyond those shown in the thread.
        assertEquals("还有1条回复", more.getText().toString());

        more.performClick();
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(BBSThreadReplyActivity.class.getName(), next.getComponent().getClassName());
        // The click's intent opens the reply list, which loads its data separately.
        BBSThreadReplyActivity replies = (BBSThreadReplyActivity) AppTesting.launch(next);
        AppTesting.idleUntil(() -> replies.listItem.size() > 0, 10000);
        List<String> messages = new ArrayList<>();
        for (BBSFloorBaseEntity item : replies.listItem) {
            // Only quote entities carry reply text; other floor types in listItem are skipped.
            if (item instanceof BBSFloorQuoteEntity) {
                messages.add(item.getMessage());
            }
        }
        // containsAll checks presence only, not order, and extra replies are allowed.
        assertTrue(messages.toString(), messages.containsAll(List.of("我也想去", "带上我", "那就周六见")));
    }
}
