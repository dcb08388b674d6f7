/*
 * Exercises the SMS-based account flows: checking a register code, finishing registration with a
 * password and nickname, and resetting a forgotten password. Each screen is reached by its router
 * path with the extras the screen before it would pass. The right code is read from
 * ApiServer.smsCode for the phone. A send request must therefore reach the server first, either by
 * a direct post or by the forgot screen's send button. Wrong input is tried before right input so
 * that each error toast is checked on the way.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.ForgetPwdActivity;
import cc.qzone.ui.NewPwdSetActivity;
import cc.qzone.ui.PwdSetActivity;
import cc.qzone.ui.ValidCodeActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.api.ApiServer;

/**
 * The middle generation's SMS screens: the code check after the register tab, setting the password
 * and nickname, and the forgotten-password pair.
 */
@RunWith(AppTestRunner.class)
public class SmsScreensTest {


    /**
     * Replaces the text of the EditText with id in activity. setText also fires the screen's text
     * watchers, which is how the nickname tip reacts.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void validCodeAcceptsTheSentCode() {
        // Posting the send request first makes the server hold a code for this number, which
        // smsCode reads a few lines below.
        AppTesting.post("/user/sso/sendregsmscode", "mobile", "13900000033");
        // the register tab's next step
        ValidCodeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/validCode")
                .withString("phone", "13900000033").withString("areaCode", "+86"));
        // The header joins the areaCode and phone extras with a single space, e.g. "+86" and
        // "13900000033" give "+86 13900000033".
        assertEquals("短信验证码已发送至 +86 13900000033", ((TextView) activity.findViewById(R.id.tv_send_msg)).getText().toString());
        // "0000" is used as a code the server rejects, so the error toast appears before the real
        // code is typed.
        type(activity, R.id.et_valid_code, "0000");
        AppTesting.click(activity.findViewById(R.id.rtv_step));
        AppTesting.idleUntil(() -> "验证码错了呢，替你着急".equals(AccountTesting.toast()), 10000);
        type(activity, R.id.et_valid_code, ApiServer.smsCode("13900000033"));
        activity.findViewById(R.id.rtv_step).performClick();
        AppTesting.idleUntil(() -> "验证成功,请设置密码".equals(AccountTesting.toast()), 10000);
    }

    @Test
    public void pwdSetRegistersWithAFreeNickname() {
        // Signing out first means the isLogin check at the end can only pass through this
        // registration.
        AppTesting.signOut();
        AppTesting.post("/user/sso/sendregsmscode", "mobile", "13900000044");
        // the code screen's next step once the code is right
        PwdSetActivity activity = AppTesting.route(ARouter.getInstance().build("/base/pwdSet").withString("phone", "13900000044")
                .withString("smsCode", ApiServer.smsCode("13900000044")).withString("areaCode", "+86"));
        type(activity, R.id.et_pwd, "abcdef");
        type(activity, R.id.et_nickName, "阿木");
        TextView tip = activity.findViewById(R.id.tv_nick_tip);
        // For a taken nickname the tip shows the nickname followed by the message. The step button
        // then refuses with the message alone as a toast.
        AppTesting.idleUntil(() -> tip.getText().toString().equals("阿木昵称已存在,请更换"), 10000);
        AppTesting.click(activity.findViewById(R.id.rtv_step));
        assertEquals("昵称已存在,请更换", AccountTesting.toast());

        type(activity, R.id.et_nickName, "短信新人");
        // A free nickname either empties the tip or hides it, and both are accepted as cleared.
        AppTesting.idleUntil(() -> tip.getText().toString().isEmpty() || !tip.isShown(), 10000);
        AppTesting.advance(500);
        activity.findViewById(R.id.rtv_step).performClick();
        AppTesting.idleUntil(() -> UserManager.getInstance().isLogin(), 10000);
        // After registration the signed-in user's name is the nickname typed, not the taken one
        // tried first.
        assertEquals("短信新人", UserManager.getInstance().getUserInfo().getName());
    }

    @Test
    public void forgetPwdChecksTheCodeAndNewPwdSetResets() {
        AppTesting.register("13900000055", "找回之人", "oldpass");
        // the login tab's forgotten-password link
        ForgetPwdActivity forget = AppTesting.route(ARouter.getInstance().build("/base/forgetPwd"));
        // Pressing the step button with the phone empty gives the missing-phone toast before any
        // request is made.
        AppTesting.click(forget.findViewById(R.id.rtv_step));
        assertEquals("宝宝你的手机号呢", AccountTesting.toast());
        type(forget, R.id.et_phone, "13900000055");
        AppTesting.click(forget.findViewById(R.id.tv_rest_send));
        AppTesting.idleUntil(() -> "已发送验证码，请查收".equals(AccountTesting.toast()), 10000);
        type(forget, R.id.et_valid_code, ApiServer.smsCode("13900000055"));
        forget.findViewById(R.id.rtv_step).performClick();
        AppTesting.idleUntil(() -> "验证成功,请设置密码".equals(AccountTesting.toast()), 10000);

        // The activity that the forgot screen started after a successful check is taken as the
        // reset screen.
        NewPwdSetActivity reset = AppTesting.launchNext();
        // Five characters falls below the 6-to-16 range named in the toast, so the reset is
        // refused without a request.
        type(reset, R.id.et_pwd, "12345");
        AppTesting.click(reset.findViewById(R.id.rtv_step));
        assertEquals("密码长度为6到16个字符", AccountTesting.toast());
        type(reset, R.id.et_pwd, "newpass1");
        reset.findViewById(R.id.rtv_step).performClick();
        AppTesting.idleUntil(() -> "密码重置成功,请重新登录".equals(AccountTesting.toast()), 10000);
        // A direct login with the new password must return status 1, which shows the reset reached
        // the server and was not only reported in a toast.
        assertTrue(AppTesting.post("/user/sso/login", "LoginForm[account]", "13900000055",
                "LoginForm[password]", "newpass1").get("status").getAsInt() == 1);
    }
}
