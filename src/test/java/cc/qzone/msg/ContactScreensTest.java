package cc.qzone.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.ContactListActivity;
import cc.qzone.ui.msg.MsgContactListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

/** The contact screens: the users one follows and one's fans, a tab each. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    private static Activity openShowing(Class<? extends Activity> screen, String name) {
        Activity activity = AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(activity.findViewById(R.id.viewPager)).contains(name), 10000);
        return activity;
    }

    @Test
    public void contactsListTheFollowedUsersAndTheFans() {
        MsgTesting.signIn("13800000001");
        MsgTesting.call("/user/follow/add", UserManager.getInstance().getToken(), "UserFollow[followed_uid]", "4");
        MsgTesting.call("/user/follow/add", MsgTesting.tokenOf("13800000002"), "UserFollow[followed_uid]", "1");

        Activity contacts = openShowing(MsgContactListActivity.class, "风铃");
        assertEquals("通讯录", ((TextView) contacts.findViewById(R.id.tv_bar_title)).getText().toString());
        ((ViewPager) contacts.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(contacts.findViewById(R.id.viewPager)).contains("阿木"), 10000);

        Activity follows = openShowing(ContactListActivity.class, "风铃");
        assertTrue(AppTesting.visibleTexts(follows.findViewById(R.id.tabStrip)).toString(), ((ViewPager) follows.findViewById(R.id.viewPager)).getAdapter().getCount() == 2);
    }
}
