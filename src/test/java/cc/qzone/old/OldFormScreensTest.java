package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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
        for (int id : new int[] {R.id.email_txt, R.id.password_txt, R.id.repeat_password_txt,
                R.id.nick_txt, R.id.registerTxt, R.id.qq_icon}) {
            assertEquals(View.VISIBLE, register.findViewById(id).getVisibility());
        }
    }

    @Test
    public void privacyOpensItsLayout() {
        EditUserPrivacyActivity privacy = (EditUserPrivacyActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), EditUserPrivacyActivity.class));
        ViewGroup content = privacy.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertNotNull(privacy.getDefaultTitleBar());
    }
}
