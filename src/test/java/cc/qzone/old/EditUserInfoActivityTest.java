package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.user.AddressActivity;
import cc.qzone.ui.user.EditTextActivity;
import cc.qzone.ui.user.EditUserInfoActivity;
import cc.qzone.ui.user.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Editing the nickname and the address and saving the profile, through the API stand-in. */
@RunWith(AppTestRunner.class)
public class EditUserInfoActivityTest {

    @Test
    public void savedNicknameReachesTheServer() {
        // a user of its own: the demo users' names are looked for by other tests
        String uid = AppTesting.register("13900000099", "改名之人", "123456");
        UserInfoEntity me = new UserInfoEntity();
        me.user_id = uid;
        me.user_name = "改名之人";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class);
        intent.putExtra("userhome_userinfo", me);
        EditUserInfoActivity edit = (EditUserInfoActivity) AppTesting.launch(intent);
        OldSession.signIn(uid, "改名之人");

        edit.findViewById(R.id.edit_nick).performClick();
        EditTextActivity nick = (EditTextActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        // A one-letter nickname is refused: a dialog asks instead of going back.
        ((EditText) nick.findViewById(R.id.contentTxt)).setText("晴");
        nick.onBackPressed();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) nick.findViewById(R.id.contentTxt)).setText("晴天小猪");
        nick.onBackPressed();
        destroy(nick);
        assertEquals("晴天小猪", ((TextView) edit.findViewById(R.id.nickTxt)).getText().toString());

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

        // the profile as the server now gives it opens the editor with the address kept
        Intent again = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class);
        again.putExtra("userhome_userinfo", page.userInfo);
        EditUserInfoActivity reopened = (EditUserInfoActivity) AppTesting.launch(again);
        assertEquals("北京 朝阳区", ((TextView) reopened.findViewById(R.id.addressTxt)).getText().toString());
    }

    /** Destroys a screen that finished, as the system does. */
    private static void destroy(Activity finished) {
        assertTrue(finished.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(finished);
    }
}
