/*
 * Drives the settings screen and the screens it leads to, each test opening an activity by router
 * path or by class through AppTesting. The tests then click views by id and check toasts, view
 * texts, a stored preference, an activity result or what the server reports afterwards. The tests
 * share no fields. One test changes Constants.IMAGE_PATH and puts it back in a finally block, so
 * later tests see the default folder name again.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.constant.Constants;
import cc.qzone.testing.AppTestRunner;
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

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The settings screen and the screens it opens. */
@RunWith(AppTestRunner.class)
public class SettingScreensTest {

    /**
     * Returns the current text of the TextView with id in activity as a String. If id names a view
     * that is not a TextView, the cast fails with ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clearsTheCacheAndSignsOut() throws Exception {
        AppTesting.signIn("13800000002");
        // An empty file is placed in the cache directory so the clear-cache click has something on
        // disk to remove. Its removal, rather than the toast alone, shows that clearing reached
        // the disk.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        new FileOutputStream(cached).close();
        SettingActivity activity = AppTesting.route(ARouter.getInstance().build("/base/personal/setting"));
        // The account was signed in just above, and in that state the logout button is expected to
        // be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rtv_logout).getVisibility());
        AppTesting.click(activity.findViewById(R.id.tv_setting_cache));
        assertEquals("清除缓存成功", AccountTesting.toast());
        // The toast has already been checked, and the file may still exist at that moment. So the
        // deletion is awaited, with 5000 handed to idleUntil as its limit, instead of being
        // asserted at once.
        AppTesting.idleUntil(() -> !cached.exists(), 5000);

        // A single logout click is expected to both end the login in UserManager and finish the
        // settings activity.
        AppTesting.click(activity.findViewById(R.id.rtv_logout));
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAppIsSharedAsALink() {
        SettingActivity activity = AppTesting.route(ARouter.getInstance().build("/base/personal/setting"));
        AppTesting.click(activity.findViewById(R.id.tv_setting_rec));
        // The recommend click shows a list dialog of share targets. Clicking item 0 yields the log
        // line with the WEIXIN prefix, which carries the link, title and text joined by " | ".
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        platforms.getListView().performItemClick(null, 0, 0);
        // what reaches the share library for WeChat: the app's link, its title and its text
        assertEquals("WEIXIN: web http://www.sample-site.example | Q友乐园 | 我在这里等你",
                ShadowLog.getLogsForTag("ShareAction").get(0).msg);
        // The same click is expected to end in the failure toast after the share request has been
        // logged.
        assertEquals("分享失败", AccountTesting.toast());
    }

    @Test
    public void privacyIsReadAndSaved() {
        // a new account starts with the defaults
        AppTesting.register("13900000126", "隐私新人", "123456");
        AppTesting.signIn("13900000126");
        PrivateManagerActivity activity = AppTesting.open(PrivateManagerActivity.class, null);
        // The privacy values arrive asynchronously, so both fields are read only after the
        // guestbook field has filled in with the default.
        AppTesting.idleUntil(() -> "所有人".equals(text(activity, R.id.tv_leave_msg)), 10000);
        assertEquals("所有人", text(activity, R.id.tv_private_letter));
        AppTesting.click(activity.findViewById(R.id.tv_leave_msg));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking rtv_focus in the chooser updates the label at once. The server then stores
        // allow_guestbook as "2", while allow_message keeps the default "1".
        dialog.findViewById(R.id.rtv_focus).performClick();
        assertEquals("我关注的人", text(activity, R.id.tv_leave_msg));
        // The saved value is re-read from the server until it shows "2", because the save runs
        // after the label has already changed.
        AppTesting.idleUntil(() -> AppTesting.post("/aos2/my/privacyinfo")
                .getAsJsonObject("data").get("allow_guestbook").getAsString().equals("2"), 10000);
        assertEquals("1", AppTesting.post("/aos2/my/privacyinfo")
                .getAsJsonObject("data").get("allow_message").getAsString());
    }

    @Test
    public void theSavePathIsChosenFromTwoFolders() {
        SelectPathActivity select = AppTesting.route(ARouter.getInstance().build("/base/selectPath"));
        // The folder shown first ends in "/qZone", the same name the finally block restores into
        // Constants.IMAGE_PATH.
        assertTrue(text(select, R.id.v_center).endsWith("/qZone"));
        try {
            // Choosing the camera folder writes straight into the static Constants.IMAGE_PATH.
            // That is why the whole test body sits in try/finally.
            AppTesting.click(select.findViewById(R.id.tv_save_camera));
            assertEquals("Camera", Constants.IMAGE_PATH);
            AppTesting.click(select.findViewById(R.id.img_back));
            ShadowActivity shadow = Shadows.shadowOf(select);
            // Going back returns result code 1 with the full path in the "selectPath" extra. The
            // save-path screen then shows that same path, so both screens derive it from the
            // changed constant.
            assertEquals(1, shadow.getResultCode());
            String path = shadow.getResultIntent().getStringExtra("selectPath");
            assertTrue(path, path.endsWith("/Camera"));

            SavePathActivity save = AppTesting.route(ARouter.getInstance().build("/base/savePath"));
            assertEquals(path, text(save, R.id.tv_save_path));
        } finally {
            Constants.IMAGE_PATH = "qZone";
        }
    }

    @Test
    public void theNightThemeIsRemembered() {
        ThemeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/theme"));
        SwitchButton night = activity.findViewById(R.id.sb_notify);
        assertFalse(night.isChecked());
        // Checking the switch stores isNight as true at once. A second ThemeActivity reads it back
        // and starts already checked.
        night.setChecked(true);
        assertTrue(SPUtils.getBoolean(activity, "isNight", false));
        assertTrue(((SwitchButton) AppTesting.route(ARouter.getInstance().build("/base/theme")).findViewById(R.id.sb_notify)).isChecked());
    }

    @Test
    public void aboutShowsTheVersionAndCopiesTheContact() {
        AboutActivity activity = AppTesting.open(AboutActivity.class, null);
        // Only the suffix of the version line is fixed, so the version name in front of " Build"
        // can be anything.
        assertTrue(text(activity, R.id.tv_build_code).endsWith(" Build 20180913"));
        AppTesting.click(activity.findViewById(R.id.tv_qq_copy));
        assertEquals("复制成功，粘贴到邮箱和我们联系", AccountTesting.toast());
    }

    @Test
    public void theAccountScreenOpens() {
        AccountManagerActivity activity = AppTesting.open(AccountManagerActivity.class, null);
        assertEquals("账号管理", text(activity, R.id.tv_bar_title));
        AppTesting.click(activity.findViewById(R.id.tv_modify_pwd));
        // Tapping change-password leaves the account screen open rather than finishing it.
        assertFalse(activity.isFinishing());
    }
}
