/*
 * Each test starts signed out, opens the login-and-register screen and reaches a tab's views
 * through its fragment. Clicking the step button with an empty field gives a toast at once. A
 * filled form waits for the server's answer, which shows as the activity finishing or as a toast.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.LogRegActivity;
import cc.qzone.ui.fragment.LoginFragment;
import cc.qzone.ui.fragment.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The middle generation's login and register tabs. */
@RunWith(AppTestRunner.class)
public class LogRegActivityTest {

    @Before
    public void signedOut() {
        AppTesting.signOut();
    }

    /**
     * Returns the view of the first attached fragment of that class; if none is attached, the test
     * fails and names the class.
     */
    private static View tab(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    @Test
    public void theLoginTabSignsInAndCloses() {
        LogRegActivity activity = AppTesting.open(LogRegActivity.class, null);
        View login = tab(activity, LoginFragment.class);
        AppTesting.click(login.findViewById(R.id.rtv_step));
        assertEquals("请输入手机号或邮箱", AccountTesting.toast());

        // After this switch the phone number is refused with a toast, while an e-mail address with
        // the same password signs in.
        AppTesting.click(login.findViewById(R.id.tv_switchover));
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        AppTesting.click(login.findViewById(R.id.rtv_step));
        assertEquals("邮箱和密码都正确才能打开乐园的门", AccountTesting.toast());

        ((EditText) login.findViewById(R.id.et_account)).setText("xiaoqiao@example.com");
        AppTesting.click(login.findViewById(R.id.rtv_step));
        // Success shows as the activity finishing, so the test polls for it for up to 10000 ms.
        AppTesting.idleUntil(activity::isFinishing, 10000);
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void theRegisterTabSendsTheCode() {
        LogRegActivity activity = AppTesting.open(LogRegActivity.class, null);
        View register = tab(activity, RegisterFragment.class);
        AppTesting.click(register.findViewById(R.id.rtv_step));
        assertEquals("宝宝你的手机号呢", AccountTesting.toast());
        ((EditText) register.findViewById(R.id.et_account)).setText("13900000066");
        AppTesting.click(register.findViewById(R.id.rtv_step));
        // The code toast comes after a server call, so the test polls for it rather than reading
        // it once.
        AppTesting.idleUntil(() -> "已发送验证码，请查收".equals(AccountTesting.toast()), 10000);
    }
}
