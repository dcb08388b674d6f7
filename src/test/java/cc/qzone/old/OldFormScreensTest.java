/*
 * Launches each older form screen without the API server and checks only what its layout shows.
 * The register screen must show every form label or hint and a drawable on qq_icon. The privacy
 * screen must have exactly one child in its content view and a default title bar.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.user.EditUserPrivacyActivity;
import cc.qzone.ui.user.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The older generation's register and privacy screens: each opens with its own layout. */
@RunWith(AppTestRunner.class)
public class OldFormScreensTest {

    @Test
    public void registerShowsItsForm() {
        RegisterActivity register = (RegisterActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        View form = register.findViewById(android.R.id.content);
        // withWord also matches a hint while the field is empty. The word is the assertion
        // message, so a failure names the missing label.
        for (String word : new String[] {"邮箱", "密码", "再次输入", "昵称", "注册"}) {
            assertNotNull(word, OldViews.withWord(form, word));
        }
        assertNotNull(((ImageView) register.findViewById(R.id.qq_icon)).getDrawable());
    }

    @Test
    public void privacyOpensItsLayout() {
        EditUserPrivacyActivity privacy = (EditUserPrivacyActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), EditUserPrivacyActivity.class));
        ViewGroup content = privacy.findViewById(android.R.id.content);
        // Exactly one child under android.R.id.content means the screen's single layout was set
        // once.
        assertEquals(1, content.getChildCount());
        assertNotNull(privacy.getDefaultTitleBar());
    }
}
