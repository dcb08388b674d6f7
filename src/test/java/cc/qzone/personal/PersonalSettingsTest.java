/*
 * Drives the account, password, phone, privacy, profile-edit and note-name screens, each opened by
 * its ARouter path through AppTesting.route, against the app's HTTP API as the signed-in user.
 * Tests check results on screen and also by posting straight to the API with AppTesting.post.
 * Several put the account back afterwards (password, phone number, message settings, follow),
 * because later tests run against the same account.
 */
package cc.qzone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.personal.EditNoteNameActivity;
import cc.qzone.ui.personal.PersonalInfoEditActivity;
import cc.qzone.ui.personal.setting.BindPhoneActivity;
import cc.qzone.ui.personal.setting.ChangePasswordActivity;
import cc.qzone.ui.personal.setting.PrivateManagerActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal settings screens against the API stand-in, signed in as 风铃 (uid 4).
 */
@RunWith(AppTestRunner.class)
public class PersonalSettingsTest {

    @Before
    public void setUp() throws Exception {
        AppTesting.signIn("风铃");
    }

    /** The screen that a row of the account screen opens. */
    private static <T extends Activity> T fromAccountScreen(int row) {
        // Opens the account screen, clicks the given row and returns the activity that click
        // started; T is taken from the caller's variable, so a row that opens a different screen
        // fails with a ClassCastException at the call site.
        AppTesting.click(AppTesting.route(ARouter.getInstance().build("/base/accountManager")).findViewById(row));
        return AppTesting.launchNext();
    }

    /** Types into a field that the screen shows. */
    private static void type(Activity screen, int id, String text) {
        // The isShown check fails the test when a field is hidden, such as the code field before a
        // code has been sent.
        assertTrue(screen.findViewById(id).isShown());
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Lets the last click's debounce end (ButterKnife re-enables clicks from the main looper).
     */
    @After
    public void tearDown() {
        AppTesting.advance(100);
    }

    @Test
    public void passwordChangeShowsAWrongOldPasswordAndThenChangesIt() throws Exception {
        // 风铃 registered with a phone and a password
        Activity account = AppTesting.route(ARouter.getInstance().build("/base/accountManager"));
        // Before any change, the account screen must already show the bound phone number and the
        // password-set label.
        assertTrue(AppTesting.visibleTexts(account.getWindow().getDecorView()).containsAll(Arrays.asList("13800000004", "已设置")));
        ChangePasswordActivity screen = fromAccountScreen(R.id.tv_edit_pwa);
        // Save starts disabled while all three password fields are empty.
        assertFalse(screen.findViewById(R.id.btn_save).isEnabled());
        // A wrong old password makes the server refuse the change, which shows as the error toast
        // awaited below.
        type(screen, R.id.et_old_password, "000000");
        type(screen, R.id.et_new_password, "654321");
        type(screen, R.id.et_new_password_again, "654321");
        screen.findViewById(R.id.btn_save).performClick();
        AppTesting.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 30000);

        AppTesting.advance(1000);
        // Only the old password is retyped; both new-password fields still hold 654321 from the
        // first attempt.
        type(screen, R.id.et_old_password, "123456");
        screen.findViewById(R.id.btn_save).performClick();
        AppTesting.idleUntil(screen::isFinishing, 30000);
        // A successful change leaves the cached user marked as having a password (has_password 1).
        assertEquals(1, UserManager.getInstance().getUserInfo().getHas_password());

        // back to the demo password through the same screen
        ChangePasswordActivity again = fromAccountScreen(R.id.tv_edit_pwa);
        // Changing back with the same screen leaves the account's password as the other tests
        // expect.
        type(again, R.id.et_old_password, "654321");
        type(again, R.id.et_new_password, "123456");
        type(again, R.id.et_new_password_again, "123456");
        again.findViewById(R.id.btn_save).performClick();
        AppTesting.idleUntil(again::isFinishing, 30000);
    }

    @Test
    public void bindingAPhoneSendsACodeChecksItAndBinds() throws Exception {
        // The phone row opens the bind screen, where tv_login first sends a code for the typed
        // number and then submits that code.
        BindPhoneActivity screen = fromAccountScreen(R.id.tv_edit_photo);
        type(screen, R.id.et_phone, "13900000004");
        screen.findViewById(R.id.tv_login).performClick();
        // The code field appears only once sending the code has succeeded.
        AppTesting.idleUntil(() -> screen.findViewById(R.id.et_test_num).isShown(), 30000);
        // smsCode supplies the code the server issued for this number.
        type(screen, R.id.et_test_num, standin.api.ApiServer.smsCode("13900000004"));
        screen.findViewById(R.id.tv_login).performClick();
        AppTesting.idleUntil(screen::isFinishing, 30000);
        assertEquals("13900000004", UserManager.getInstance().getUserInfo().getMobile_phone());

        // the demo account keeps its own number for the other tests
        AppTesting.post("/user/sso/sendbindsmscode", "mobile", "13800000004");
        // Rebinding follows the same order the screen uses: send a code for the number, then bind
        // with that code.
        AppTesting.post("/user/sso/bindphone", "mobile", "13800000004", "sms_code", standin.api.ApiServer.smsCode("13800000004"));
    }

