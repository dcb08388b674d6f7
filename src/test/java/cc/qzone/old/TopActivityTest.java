/*
 * Loads the rankings from the API server, checks that user 2's name is among the users, then taps
 * the first ranked row. The tap must start HomePageActivity with the first entry's user_id as its
 * "user_id" extra.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cc.qzone.entity.TopEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.TopActivity;
import cc.qzone.ui.user.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rankings: users from the API stand-in, and a ranked user's home page opened from them. */
@RunWith(AppTestRunner.class)
public class TopActivityTest {

    @Test
    public void ranksUsersAndOpensOne() {
        AppTesting.startApiServer();
        TopActivity top = (TopActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), TopActivity.class));
        // Waits until the ranking request has filled listItem.
        AppTesting.idleUntil(() -> top.listItem.size() > 0, 10000);
        List<String> names = new ArrayList<>();
        for (TopEntity user : top.listItem) {
            names.add(user.user_name);
        }
        // The collected names are the failure message, so a miss shows what was ranked.
        assertTrue(names.toString(), names.contains("阿木"));

        // A list view's positions count headers first, so position getHeaderViewsCount() is the
        // first data row, listItem.get(0).
        top.listview.performItemClick(null, top.listview.getHeaderViewsCount(), 0);
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(top.listItem.get(0).user_id, next.getStringExtra("user_id"));
    }
}
