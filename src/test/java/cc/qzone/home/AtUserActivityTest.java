/*
 * Signs in, follows one user through the API, then opens AtUserActivity and waits for its list. It
 * finds the followed user's row by name among the SimpleUserBean rows, scrolls to it and taps it,
 * then checks that the screen finishes with result code 1 and the uid and user name as extras.
 */
package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cc.qzone.R;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.at.AtUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Mentioning a user: the users one follows are offered, and the picked one is handed back. */
@RunWith(AppTestRunner.class)
public class AtUserActivityTest {

    @Test
    public void handsBackTheFollowedUserPicked() {
        AppTesting.signIn("13800000001");
        // Following uid 2 puts that user among the rows offered.
        AppTesting.post("/user/follow/add", "UserFollow[followed_uid]", "2");
        AtUserActivity activity = AppTesting.open(AtUserActivity.class, null);
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for more than one row, since the picked user's row must come after row 0.
        AppTesting.idleUntil(() -> HomeTesting.rows(list).size() > 1, 15000);

        int position = -1;
        // Only SimpleUserBean rows are compared, since the list holds other row types; the last
        // match wins.
        for (int i = 0; i < HomeTesting.rows(list).size(); i++) {
            Object row = HomeTesting.rows(list).get(i);
            if (row instanceof SimpleUserBean && "阿木".equals(((SimpleUserBean) row).getUser_name())) {
                position = i;
            }
        }
        assertTrue(position > 0);
        // Copied into a final local so the lambda below can read it.
        final int row = position;
        list.scrollToPosition(row);
        // The view holder only exists once the scrolled-to row has been laid out.
        AppTesting.idleUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 15000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent result = shadow.getResultIntent();
        assertEquals(1, shadow.getResultCode());
        // The uid extra is a string, matching the id followed above.
        assertEquals("2", result.getStringExtra("uid"));
        assertEquals("阿木", result.getStringExtra("userName"));
        assertTrue(activity.isFinishing());
    }
}
