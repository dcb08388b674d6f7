package cc.qzone.home;

import static org.junit.Assert.assertFalse;

import android.view.View;

import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.home.HomeActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The feed tab of the bottom bar: the feeds of the users the signed-in user follows. */
@RunWith(AppTestRunner.class)
public class FeedTableFragmentTest {

    @Test
    public void showsTheFeedsOfFollowedUsers() {
        // 小乔 (uid 1) follows 阿木 (uid 2), and not 星星 (uid 3).
        AppTesting.signIn("13800000001");
        AppTesting.post("/user/follow/add", "UserFollow[followed_uid]", "2");
        AppTesting.post("/user/follow/remove", "UserFollow[unfollowed_uid]", "3");
        // home on its feed tab, as the publish screen leaves the user after publishing
        HomeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/home").withInt("index", 1));
        final View root = activity.getWindow().getDecorView();
        AppTesting.idleUntil(() -> HomeTesting.feedTexts(root).contains("如果可以，我想回到那个夏天"), 15000);
        assertFalse(HomeTesting.feedTexts(root).contains("今天的晚霞特别好看，想分享给你"));
    }
}
