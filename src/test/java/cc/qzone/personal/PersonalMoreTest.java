/*
 * Covers the smaller personal screens as user 4: credit rules, the share card, account and about
 * screens, a partner invite, account switching, logout and deletion of stored accounts, and the
 * camera permission and result screens of the scanner. Screens are opened through ARouter paths by
 * AppTesting.route, and a small helper reads a TextView's text by id. Account tests sign in to
 * users 1 and 4 in turn so both are stored before the switch screen lists them.
 */
package cc.qzone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.config.ConfigData;
import cc.qzone.bean.config.QzoneListTitle;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.personal.CreditRuleActivity;
import cc.qzone.ui.personal.PersonalAddPartnerActivity;
import cc.qzone.ui.personal.setting.AboutActivity;
import cc.qzone.ui.personal.setting.AddFriendByQRCodeActivity;
import cc.qzone.ui.personal.setting.ChangeAccountActivity;
import cc.qzone.ui.personal.setting.QRCodeResultActivity;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The smaller personal screens (credit rules, share card, about, account, partner invite,
 * account switch, scan result) against the API stand-in, signed in as 风铃 (uid 4).
 */
@RunWith(AppTestRunner.class)
public class PersonalMoreTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in as user 4.
        AppTesting.signIn("风铃");
    }

    private static Postcard path(String path) {
        return ARouter.getInstance().build(path);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Lets the last click's debounce end (ButterKnife re-enables clicks from the main looper).
     */
    @After
    public void tearDown() {
        AppTesting.advance(100);
    }

    @Test
    public void creditRulesFillTheLevelTable() {
        // the level entry of a user's card
        CreditRuleActivity screen = AppTesting.route(path("/base/level"));
        View table = screen.findViewById(R.id.st_user_level);
        AppTesting.idleUntil(() -> {
            // The table is measured at an exact width of 1080 px with free height; it has a
            // positive height once its rows are filled.
            table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            return table.getMeasuredHeight() > 0;
        }, 30000);
    }

    @Test
    public void shareCardAboutAndAccountShowTheSignedInUser() throws Exception {
        // the start screen keeps the app's config; the card's QR code reads its download link
        UserManager.getInstance().setConfigData(new Gson().fromJson(AppTesting.data(AppTesting.post("/init/config")), ConfigData.class));
        UserInfo me = UserManager.getInstance().getUserInfo();
        // the share entry of one's page, the account screen, and the settings' about row
        Activity card = AppTesting.route(path("/base/personal/shareCard").withSerializable("user_info", me));
        assertEquals("风铃", text(card, R.id.tv_name));
        AppTesting.click(card.findViewById(R.id.img_share));
        // Sharing to that target cannot succeed here, so the failure toast is expected.
        AppTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_bottom_share_QQ));
        assertEquals("啊哦，分享失败了", ShadowToast.getTextOfLatestToast());
        // Lets pending work from the share attempt finish before the next screen opens.
        AppTesting.settle();
        assertEquals("风铃", text(AppTesting.route(path("/base/accountManager")), R.id.tv_name));

        AboutActivity about = AppTesting.route(path("/base/about"));
        assertEquals("4.0.25 Build 20200310", text(about, R.id.tv_build_code));
        // The copy button puts the contact text on the clipboard; 100 ms lets the click's handler
        // run.
        about.findViewById(R.id.tv_qq_copy).performClick();
        AppTesting.advance(100);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("contact@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPartnerInviteIsSentWithTheChosenRelation() throws Exception {
        // A minimal UserInfo for user 2, enough to show the name and send the invite.
        UserInfo other = new UserInfo();
        other.setUid("2");
        other.setName("阿木");
        // the partner entry of the other user's page
        PersonalAddPartnerActivity screen = AppTesting.route(path("/base/personal/addPartner").withSerializable("user_info", other));
        assertEquals("阿木", text(screen, R.id.tv_name));
        View send = screen.findViewById(R.id.tv_next);
        // Sending stays disabled until a relation is chosen.
        assertTrue(!send.isEnabled());
        // Calls the screen's own list callback as if the relation item at position 4 were picked.
        screen.onClick(new QzoneListTitle("闺蜜"), 4);
        assertEquals("闺蜜", text(screen, R.id.tv_selected_relation));
        send.performClick();
        // Polls user 4's profile until the chosen relation shows in it.
        AppTesting.idleUntil(() -> AppTesting.post("/user/default/profile", "uid", "4").toString().contains("bestie"), 30000);
    }

    @Test
    public void aStoredAccountIsSwitchedTo() throws Exception {
        AppTesting.signIn("小乔");
        // Signing in to user 1 and then user 4 leaves both stored, with user 4 current.
        AppTesting.signIn("风铃");
        // the switch-account entry of the mine tab
        ChangeAccountActivity screen = AppTesting.route(path("/base/personal/setting/changeAccount"));
        View root = screen.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("小乔"), 30000);
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rv_all_account);
        // Taps every row showing user 1's name.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTesting.visibleTexts(row).contains("小乔")) {
                row.performClick();
            }
        }
        // The switch is done once UserManager's uid is "1".
        AppTesting.idleUntil(() -> "1".equals(UserManager.getInstance().getUid()), 30000);
    }

    /** The row of the account switch list that shows the name. */
    private static View accountRow(ChangeAccountActivity screen, String name) {
        View root = screen.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains(name), 30000);
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rv_all_account);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTesting.visibleTexts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void loggingOutAfterLeavingTheLoginOfAnotherAccountForgetsTheSignedInOne() {
        AppTesting.signIn("小乔");
        // Logs out the stored account of user 1, so tapping its row asks for a login.
        ToolUtil.logOutAccount(ToolUtil.getCurrentAccount("1"));
        AppTesting.signIn("风铃");
        // the switch-account entry of the mine tab
        ChangeAccountActivity screen = AppTesting.route(path("/base/personal/setting/changeAccount"));
        accountRow(screen, "小乔").performClick();
        // the login screen opens for 小乔, and the user goes back without signing in
        assertEquals("小乔", AppTesting.nextStartedActivity().getStringExtra("account"));
        // Logging out then must drop the signed-in user 4.
        AppTesting.click(screen.findViewById(R.id.tv_logout));
        assertFalse(UserManager.getInstance().isLogin());
        // User 4's stored account stays, with its password cleared to empty.
        assertEquals("", ToolUtil.getCurrentAccount("4").getAccountPassword());
    }

    @Test
    public void deletingTheSignedInAccountKeepsItDeleted() {
        AppTesting.signIn("小乔");
        AppTesting.signIn("风铃");
        ChangeAccountActivity screen = AppTesting.route(path("/base/personal/setting/changeAccount"));
        // tv_next is tapped and settled before the delete icons are used.
        AppTesting.click(screen.findViewById(R.id.tv_next));
        AppTesting.settle();
        AppTesting.click(accountRow(screen, "风铃").findViewById(R.id.iv_delete));
        // Confirms the delete in the dialog.
        AppTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        assertFalse(UserManager.getInstance().isLogin());
        // Account 4 is removed and signed out, while account 1 stays stored.
        assertNull(ToolUtil.getCurrentAccount("4"));
        assertNotNull(ToolUtil.getCurrentAccount("1"));
    }

    @Test
    public void grantingTheCameraStartsTheScannerAgain() {
        // the scan entry, opened before the camera is allowed
        AddFriendByQRCodeActivity screen = AppTesting.route(path("/base/setting/addFriendByQRCode"));
        AppTesting.settle();
        // The toast count before the grant is the baseline for the check below.
        int shown = ShadowToast.shownToastCount();
        // the user allows the camera in the system's dialog
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the camera grant under request code 1, as the system dialog would.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppTesting.settle();
        // the scanner tried the camera again (this machine has none)
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("打开相机失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedTextIsShownOnTheResultScreen() {
        // what the scanner read
        QRCodeResultActivity screen = AppTesting.route(path("/base/setting/QRCodeResult").withString("content", "你好，二维码"));
        assertEquals("你好，二维码", text(screen, R.id.tv_content));
    }
}
