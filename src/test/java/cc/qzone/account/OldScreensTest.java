/*
 * Opens three screens from the older part of the app. The launch screen is left for three
 * simulated seconds and must finish after handing over to IndexActivity. The web screen is
 * launched with a Wi-Fi network made active through Robolectric's connectivity shadow, and must
 * load the html_url extra. The user-info screen must show its action bar.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.HtmlActivity;
import cc.qzone.ui.LanuchActivity;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.ui.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The older generation's launch screen, web page and user screen. */
@RunWith(AppTestRunner.class)
public class OldScreensTest {

    @Test
    public void theLaunchScreenFadesInAndGoesToTheIndex() {
        LanuchActivity activity = AppTesting.open(LanuchActivity.class, null);
        // After 3000 ms of simulated time, the launch screen must have finished and started
        // IndexActivity.
        AppTesting.advance(3000);
        assertTrue(activity.isFinishing());
        assertEquals(IndexActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWebPageLoadsItsAddress() {
        AppTesting.startApiServer();
        // the device is on Wi-Fi (Robolectric's default network has no type name)
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a connected Wi-Fi NetworkInfo and names its type by reflection, because the
        // shadow factory leaves the type name unset.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // html_url is the address to load and title the text for the bar. Only the address is
        // checked.
        HtmlActivity activity = (HtmlActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("html_url", "http://hd.app.example/h5/rules").putExtra("title", "乐园规则"));
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("http://hd.app.example/h5/rules", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theUserScreenOpens() {
        UserInfoActivity activity = AppTesting.open(UserInfoActivity.class, null);
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
