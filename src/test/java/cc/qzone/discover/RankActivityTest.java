package cc.qzone.discover;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rankings: the users the API stand-in ranks, on the likes tab and on the gold tab. */
@RunWith(AppTestRunner.class)
public class RankActivityTest {

    @Test
    public void ranksUsersOnEachTab() {
        // the rank button of the home's recommend page
        Activity rank = AppTesting.route(ARouter.getInstance().build("/base/rank"));
        View root = rank.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("阿木"), 30000);
        assertTrue(AppTesting.visibleTexts(root).contains("排行榜"));

        ((ViewPager) rank.findViewById(R.id.viewPager)).setCurrentItem(1);
        // the gold tab shows each user's gold beside the name (seed: 星星 has 260)
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("260"), 30000);
    }
}
