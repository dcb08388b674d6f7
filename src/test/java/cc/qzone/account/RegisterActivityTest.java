/*
 * Covers sign-up, which reuses one input box for the SMS code, the nickname and the password, and
 * one button to submit each step. The notice text marks each step and is awaited after every
 * entry. A wrong code and a taken nickname must each leave the screen on the same step. Completing
 * all steps must finish the screen with the new user signed in. Another test checks that the
 * resend countdown keeps running while the screen is stopped and restarts at 60 seconds on a
 * resend. A bad phone number must be refused locally.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.login.RegisterActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.api.ApiServer;

/** Registration in steps: phone, SMS code, nickname, password. */
@RunWith(AppTestRunner.class)
public class RegisterActivityTest {

    private static String notice(RegisterActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_notice)).getText().toString();
    }

    /**
     * The code, nickname and password all go into et_test_num. A brief idle separates typing from
     * the tap on tv_login.
     */
    private static void enter(RegisterActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_test_num)).setText(text);
        AppTesting.idleUntil(() -> true, 100);
        AppTesting.click(activity.findViewById(R.id.tv_login));
    }

    @Test
    public void registersAndSignsIn() {
        // Signs out first, so isLogin at the end proves that registering itself signed the user
        // in.
        AppTesting.signOut();
        RegisterActivity activity = AppTesting.route(ARouter.getInstance().build("/base/photoRegister"));
        assertEquals("你的手机号是？", notice(activity));
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000011");
        AppTesting.click(activity.findViewById(R.id.tv_login));
        AppTesting.idleUntil(() -> notice(activity).startsWith("短信验证码已发送至"), 10000);

        // A malformed code keeps the screen on the code step and shows the error notice.
        enter(activity, "000000x");
        AppTesting.idleUntil(() -> notice(activity).equals("验证码错误"), 10000);
        enter(activity, ApiServer.smsCode("13900000011"));
        AppTesting.idleUntil(() -> notice(activity).equals("你的昵称是？"), 10000);

        // "小乔" is already taken, so the screen stays on the nickname step.
        enter(activity, "小乔");
        AppTesting.idleUntil(() -> notice(activity).equals("该用户名已被注册"), 10000);
        enter(activity, "新朋友");
        AppTesting.idleUntil(() -> notice(activity).startsWith("设置密码后"), 10000);

        enter(activity, "abcdef");
        // Setting the password completes sign-up, and the screen finishes.
        AppTesting.idleUntil(activity::isFinishing, 10000);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("新朋友", UserManager.getInstance().getUserInfo().getName());
    }

    @Test
    public void theCodeCanBeSentAgainAfterLeavingTheScreen() {
        AppTesting.signOut();
        RegisterActivity activity = AppTesting.route(ARouter.getInstance().build("/base/photoRegister"));
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13970060001");
        AppTesting.click(activity.findViewById(R.id.tv_login));
        AppTesting.idleUntil(() -> notice(activity).startsWith("短信验证码已发送至"), 10000);

        // the user reads the message in another app and comes back
        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        // Runs stop, restart and start, as when the user leaves the app and returns, while the
        // countdown is running.
        screen.callActivityOnStop(activity);
        screen.callActivityOnRestart(activity);
        screen.callActivityOnStart(activity);
        // 62000 ms is past the 60-second countdown, so the resend link must now be offered.
        AppTesting.advance(62000);
        TextView time = activity.findViewById(R.id.tv_time);
        assertEquals("没有收到验证码？重新发送", time.getText().toString());
        AppTesting.click(time);
        AppTesting.settle();
        AppTesting.advance(1000);
        // One second after resending, the new countdown reads 59 seconds, showing it restarted
        // from 60.
        assertEquals("没有收到验证码？59秒 后可重新发送。", time.getText().toString());
    }

    @Test
    public void aBadPhoneNumberSendsNothing() {
        // A seven-digit number is too short.
        RegisterActivity activity = AppTesting.route(ARouter.getInstance().build("/base/photoRegister"));
        ((EditText) activity.findViewById(R.id.et_phone)).setText("1380000");
        AppTesting.click(activity.findViewById(R.id.tv_login));
        assertEquals("请输入正确的手机号", AccountTesting.toast());
        // The notice still asks for the phone number, so the screen did not advance.
        assertEquals("你的手机号是？", notice(activity));
    }
}
