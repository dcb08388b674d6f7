/*
 * Lists user 2's fans and follows one of them back from a row. Two posts first make user 1 follow
 * user 2 while user 2 does not follow user 1. The list is opened with user_id "2" and
 * userlist_type "fans", and the test taps the row of the first fan whose user_relation is "0",
 * then waits for that entry's relation to become "1".
 */
package cc.qzone.old;

import android.content.Intent;
import android.view.View;

import cc.qzone.R;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.user.UserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's fans from the API stand-in, and following one back from the list. */
@RunWith(AppTestRunner.class)
public class UserListActivityTest {

    @Test
    public void fanIsFollowedBackFromTheList() {
        // 小乔 is a fan of 阿木 whom 阿木 does not follow back
        AppTesting.postAs(AppTesting.tokenOf("小乔"), "/user/follow/add", "UserFollow[followed_uid]", "2");
        // Removing user 2's follow of user 1 leaves user 1 as a fan not followed back, which the
        // loop below searches for.
        AppTesting.postAs(AppTesting.tokenOf("阿木"), "/user/follow/remove", "UserFollow[unfollowed_uid]", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class);
        intent.putExtra("user_id", "2");
        intent.putExtra("userlist_type", "fans");
        AppTesting.launch(intent);
        OldSession.signIn("2", "阿木");
        // The screen used below is the one launched after signing in as user 2.
        UserListActivity fans = (UserListActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> fans.userListItem.size() > 0, 10000);

        int index = 0;
        // Steps to the first entry whose relation is "0"; with no such entry get throws
        // IndexOutOfBoundsException.
        while (!"0".equals(fans.userListItem.get(index).user_relation)) {
            index++;
        }
        UserInfoEntity fan = fans.userListItem.get(index);
        // The row is built from the adapter for that index, whether or not it is on screen.
        View row = fans.adapter.getView(index, null, fans.listview);
        row.findViewById(R.id.actionTxt).performClick();
        // The wait is on the same entity object, so the adapter must update that entry in place
        // after the follow request.
        AppTesting.idleUntil(() -> "1".equals(fan.user_relation), 10000);
    }
}
