/*
 * Covers editing one's own profile. One test saves a new nickname, signature, gender and avatar,
 * then confirms each value by reading the user back from the server. The avatar is supplied by
 * feeding a result back into the activity instead of running the photo picker. Another test checks
 * that a nickname outside 2 to 12 characters raises a toast and disables saving. A third scrolls
 * the birthday wheels past today and expects the date to be held at today. The scroll helper turns
 * each wheel and fires its change listener as a user's swipe would.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.PersonalDataActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import me.iwf.photopicker.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Editing one's own profile: nickname, gender, signature and avatar. */
@RunWith(AppTestRunner.class)
public class PersonalDataActivityTest {

    @Test
    public void savesTheProfileAndANewAvatar() throws Exception {
        // A fresh user is registered, so the saved values cannot clash with other tests' accounts.
        AppTesting.register("13900000077", "资料用户", "123456");
        AppTesting.signIn("13900000077");
        PersonalDataActivity activity = AppTesting.route(ARouter.getInstance().build("/base/personalData"));
        // The form opens filled with the current nickname.
        assertEquals("资料用户", ((EditText) activity.findViewById(R.id.et_nickName)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_nickName)).setText("资料新名");
        ((EditText) activity.findViewById(R.id.et_sign)).setText("新的签名");
        // Choosing rb_boy is stored as gender "1", as checked after the save.
        activity.findViewById(R.id.rb_boy).performClick();

        // A blank 800×800 PNG in the cache acts as the chosen avatar.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppTesting.click(activity.findViewById(R.id.tv_modify_portrait));
        // Builds the picker's reply: the photo path in a list under PhotoPicker's selected-photos
        // key.
        Intent picked = new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(java.util.Collections.singletonList(photo.getPath())));
        // Delivers that reply as RESULT_OK to the request the portrait tap started, so the real
        // picker never runs.
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);

        AppTesting.click(activity.findViewById(R.id.tv_upload));
        // The screen finishes once the save succeeds, so the test waits for that before reading
        // the server.
        AppTesting.idleUntil(activity::isFinishing, 10000);
        assertEquals("修改成功", AccountTesting.toast());
        JsonObject user = AppTesting.post("/aos2/user/userinfo").getAsJsonObject("data");
        assertEquals("资料新名", user.get("user_name").getAsString());
        assertEquals("新的签名", user.get("user_sign").getAsString());
        assertEquals("1", user.get("user_gender").getAsString());
        // The URL is passed as the assertion message, so a failure shows where the avatar was
        // stored.
        assertTrue(user.get("user_avatar").getAsString(), user.get("user_avatar").getAsString().contains("/standin/upload/"));
    }

    @Test
    public void aNicknameOutsideTwoToTwelveCharactersCannotBeSaved() {
        AppTesting.signIn("13800000003");
        PersonalDataActivity activity = AppTesting.route(ARouter.getInstance().build("/base/personalData"));
        ((EditText) activity.findViewById(R.id.et_nickName)).setText("星");
        // The toast appears as soon as the text changes, with no tap needed.
        assertEquals("昵称长度在2~12之间才可以噢", AccountTesting.toast());
        assertFalse(activity.findViewById(R.id.tv_upload).isEnabled());
        ((EditText) activity.findViewById(R.id.et_nickName)).setText("星星");
        assertTrue(activity.findViewById(R.id.tv_upload).isEnabled());
        // Once the nickname is valid, it is already in UserManager's user info before any save.
        assertEquals("星星", UserManager.getInstance().getUserInfo().getName());
    }

    @Test
    public void aBirthdayAfterTodayCannotBePicked() {
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is added to match the month shown in the birthday
        // text.
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, today = now.get(Calendar.DAY_OF_MONTH);
        AppTesting.signIn("13800000003");
        PersonalDataActivity activity = AppTesting.route(ARouter.getInstance().build("/base/personalData"));
        AppTesting.click(activity.findViewById(R.id.et_birthday));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // the last day of last year, then the year scrolled on to this one
        scroll(dialog.findViewById(R.id.yearPicker), year - 1);
        scroll(dialog.findViewById(R.id.monthPicker), 12);
        scroll(dialog.findViewById(R.id.dayPicker), 31);
        scroll(dialog.findViewById(R.id.yearPicker), year);
        AppTesting.click(dialog.findViewById(R.id.tv_dialog_ok));
        assertEquals(activity.getString(R.string.birth, year, month, today),
                ((TextView) activity.findViewById(R.id.et_birthday)).getText().toString());
    }

    /** Turns the wheel to value, as a user's scroll does. */
    private static void scroll(NumberPicker picker, int value) {
        // Keeps the old value to pass to the listener.
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not notify the change listener, so the listener held by the
        // shadow is called directly, as a real scroll would do.
        Shadows.shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }
}
