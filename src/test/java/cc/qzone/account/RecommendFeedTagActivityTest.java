/*
 * After a new user signs up, the recommended-topics screen loads its rows and keeps "next"
 * disabled until topics are followed. Once the first two rows are followed, "next" becomes
 * enabled, and tapping it must finish the screen and start HomeActivity.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.ui.login.RecommendFeedTagActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** After signing up, the recommended topics to follow. */
@RunWith(AppTestRunner.class)
public class RecommendFeedTagActivityTest {

    @Test
    public void followingRecommendedTopicsLetsTheNewUserGoHome() {
        AppTesting.register("13900000088", "关注新人", "123456");
        AppTesting.signIn("13900000088");
        RecommendFeedTagActivity activity = AppTesting.route(ARouter.getInstance().build("/base/recommendFeedTag"));
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // Waits for more than one row, since the first two rows are followed below.
        AppTesting.idleUntil(() -> list.getAdapter().getItemCount() > 1, 10000);
        assertTrue(AppTesting.visibleTexts(list).size() > 0);
        TextView next = activity.findViewById(R.id.tv_next);
        // The next button starts disabled and is enabled only after follows are made.
        assertFalse(next.isEnabled());

        for (int row = 0; row < 2; row++) {
            // Each advance lets the list bind the row before its follow icon is tapped.
            AppTesting.advance(100);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ic_follow_status).performClick();
        }
        // Lets the follow actions settle before the button's state is checked.
        AppTesting.settle();
        assertTrue(next.isEnabled());
        AppTesting.click(next);
        AppTesting.idleUntil(activity::isFinishing, 10000);
        assertEquals(HomeActivity.class.getName(), AppTesting.nextStartedActivity().getComponent().getClassName());
    }
}
