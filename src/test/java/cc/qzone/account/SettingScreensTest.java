package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.constant.Constants;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.AboutActivity;
import cc.qzone.ui.AccountManagerActivity;
import cc.qzone.ui.PrivateManagerActivity;
import cc.qzone.ui.SavePathActivity;
import cc.qzone.ui.SelectPathActivity;
import cc.qzone.ui.SettingActivity;
import cc.qzone.ui.ThemeActivity;
import cc.qzone.utils.SPUtils;
import cc.qzone.view.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clearsTheCacheAndSignsOut() throws Exception {
        AccountTesting.signIn("13800000002");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        new FileOutputStream(cached).close();
        SettingActivity activity = AccountTesting.open(SettingActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rtv_logout).getVisibility());
        AccountTesting.click(activity, R.id.tv_setting_cache);
        assertEquals("清除缓存成功", AccountTesting.toast());
        AppTesting.idleUntil(() -> !cached.exists(), 5000);

        AccountTesting.click(activity, R.id.rtv_logout);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyIsReadAndSaved() {
        String token = AccountTesting.signIn("13800000002").getAccess_token();
        PrivateManagerActivity activity = AccountTesting.open(PrivateManagerActivity.class, null);
        AppTesting.idleUntil(() -> "所有人".equals(text(activity, R.id.tv_leave_msg)), 10000);
        AccountTesting.click(activity, R.id.tv_leave_msg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rtv_focus).performClick();
        assertEquals("我关注的人", text(activity, R.id.tv_leave_msg));
        AppTesting.idleUntil(() -> AccountTesting.post("/aos2/my/privacyinfo", "access_token", token)
                .getAsJsonObject("data").get("allow_guestbook").getAsString().equals("2"), 10000);
        assertEquals("1", AccountTesting.post("/aos2/my/privacyinfo", "access_token", token)
                .getAsJsonObject("data").get("allow_message").getAsString());
        AccountTesting.post("/aos2/my/setprivacy", "access_token", token, "allow_message", "1", "allow_guestbook", "1");
    }

    @Test
    public void theSavePathIsChosenFromTwoFolders() {
        SelectPathActivity select = AccountTesting.open(SelectPathActivity.class, null);
        assertTrue(text(select, R.id.v_center).endsWith("/qZone"));
        try {
            AccountTesting.click(select, R.id.tv_save_camera);
            assertEquals("Camera", Constants.IMAGE_PATH);
            AccountTesting.click(select, R.id.img_back);
            ShadowActivity shadow = Shadows.shadowOf(select);
            assertEquals(1, shadow.getResultCode());
            String path = shadow.getResultIntent().getStringExtra("selectPath");
            assertTrue(path, path.endsWith("/Camera"));

            SavePathActivity save = AccountTesting.open(SavePathActivity.class, null);
            assertEquals(path, text(save, R.id.tv_save_path));
        } finally {
            Constants.IMAGE_PATH = "qZone";
        }
    }

    @Test
    public void theNightThemeIsRemembered() {
        ThemeActivity activity = AccountTesting.open(ThemeActivity.class, null);
        SwitchButton night = activity.findViewById(R.id.sb_notify);
        assertFalse(night.isChecked());
        night.setChecked(true);
        assertTrue(SPUtils.getBoolean(activity, "isNight", false));
        assertTrue(((SwitchButton) AccountTesting.open(ThemeActivity.class, null).findViewById(R.id.sb_notify)).isChecked());
    }

    @Test
    public void aboutShowsTheVersionAndCopiesTheContact() {
        AboutActivity activity = AccountTesting.open(AboutActivity.class, null);
        assertTrue(text(activity, R.id.tv_build_code).endsWith(" Build 20180913"));
        AccountTesting.click(activity, R.id.tv_qq_copy);
        assertEquals("复制成功，粘贴到邮箱和我们联系", AccountTesting.toast());
    }

    @Test
    public void theAccountScreenOpens() {
        AccountManagerActivity activity = AccountTesting.open(AccountManagerActivity.class, null);
        assertEquals("账号管理", text(activity, R.id.tv_bar_title));
        AccountTesting.click(activity, R.id.tv_modify_pwd);
        assertFalse(activity.isFinishing());
    }
}
