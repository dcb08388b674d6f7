package cc.qzone.home;

import static org.junit.Assert.assertFalse;

import android.view.View;

import cc.qzone.testing.AppTesting;
import cc.qzone.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed tab of the bottom bar: the feeds of the users the signed-in user follows. */
@RunWith(RobolectricTestRunner.class)
public class FeedTableFragmentTest {

    @Test
    public void showsTheFeedsOfFollowedUsers() {
        // 小乔 (uid 1) follows 阿木 (uid 2) in the seed data, and not 星星 (uid 3).
        HomeTesting.signIn("13800000001");
        HomeActivity activity = HomeTesting.open(HomeActivity.class, "index", 1);
        final View root = activity.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("如果可以，我想回到那个夏天"), 15000);
        assertFalse(AppTesting.visibleTexts(root).contains("今天的晚霞特别好看，想分享给你"));
    }
}
