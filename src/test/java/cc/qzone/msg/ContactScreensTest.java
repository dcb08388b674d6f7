/*
 * Sets up two follows on the server: the signed-in user follows uid 4, and uid 2 follows the
 * signed-in user. It then opens the contact screen and the contact-list screen. openShowing routes
 * to a path and waits until the pager's visible texts include a name. The followed user must show
 * on the contact screen's first tab and the follower on its second, and the contact-list pager
 * must have two pages.
 */
package cc.qzone.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

/** The contact screens: the users one follows and one's fans, a tab each. */
@RunWith(AppTestRunner.class)
public class ContactScreensTest {

    private static Activity openShowing(String path, String name) {
        Activity activity = AppTesting.route(ARouter.getInstance().build(path));
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(activity.findViewById(R.id.viewPager)).contains(name), 10000);
        return activity;
    }

    @Test
    public void contactsListTheFollowedUsersAndTheFans() {
        AppTesting.signIn("13800000001");
        AppTesting.post("/user/follow/add", "UserFollow[followed_uid]", "4");
        // tokenOf lets this follow be made as uid 2 without changing the signed-in session.
        AppTesting.postAs(AppTesting.tokenOf("13800000002"), "/user/follow/add", "UserFollow[followed_uid]", "1");

        Activity contacts = openShowing("/base/msg/contact", "风铃");
        assertEquals("通讯录", ((TextView) contacts.findViewById(R.id.tv_bar_title)).getText().toString());
        ((ViewPager) contacts.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(contacts.findViewById(R.id.viewPager)).contains("阿木"), 10000);

        Activity follows = openShowing("/base/contactList", "风铃");
        // The tab strip's texts serve only as the failure message; the assertion checks that the
        // pager has exactly two pages.
        assertTrue(AppTesting.visibleTexts(follows.findViewById(R.id.tabStrip)).toString(), ((ViewPager) follows.findViewById(R.id.viewPager)).getAdapter().getCount() == 2);
    }
}