    @Test
    public void aPrivacySwitchIsSavedAndShownTheNextTime() {
        // the privacy row of the settings screen
        PrivateManagerActivity screen = AppTesting.route(ARouter.getInstance().build("/base/privateManager"));
        CompoundButton city = screen.findViewById(R.id.sb_city);
        // settle lets the saved settings load before the switch's checked state is read.
        AppTesting.settle();
        boolean shown = city.isChecked();
        city.performClick();
        AppTesting.settle();
        // Worked example: a switch that was on is turned off, so the server must report
        // is_allow_display_area 0; one that was off must report 1.
        assertEquals(shown ? 0 : 1, AppTesting.data(AppTesting.post("/user/setting/info")).get("is_allow_display_area").getAsInt());

        // A fresh screen reads the setting back from the server, so its switch must show the
        // flipped value.
        PrivateManagerActivity next = AppTesting.route(ARouter.getInstance().build("/base/privateManager"));
        AppTesting.settle();
        assertTrue(((CompoundButton) next.findViewById(R.id.sb_city)).isChecked() != shown);
    }

    @Test
    public void theMessageAndGuestBookSwitchesShowTheSavedChoices() {
        // Sets allow_send_msg to 2 and allow_leave_msg to 0 directly, before the screen loads
        // them.
        AppTesting.post("/user/setting/update", "UserSetting[allow_send_msg]", "2", "UserSetting[allow_leave_msg]", "0");
        try {
            // the privacy row of the settings screen
            PrivateManagerActivity screen = AppTesting.route(ARouter.getInstance().build("/base/privateManager"));
            AppTesting.settle();
            // allow_send_msg 2 must show as this label and turn the message switch on, while
            // allow_leave_msg 0 leaves the guestbook switch off.
            assertEquals("我关注的人", ((TextView) screen.findViewById(R.id.tv_msg_person)).getText().toString());
            CompoundButton message = screen.findViewById(R.id.sb_send_message);
            assertTrue(message.isChecked());
            assertFalse(((CompoundButton) screen.findViewById(R.id.sb_guest_book)).isChecked());
            message.performClick();
            AppTesting.settle();
            // Turning the message switch off must save allow_send_msg as 0.
            assertEquals(0, AppTesting.data(AppTesting.post("/user/setting/info")).get("allow_send_msg").getAsInt());
        } finally {
            // Resets both settings in finally, so a failed assertion still leaves them as later
            // tests expect.
            AppTesting.post("/user/setting/update", "UserSetting[allow_send_msg]", "0", "UserSetting[allow_leave_msg]", "0");
        }
    }

    @Test
    public void profileEditRefusesAnEmptyNameAndSavesTheNewSignature() {
        // the edit button of one's own page
        PersonalInfoEditActivity screen = AppTesting.route(ARouter.getInstance().build("/base/personal/infoEdit"));
        // An empty name must disable the save button.
        type(screen, R.id.et_name, "");
        assertFalse(screen.findViewById(R.id.tv_next).isEnabled());
        type(screen, R.id.et_name, "风铃");
        type(screen, R.id.et_sign, "风吹过的地方");
        assertTrue(screen.findViewById(R.id.tv_next).isEnabled());
        screen.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(screen::isFinishing, 30000);
        // The signature is read from the cached user in UserManager, so the save must also update
        // that cache, not only the server.
        assertEquals("风吹过的地方", UserManager.getInstance().getUserInfo().getSignature());
    }

    @Test
    public void aPickedStarSignIsSavedToTheProfile() {
        PersonalInfoEditActivity screen = AppTesting.route(ARouter.getInstance().build("/base/personal/infoEdit"));
        // The star-sign row opens a picker dialog, which is then the latest dialog.
        AppTesting.click(screen.findViewById(R.id.tv_hit_edit_start_sing));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.starPicker)).setValue(3);
        AppTesting.click(picker.findViewById(R.id.tv_dialog_ok));
        screen.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(screen::isFinishing, 30000);
        // The sign is checked with a fresh profile request, so it must have reached the server,
        // not only the screen.
        assertEquals("巨蟹座", AppTesting.data(AppTesting.post("/user/default/profile")).getAsJsonObject("user_info").get("star_sign").getAsString());
    }

    @Test
    public void aNoteNameIsSavedForAFollowedUser() throws Exception {
        // Follows user 3 first, since the note name is saved for a followed user.
        AppTesting.post("/user/follow/add", "UserFollow[followed_uid]", "3");
        // the note-name entry of the followed user's page
        EditNoteNameActivity screen = AppTesting.route(ARouter.getInstance().build("/base/personal/editNote").withString("uid", "3").withString("noteName", ""));
        // Save stays disabled until a note name is typed.
        assertFalse(screen.findViewById(R.id.tv_next).isEnabled());
        type(screen, R.id.et_note_name, "星星同学");
        screen.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(screen::isFinishing, 30000);
        // The follow list returned by the server must carry the new note name.
        assertTrue(AppTesting.post("/user/follow/list").toString().contains("星星同学"));
        // Unfollowing afterwards leaves user 3 unfollowed for the other tests.
        AppTesting.post("/user/follow/remove", "UserFollow[unfollowed_uid]", "3");
    }
}
