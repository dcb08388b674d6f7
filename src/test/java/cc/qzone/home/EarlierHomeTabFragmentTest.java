package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.HomeActivity;
import cc.qzone.ui.QzoneWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** The earlier home tab: its fixed tabs, one tab per element nav, the recommended elements and the banners. */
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

    /** The banner page on screen. */
    private static View shownPage(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.getWidth() > 0 && page.getLeft() == pages.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no banner page shows");
    }

    @Test
    public void aBannerTapOpensItsPage() {
        HomeActivity activity = AppTesting.open(HomeActivity.class, null);
        AppTesting.idleUntil(() -> activity.findViewById(R.id.img_default).getVisibility() == View.INVISIBLE, 15000);
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.convenientBanner)).getChildAt(0);
        // the first banner: a web page
        shownPage(pages).performClick();
        QzoneWebActivity web = AppTesting.launchNext();
        assertEquals("http://hd.app.example/h5/rules", Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.QWebView)).getLastLoadedUrl());

        // the next: a user's page
        pages.setCurrentItem(pages.getCurrentItem() + 1, false);
        AppTesting.advance(100);
        shownPage(pages).performClick();
        assertEquals("2", AppTesting.nextStartedActivity().getStringExtra("uid"));
    }
}
