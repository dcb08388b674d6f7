/*
 * Each test starts the API server, opens the login screen, fills the email and password fields and
 * taps the login control. It then checks LoginUserDb, the store of the signed-in user. latestToast
 * reads the message from the app's own toast layout. The first test expects the screen to finish
 * with user id "1" stored. The second walks through empty fields, a malformed address and a wrong
 * password, and expects the screen to stay open with nobody logged in.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older generation's email login, against the API stand-in. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private LoginActivity open() {
        AppTesting.startApiServer();
        return (LoginActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static String latestToast() {
        // Reads toast_text from the toast's custom view. This works only after some toast has been
        // shown, since getLatestToast() is used directly.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void emailLoginStoresTheUserAndCloses() {
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.email_txt)).setText("xiaoqiao@example.com");
        ((EditText) activity.findViewById(R.id.password_txt)).setText("123456");
        activity.findViewById(R.id.login_txt).performClick();

        // The login request is asynchronous. The screen finishing is the sign that it succeeded.
        AppTesting.idleUntil(activity::isFinishing, 10000);
        assertTrue(LoginUserDb.getInstance().isLogin());
        assertEquals("1", LoginUserDb.getInstance().getUserId());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsLeaveTheUserLoggedOut() {
        LoginActivity activity = open();
        activity.findViewById(R.id.login_txt).performClick();
        // With both fields empty, the email check is the one that reports: 邮箱不能为空.
        assertEquals("邮箱不能为空", latestToast());

        ((EditText) activity.findViewById(R.id.email_txt)).setText("xiaoqiao");
        ((EditText) activity.findViewById(R.id.password_txt)).setText("123456");
        activity.findViewById(R.id.login_txt).performClick();
        // An address with no @ part fails the format check before any request is sent: 邮箱格式不正确.
        assertEquals("邮箱格式不正确", latestToast());

        ((EditText) activity.findViewById(R.id.email_txt)).setText("xiaoqiao@example.com");
        ((EditText) activity.findViewById(R.id.password_txt)).setText("wrong");
        activity.findViewById(R.id.login_txt).performClick();
        // Waits until the login control's text is back to 登录 and a toast other than the format
        // message has appeared. That toast is the server's answer to the wrong password.
        AppTesting.idleUntil(() -> "登录".equals(((TextView) activity.findViewById(R.id.login_txt)).getText().toString())
                && ShadowToast.getLatestToast() != null && !latestToast().equals("邮箱格式不正确"), 10000);
        assertFalse(activity.isFinishing());
        assertFalse(LoginUserDb.getInstance().isLogin());
    }
}
