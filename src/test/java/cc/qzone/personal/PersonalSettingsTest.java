package cc.qzone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.personal.EditNoteNameActivity;
import cc.qzone.ui.personal.PersonalInfoEditActivity;
import cc.qzone.ui.personal.setting.BindPhoneActivity;
import cc.qzone.ui.personal.setting.ChangePasswordActivity;
import cc.qzone.ui.personal.setting.PrivateManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal settings screens against the API stand-in, signed in as 风铃 (uid 4).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsTest {

    @Before
    public void setUp() throws Exception {
        AppTesting.startApiServer();
        PersonalLogin.as("风铃");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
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
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, new Intent());
        assertFalse(screen.findViewById(R.id.btn_save).isEnabled());
        type(screen, R.id.et_old_password, "000000");
        type(screen, R.id.et_new_password, "654321");
        type(screen, R.id.et_new_password_again, "654321");
        screen.findViewById(R.id.btn_save).performClick();
        AppTesting.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 30000);

        AppTesting.advance(1000);
        type(screen, R.id.et_old_password, "123456");
        screen.findViewById(R.id.btn_save).performClick();
        AppTesting.idleUntil(screen::isFinishing, 30000);
        assertEquals(1, UserManager.getInstance().getUserInfo().getHas_password());

        // back to the demo password through the same screen
        ChangePasswordActivity again = open(ChangePasswordActivity.class, new Intent());
        type(again, R.id.et_old_password, "654321");
        type(again, R.id.et_new_password, "123456");
        type(again, R.id.et_new_password_again, "123456");
        again.findViewById(R.id.btn_save).performClick();
        AppTesting.idleUntil(again::isFinishing, 30000);
    }

    @Test
    public void bindingAPhoneSendsACodeChecksItAndBinds() throws Exception {
        BindPhoneActivity screen = open(BindPhoneActivity.class, new Intent());
        type(screen, R.id.et_phone, "13900000004");
        screen.findViewById(R.id.tv_login).performClick();
        AppTesting.idleUntil(() -> screen.findViewById(R.id.et_test_num).isShown(), 30000);
        type(screen, R.id.et_test_num, standin.api.ApiServer.smsCode("13900000004"));
        screen.findViewById(R.id.tv_login).performClick();
        AppTesting.idleUntil(screen::isFinishing, 30000);
        assertEquals("13900000004", UserManager.getInstance().getUserInfo().getMobile_phone());

        // the demo account keeps its own number for the other tests
        PersonalLogin.post("/user/sso/sendbindsmscode", "mobile", "13800000004");
        PersonalLogin.post("/user/sso/bindphone", "mobile", "13800000004", "sms_code", standin.api.ApiServer.smsCode("13800000004"));
    }

    @Test
    public void aPrivacySwitchIsSavedAndShownTheNextTime() {
        PrivateManagerActivity screen = open(PrivateManagerActivity.class, new Intent());
        CompoundButton city = screen.findViewById(R.id.sb_city);
        AppTesting.advance(100);
        AppTesting.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_msg_person)).getText().length() > 0, 30000);
        boolean shown = city.isChecked();
        city.performClick();
        AppTesting.advance(500);
        String saved = shown ? "0" : "1";
        AppTesting.idleUntil(() -> PersonalLogin.post("/user/setting/info").replace(" ", "").matches(".*\"is_allow_display_area\":\"?" + saved + "\\b.*"), 30000);

        PrivateManagerActivity next = open(PrivateManagerActivity.class, new Intent());
        CompoundButton nextCity = next.findViewById(R.id.sb_city);
        AppTesting.idleUntil(() -> nextCity.isChecked() != shown, 30000);
    }

    @Test
    public void profileEditSavesTheNewSignature() {
        PersonalInfoEditActivity screen = open(PersonalInfoEditActivity.class, new Intent());
        type(screen, R.id.et_sign, "风吹过的地方");
        assertTrue(screen.findViewById(R.id.tv_next).isEnabled());
        screen.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(screen::isFinishing, 30000);
        assertEquals("风吹过的地方", UserManager.getInstance().getUserInfo().getSignature());
    }

    @Test
    public void aNoteNameIsSavedForAFollowedUser() throws Exception {
        PersonalLogin.post("/user/follow/add", "UserFollow[followed_uid]", "3");
        EditNoteNameActivity screen = open(EditNoteNameActivity.class, new Intent().putExtra("uid", "3").putExtra("noteName", ""));
        assertFalse(screen.findViewById(R.id.tv_next).isEnabled());
        type(screen, R.id.et_note_name, "星星同学");
        screen.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(screen::isFinishing, 30000);
        assertTrue(PersonalLogin.post("/user/follow/list").contains("星星同学"));
        PersonalLogin.post("/user/follow/remove", "UserFollow[unfollowed_uid]", "3");
    }
}
