/*
 * Tests the home screen: its nav tabs show, each banner opens its own screen, and a destroyed home
 * can be garbage collected. The banner test stops auto-turning and moves the ViewPager by hand,
 * tapping whichever page lines up with the pager's scroll offset. The release test builds the home
 * with Robolectric directly and polls the GC until only a WeakReference is left.
 */
package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.HomeActivity;
import cc.qzone.ui.QzoneWebActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

/** The earlier home tab: its fixed tabs, one tab per element nav, the recommended elements and the banners. */
@RunWith(AppTestRunner.class)
public class EarlierHomeTabFragmentTest {

    @Test
    public void showsTheNavsAndTheRecommendedElements() {
        HomeActivity activity = AppTesting.open(HomeActivity.class, null);
        final View root = activity.getWindow().getDecorView();
        // Waits for one nav's tab text, then checks the fixed tab and another nav are shown too.
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("图片分享"), 15000);
        assertTrue(AppTesting.visibleTexts(root).contains("推荐"));
        assertTrue(AppTesting.visibleTexts(root).contains("头像"));
    }

    /** The banner page on screen, once the pager has laid it out (null before). */
    private static View shownPage(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // A page counts as shown once it is laid out (width above 0) and its left edge equals
            // the pager's scroll; with 1080 px pages and scrollX 1080, only the page at left 1080
            // matches.
            if (page.getWidth() > 0 && page.getLeft() == pages.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    /** Taps the banner on screen; the screen it starts. */
    private static Intent tapShown(ViewPager pages) {
        // Before layout no page matches, so this waits until one does rather than clicking null.
        AppTesting.idleUntil(() -> shownPage(pages) != null, 15000);
        shownPage(pages).performClick();
        return AppTesting.nextStartedActivity();
    }

    @Test
    public void aBannerTapOpensItsPage() {
        HomeActivity activity = AppTesting.open(HomeActivity.class, null);
        // Waits for the placeholder image to go INVISIBLE before touching the banner.
        AppTesting.idleUntil(() -> activity.findViewById(R.id.img_default).getVisibility() == View.INVISIBLE, 15000);
        ConvenientBanner banner = activity.findViewById(R.id.convenientBanner);
        // Stopping auto-turn keeps the shown page from changing between the wait and the click.
        banner.stopTurning();
        // The banner's first child is the pager that holds the pages.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // the two banners, in the order shown: a web page and a user's page
        Intent first = tapShown(pages);
        // Moving without animation lets the next page line up with the scroll at once.
        pages.setCurrentItem(pages.getCurrentItem() + 1, false);
        Intent second = tapShown(pages);
        // The intent that targets QzoneWebActivity is taken as the web banner, and the other as
        // the user page.
        Intent web = QzoneWebActivity.class.getName().equals(first.getComponent().getClassName()) ? first : second;
        Intent user = web == first ? second : first;
        // Launching the web intent checks which URL its WebView loaded.
        QzoneWebActivity page = (QzoneWebActivity) AppTesting.launch(web);
        assertEquals("http://hd.app.example/h5/rules", Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.QWebView)).getLastLoadedUrl());
        assertEquals("2", user.getStringExtra("uid"));
    }

    /** A home that was shown and then destroyed is no longer kept in memory. */
    @Test
    public void aDestroyedHomeIsReleased() {
        // The API server is started before the home is built, so its requests are answered.
        AppTesting.startApiServer();
        WeakReference<HomeActivity> home = showAndDestroyHome();
        AppTesting.settle();
        // Each poll advances the clock 1 s and runs the GC, until the weak reference clears or 15
        // s pass.
        AppTesting.idleUntil(() -> {
            AppTesting.advance(1000);
            System.gc();
            return home.get() == null;
        }, 15000);
    }

    /**
     * Kept in its own method so the controller and activity go out of scope on return, leaving
     * only the WeakReference to them.
     */
    private static WeakReference<HomeActivity> showAndDestroyHome() {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(screen.get().getWindow().getDecorView()).contains("图片分享"), 15000);
        // Tears the screen down in lifecycle order: pause, stop, then destroy.
        screen.pause().stop().destroy();
        return new WeakReference<>(screen.get());
    }
}
