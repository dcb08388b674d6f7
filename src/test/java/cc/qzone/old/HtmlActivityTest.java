/*
 * Launches the web page screen with a page address and title in the intent extras. It checks
 * through the Robolectric WebView shadow that the address was loaded, and that the title bar shows
 * the given title.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.HtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The web page screen: it loads the address it is given and shows the given title. */
@RunWith(AppTestRunner.class)
public class HtmlActivityTest {

    @Test
    public void loadsTheGivenPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class);
        intent.putExtra("html_url", "http://hd.app.example/h5/rules");
        intent.putExtra("html_title", "社区公约");
        HtmlActivity page = (HtmlActivity) AppTesting.launch(intent);

        WebView web = page.findViewById(R.id.webview);
        // The shadow records the last URL passed to the WebView, so the load is checked without
        // any network use.
        assertEquals("http://hd.app.example/h5/rules", shadowOf(web).getLastLoadedUrl());
        assertEquals("社区公约", page.getDefaultTitleBar().getTitleText());
    }
}
