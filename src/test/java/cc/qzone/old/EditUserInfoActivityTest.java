package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.ui.user.AddressActivity;
import cc.qzone.ui.user.EditTextActivity;
import cc.qzone.ui.user.EditUserInfoActivity;
import cc.qzone.ui.user.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Editing the profile's rows from the mine tab and saving them, through the API stand-in. */
@RunWith(AppTestRunner.class)
public class EditUserInfoActivityTest {

    @Test
    public void savedProfileRowsReachTheServer() {
        // a user of its own (the stand-in registers her as female): the demo users' names are looked for by other tests
        String uid = AppTesting.register("13900000099", "改名之人", "123456");
        IndexActivity index = (IndexActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        OldSession.signIn(uid, "改名之人");
        index.findViewById(R.id.maintab_mine).performClick();
        AppTesting.idleUntil(() -> index.mineFragment != null && index.mineFragment.userInfo != null, 10000);
        OldViews.withWord(index.mineFragment.getView(), "修改资料").performClick();
        EditUserInfoActivity edit = (EditUserInfoActivity) AppTesting.launch(AppTesting.nextStartedActivity());

        OldViews.withWord(edit.findViewById(android.R.id.content), "昵称").performClick();
        EditTextActivity nick = (EditTextActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        // A one-letter nickname is refused: a dialog asks instead of going back.
        ((EditText) nick.findViewById(R.id.contentTxt)).setText("晴");
        nick.onBackPressed();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) nick.findViewById(R.id.contentTxt)).setText("晴天小猪");
        nick.onBackPressed();
        destroy(nick);
        assertEquals("晴天小猪", ((TextView) edit.findViewById(R.id.nickTxt)).getText().toString());
        OldViews.withWord(edit.findViewById(android.R.id.content), "男").performClick();

        // the address: a province, then one of its cities
        edit.findViewById(R.id.edit_address).performClick();
        AddressActivity provinces = (AddressActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        AppTesting.idleUntil(() -> provinces.listItem.size() > 0, 10000);
        provinces.mListView.getRefreshableView().performItemClick(null, provinces.mListView.getHeaderViewsCount(), 0);
        AddressActivity cities = (AddressActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        destroy(provinces);
        AppTesting.idleUntil(() -> cities.listItem.size() > 0, 10000);
        cities.mListView.getRefreshableView().performItemClick(null, cities.mListView.getHeaderViewsCount(), 0);
        destroy(cities);
        assertEquals("北京 朝阳区", ((TextView) edit.findViewById(R.id.addressTxt)).getText().toString());

        // the blood type, height and weight, then the signature, which lies below the screen's edge until the rows scroll
        OldViews.withWord(edit.findViewById(android.R.id.content), "B").performClick();
        type(edit, R.id.edit_height, "172");
        type(edit, R.id.edit_weight, "55");
        View sign = edit.findViewById(R.id.edit_sign);
        assertTrue(sign.requestRectangleOnScreen(new Rect(0, 0, sign.getWidth(), sign.getHeight()), true));
        AppTesting.advance(100);
        Rect shown = new Rect();
        assertTrue(sign.getGlobalVisibleRect(shown) && shown.height() == sign.getHeight());
        type(edit, R.id.edit_sign, "新的签名");
        assertEquals("新的签名", ((TextView) edit.findViewById(R.id.signTxt)).getText().toString());

        // the emotion chooser opens on screen, and the row in its middle is picked
        edit.findViewById(R.id.edit_emotion).performClick();
        View chooser = edit.findViewById(R.id.emotionChooser);
        AppTesting.advance(400);
        assertTrue(chooser.getGlobalVisibleRect(shown) && shown.height() > 0);
        ((ListView) chooser.findViewById(R.id.popup_list)).setSelection(3);
        AppTesting.advance(100);
        chooser.findViewById(R.id.sure).performClick();
        assertEquals("暧昧中", ((TextView) edit.findViewById(R.id.emotionTxt)).getText().toString());

        edit.findViewById(R.id.right_view).performClick();
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return "晴天小猪".equals(LoginUserDb.getInstance().get("user_name"));
        }, 10000);

        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        home.putExtra("user_id", uid);
        HomePageActivity page = (HomePageActivity) AppTesting.launch(home);
        TextView name = page.findViewById(R.id.user_name);
        AppTesting.idleUntil(() -> name.getText().length() > 0, 10000);
        assertEquals("晴天小猪", name.getText().toString());
        assertEquals("1", page.userInfo.user_gender);

        // the profile as the server now gives it opens the editor with the address kept
        Intent again = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class);
        again.putExtra("userhome_userinfo", page.userInfo);
        EditUserInfoActivity reopened = (EditUserInfoActivity) AppTesting.launch(again);
        assertEquals("北京 朝阳区", ((TextView) reopened.findViewById(R.id.addressTxt)).getText().toString());
        assertTrue(((RadioButton) reopened.findViewById(R.id.radioBloodB)).isChecked());
        assertEquals("172", ((TextView) reopened.findViewById(R.id.heightTxt)).getText().toString());
        assertEquals("55", ((TextView) reopened.findViewById(R.id.weightTxt)).getText().toString());
        assertEquals("暧昧中", ((TextView) reopened.findViewById(R.id.emotionTxt)).getText().toString());
        assertEquals("新的签名", ((TextView) reopened.findViewById(R.id.signTxt)).getText().toString());
    }

    @Test
    public void aNewProfileTakesAnEmailAndKeepsAClearedSignCleared() {
        String uid = AppTesting.register("139700040001", "无邮之人", "123456");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        home.putExtra("user_id", uid);
        HomePageActivity page = (HomePageActivity) AppTesting.launch(home);
        AppTesting.idleUntil(() -> page.userInfo != null, 10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class);
        intent.putExtra("userhome_userinfo", page.userInfo);
        EditUserInfoActivity edit = (EditUserInfoActivity) AppTesting.launch(intent);

        // no birthday stored yet: the row stays blank
        assertEquals("", ((TextView) edit.findViewById(R.id.birthdayTxt)).getText().toString());
        // no email yet: its row opens the editor
        type(edit, R.id.edit_email, "wu@example.com");
        assertEquals("wu@example.com", ((TextView) edit.findViewById(R.id.emailTxt)).getText().toString());
        // a signature entered and then cleared stays cleared
        type(edit, R.id.edit_sign, "一句话");
        type(edit, R.id.edit_sign, "");
        assertEquals("未填写", ((TextView) edit.findViewById(R.id.signTxt)).getText().toString());
        assertEquals("", edit.userInfo.user_sign);
    }

    /** Taps the row and enters text on the screen that it opens, then goes back to the editor. */
    private static void type(EditUserInfoActivity edit, int row, String text) {
        edit.findViewById(row).performClick();
        EditTextActivity screen = (EditTextActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        ((EditText) screen.findViewById(R.id.contentTxt)).setText(text);
        screen.onBackPressed();
        destroy(screen);
    }

    /** Destroys a screen that finished, as the system does. */
    private static void destroy(Activity finished) {
        assertTrue(finished.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(finished);
    }
}
