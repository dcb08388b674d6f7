package cc.qzone;

import android.content.Intent;

import cc.qzone.app.QZoneApplication;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.LoadingActivity;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.utils.SPUtils;
import cc.qzone.view.bottom.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The program's start: the Application, the splash, and the screen it goes on to.
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void splashCountsDownThenMarksGuideSeenAndNextLaunchOpensHome() {
        AppTesting.startApiServer();
        QZoneApplication app = QZoneApplication.getInstance();
        assertNotNull("the manifest's Application ran", app);

        // First install: the guide is due, and the splash records that it has been shown.
        assertTrue(SPUtils.getBoolean(app, "isFirst", true));
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AppTesting.advance(4500);
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getBoolean(app, "isFirst", true));
        AppTesting.nextStartedActivity();

        // A later launch goes on to home after the countdown.
        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AppTesting.advance(3500);
        assertFalse("still counting down", again.isFinishing());
        AppTesting.advance(1000);
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = (HomeActivity) AppTesting.launch(next);
        BottomBar tabs = home.findViewById(R.id.bottomBar);
        assertEquals("home, feed, release, messages, mine", 5, tabs.getChildCount());
    }
}
