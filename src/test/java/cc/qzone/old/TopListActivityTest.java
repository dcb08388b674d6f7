/*
 * Checks the ranking screen's tabs for sort and time span against the API server. The helper shown
 * waits for TopListAdapter rows, builds each row's view, reads the number from its count label
 * into a map keyed by user_id in row order, and asserts the numbers do not increase down the list.
 * The test registers a user, has user 1 like them, then compares the today tab, the total tab and
 * the fans tab.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.TopListAdapter;
import cc.qzone.config.Constants;
import cc.qzone.entity.TopEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.top.TopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The ranking screen: users from the API stand-in, ranked by the sort and time tabs chosen. */
@RunWith(AppTestRunner.class)
public class TopListActivityTest {

    /** Waits for the rows after a tab is chosen; each user's id and the count its row shows. */
    private static Map<String, Integer> shown(ListView list) {
        // The adapter type is checked as well as its count, so rows of an earlier adapter are not
        // read.
        AppTesting.idleUntil(() -> list.getAdapter() instanceof TopListAdapter && list.getAdapter().getCount() > 0, 10000);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row for each position, on screen
            // or not.
            View row = list.getAdapter().getView(i, null, list);
            assertTrue(((TextView) row.findViewById(R.id.userNameView)).getText().length() > 0);
            String text = ((TextView) row.findViewById(R.id.likeView)).getText().toString();
            // Every non-digit is stripped before parsing, so a label such as "x: 12" gives 12; a
            // label with no digits would fail parseInt.
            counts.put(((TopEntity) list.getAdapter().getItem(i)).user_id, Integer.parseInt(text.replaceAll("\\D", "")));
        }
        // Each count must be at most the one before: 5, 3, 3 passes, while 3, 5 fails with the map
        // in the message.
        int last = Integer.MAX_VALUE;
        for (int count : counts.values()) {
            assertTrue(counts.toString(), count <= last);
            last = count;
        }
        return counts;
    }

    @Test
    public void ranksUsersByTheChosenSortAndTime() {
        // a new user liked today; 风铃 (4) was liked long ago (seed)
        String uid = AppTesting.register("13900000123", "榜上新人", "123456");
        // User 1 likes the new user's profile, which is that user's single like today.
        AppTesting.postAs(AppTesting.tokenOf("小乔"), "/user/like/add", "profile_uid", uid);
        TopListActivity top = (TopListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), TopListActivity.class));
        ListView list = top.findViewById(R.id.listview);
        Map<String, Integer> today = shown(list);
        // On the default tab the new user shows a count of exactly 1.
        assertEquals(1, (int) today.get(uid));

        top.findViewById(R.id.nav_total).performClick();
        Map<String, Integer> ever = shown(list);
        // User 4 has at least two likes overall and more than today's count, so the total tab
        // counts beyond today.
        assertTrue(ever.toString(), ever.get("4") >= 2 && ever.get("4") > today.get("4"));

        top.findViewById(R.id.nav_fans).performClick();
        // The fans tab changes the adapter's topType, so the wait is for FANSTOP and not just for
        // rows.
        AppTesting.idleUntil(() -> list.getAdapter() instanceof TopListAdapter
                && ((TopListAdapter) list.getAdapter()).topType == Constants.TopEnum.FANSTOP, 10000);
        View fans = list.getAdapter().getView(0, null, list);
        // On this tab the count label starts with the fans prefix instead of holding a like count.
        assertTrue(((TextView) fans.findViewById(R.id.likeView)).getText().toString().startsWith("粉丝:"));
        // The fans ranking must also be in non-increasing order.
        shown(list);
    }
}
