/*
 * Drives the password-reset screen, where each step has one input box and every step is submitted
 * with the same button. Server replies arrive asynchronously, so after each entry the test waits
 * for the notice text to change before it starts the next step. The success path registers a user
 * first and proves the reset by signing in against the server with the new password. The failure
 * path shows that a short number is refused on the spot with a toast, and that a wrong code is
 * refused through the notice.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.login.MakeUpPasswordActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.api.ApiServer;

/** Resetting a forgotten password by SMS: phone, code, new password. */
@RunWith(AppTestRunner.class)
public class MakeUpPasswordActivityTest {

    /**
     * The notice line is how these tests tell which step the screen has reached.
     */
    private static String notice(MakeUpPasswordActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_notice)).getText().toString();
    }

    /**
     * Types into the given field and then taps tv_login, which submits whichever step is current.
     */
    private static void enter(MakeUpPasswordActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        AppTesting.click(activity.findViewById(R.id.tv_login));
    }

    @Test
    public void resetsThePassword() {
        AppTesting.register("13900000022", "忘记密码的人", "oldpass");
        MakeUpPasswordActivity activity = AppTesting.route(ARouter.getInstance().build("/base/makeupPassword"));
        enter(activity, R.id.et_phone, "13900000022");
        AppTesting.idleUntil(() -> notice(activity).startsWith("短信验证码已发送至"), 10000);
        // The code is read from ApiServer for the same phone, so it matches the one the server
        // issued.
        enter(activity, R.id.et_test_num, ApiServer.smsCode("13900000022"));
        AppTesting.idleUntil(() -> notice(activity).startsWith("设置密码后"), 10000);
        // The password step reuses the et_test_num box from the code step.
        enter(activity, R.id.et_test_num, "newpass");
        // The sign-in is retried until it returns status 1, so the test passes only once the
        // server accepts the new password.
        AppTesting.idleUntil(() -> AppTesting.post("/user/sso/login", "LoginForm[account]", "13900000022",
                "LoginForm[password]", "newpass").get("status").getAsInt() == 1, 10000);
    }

    @Test
    public void aBadNumberOrCodeGoesNoFurther() {
        MakeUpPasswordActivity activity = AppTesting.route(ARouter.getInstance().build("/base/makeupPassword"));
        enter(activity, R.id.et_phone, "138000");
        // A six-digit number is refused before any request is made, so the toast can be read at
        // once without waiting.
        assertEquals("请输入正确的手机号", AccountTesting.toast());
        enter(activity, R.id.et_phone, "13800000003");
        AppTesting.idleUntil(() -> notice(activity).startsWith("短信验证码已发送至"), 10000);
        enter(activity, R.id.et_test_num, "x");
        AppTesting.idleUntil(() -> notice(activity).equals("验证码错误"), 10000);
    }
}
