/*
 * Every test starts signed out and opens the screen through the /base/logReg router path. The
 * login helper fills the account and password fields and clicks login without waiting. Each test
 * then chooses how to wait: for the activity to finish, for a toast, or not at all when the form
 * check answers on the spot. Success is read from UserManager and from the saved accounts.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.login.LoginMainActivity;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Signing in with a mobile number or e-mail and a password. */
@RunWith(AppTestRunner.class)
public class LoginMainActivityTest {

    @Before
    public void signedOut() {
        AppTesting.signOut();
    }

    /**
     * Opens a new screen on every call, so checks made one after another do not share field state.
     */
    private LoginMainActivity login(String account, String password) {
        // as the login check opens it
        LoginMainActivity activity = AppTesting.route(ARouter.getInstance().build("/base/logReg"));
        ((EditText) activity.findViewById(R.id.et_id)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        AppTesting.click(activity.findViewById(R.id.tv_login));
        return activity;
    }

    @Test
    public void signsInAndCloses() {
        LoginMainActivity activity = login("13800000001", "123456");
        AppTesting.idleUntil(activity::isFinishing, 10000);
        assertTrue(UserManager.getInstance().isLogin());
        // The signed-in user's id for this number is expected to be 1.
        assertEquals("1", UserManager.getInstance().getUid());
        // The signed-in account is also saved at the head of the stored account list.
        assertEquals("13800000001", ToolUtil.getUserAccount().get(0).getAccountNumber());
    }

    @Test
    public void checksTheFormBeforeSending() {
        // Each bad form is answered by a toast read right after the click, and none of them leads
        // to sign-in.
        login("", "123456");
        assertEquals("请输入邮箱/手机号", AccountTesting.toast());
        login("13800000001", "");
        assertEquals("请输入密码", AccountTesting.toast());
        login("xiaoqiao", "123456");
        assertEquals("请输入正确的手机号码或邮箱喔", AccountTesting.toast());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aWrongPasswordShowsTheServersAnswer() {
        LoginMainActivity activity = login("xiaoqiao@example.com", "wrong");
        // Waits for whatever toast the answer brings; its text is not checked.
        AppTesting.idleUntil(() -> AccountTesting.toast() != null, 10000);
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void qqWeChatAndWeiboSignInEndInTheSameFailure() {
        LoginMainActivity activity = AppTesting.route(ARouter.getInstance().build("/base/logReg"));
        for (int icon : new int[] {R.id.iv_qq_login, R.id.iv_wx_login, R.id.iv_wb_login}) {
            // Counting toasts makes sure each icon shows a new toast rather than the previous
            // icon's.
            int shown = ShadowToast.shownToastCount();
            AppTesting.click(activity.findViewById(icon));
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertTrue(AccountTesting.toast().startsWith("失败："));
        }
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    /**
     * Extras named account and password fill the two fields when the screen opens.
     */
    @Test
    public void prefillsTheAccountFromTheResetScreen() {
        // as the password screen hands the new password on
        LoginMainActivity activity = AppTesting.route(ARouter.getInstance().build("/base/logReg")
                .withString("account", "13800000002").withString("password", "123456"));
        assertEquals("13800000002", ((EditText) activity.findViewById(R.id.et_id)).getText().toString());
        assertEquals("123456", ((EditText) activity.findViewById(R.id.et_pwd)).getText().toString());
    }
}
