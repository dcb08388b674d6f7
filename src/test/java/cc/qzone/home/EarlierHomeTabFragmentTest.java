package cc.qzone.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The earlier home tab: its fixed tabs, one tab per element nav, and the recommended elements. */
@RunWith(AppTestRunner.class)
public class EarlierHomeTabFragmentTest {

    @Test
    public void showsTheNavsAndTheRecommendedElements() {
        HomeActivity activity = AppTesting.open(HomeActivity.class, null);
        final View root = activity.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("图片分享"), 15000);
        assertTrue(AppTesting.visibleTexts(root).contains("推荐"));
        assertTrue(AppTesting.visibleTexts(root).contains("头像"));
    }
}
