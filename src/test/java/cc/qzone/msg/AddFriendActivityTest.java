/*
 * Tests the add-friend screen, opened by open() through routing, which waits until the
 * recommendation adapter holds at least one user. The tests check that the signed-in account is
 * never among the recommendations, and that following a user flips its flag and reaches the
 * server's follow list. They also check the age button against a birthday, and that an invite row
 * opens a dialog only when signed in. Every row position adds the adapter's header count, because
 * header views precede the users.
 */
package cc.qzone.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import cc.qzone.R;
import cc.qzone.adapter.SearchUserAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.msg.AddFriendActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

/** Finding friends: the recommended users under the invite rows, followed from the list. */
@RunWith(AppTestRunner.class)
public class AddFriendActivityTest {

    private AddFriendActivity open() {
        // the add-friend button of the feed tab
        AddFriendActivity activity = AppTesting.route(ARouter.getInstance().build("/base/msg/addFriend"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Polls the adapter's data rather than the views, so the wait ends as soon as the
        // recommendations fill it.
        AppTesting.idleUntil(() -> ((SearchUserAdapter) list.getAdapter()).getData().size() > 0, 10000);
        return activity;
    }

    @Test
    public void recommendsOtherUsersAndFollowsOne() {
        AppTesting.signIn("13800000003");
        // Unfollowing uid 4 first means the test starts from not-followed, whatever earlier tests
        // left behind.
        AppTesting.post("/user/follow/remove", "UserFollow[unfollowed_uid]", "4");
        AddFriendActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SearchUserAdapter adapter = (SearchUserAdapter) list.getAdapter();
        List<String> shown = AppTesting.visibleTexts(list);
        assertTrue(shown.toString(), shown.contains("添加手机联系人") && shown.contains("阿木"));
        // The signed-in account, uid 3, must never be recommended to itself.
        for (UserInfo user : adapter.getData()) {
            assertTrue(!"3".equals(user.getUid()));
        }

        // row stays -1 if uid 4 is missing, and get(-1) then throws.
        int row = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("4".equals(adapter.getData().get(i).getUid())) row = i;
        }
        UserInfo user = adapter.getData().get(row);
        assertEquals(0, user.getIs_followed());
        // Adapter position is the data row plus the header count; the click goes to that row's
        // follow icon.
        list.findViewHolderForAdapterPosition(row + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.ic_follow_status).performClick();
        // The wait polls this same UserInfo, so the follow must change the flag on the adapter's
        // own object.
        AppTesting.idleUntil(() -> user.getIs_followed() == 1, 10000);
        // The server's follow list must name the user too, so the change is not only local.
        assertTrue(AppTesting.post("/user/follow/list").toString().contains(user.getName()));
    }

    @Test
    public void showsARecommendedUsersAgeFromTheirBirthday() {
        AppTesting.signIn("13800000003");
        AddFriendActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SearchUserAdapter adapter = (SearchUserAdapter) list.getAdapter();
        int row = 0;
        while (!"4".equals(adapter.getData().get(row).getUid())) row++;
        // seed: 风铃 was born on 1998-04-13
        int age = Period.between(LocalDate.of(1998, 4, 13), LocalDate.now()).getYears();
        Button ageButton = list.findViewHolderForAdapterPosition(row + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.bt_age);
        assertEquals(age + "岁", ageButton.getText().toString());
    }

    @Test
    public void inviteRowsOfferQqAndWechatOnlyToASignedInUser() {
        AppTesting.signIn("13800000003");
        AddFriendActivity signedIn = open();
        signedIn.findViewById(R.id.add_by_qq).performClick();
        // Signed in, the QQ row opens a selection dialog, and its second option's text is checked.
        assertEquals("QQ空间", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_2)).getText().toString());

        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        // Clears the recorded dialogs so that a null latest dialog can only mean none opened after
        // logout.
        ShadowDialog.reset();
        AddFriendActivity signedOut = open();
        signedOut.findViewById(R.id.add_by_wx).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
