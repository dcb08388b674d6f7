/*
 * Signs in, opens the home screen, selects the bottom bar's item at index 4, and polls the visible
 * texts until the collection entry shows. It then asserts the signed-in user's name and the daily
 * check-in entry. The wait comes first so the assertions read a loaded tab.
 */
package cc.qzone.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.view.bottom.BottomBar;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The mine tab: the signed-in user and the list of personal actions. */
@RunWith(AppTestRunner.class)
public class MineTableFragmentTest {

    @Test
    public void showsTheSignedInUserAndTheActions() {
        AppTesting.signIn("13800000001");
        HomeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/home"));
        // getItem counts from zero, so 4 is the fifth item.
        AppTesting.click(((BottomBar) activity.findViewById(R.id.bottomBar)).getItem(4));
        final View root = activity.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("我的收藏"), 15000);
        assertTrue(AppTesting.visibleTexts(root).contains("小乔"));
        assertTrue(AppTesting.visibleTexts(root).contains("每日签到"));
    }
}
