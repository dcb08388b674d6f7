package cc.qzone.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cc.qzone.R;
import cc.qzone.adapter.SearchUserAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.msg.AddFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Finding friends: the recommended users under the invite rows, followed from the list. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    private AddFriendActivity open() {
        AddFriendActivity activity = (AddFriendActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTesting.idleUntil(() -> ((SearchUserAdapter) list.getAdapter()).getData().size() > 0, 10000);
        return activity;
    }

    @Test
    public void recommendsOtherUsersAndFollowsOne() {
        MsgTesting.signIn("13800000003");
        MsgTesting.call("/user/follow/remove", UserManager.getInstance().getToken(), "UserFollow[unfollowed_uid]", "4");
        AddFriendActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SearchUserAdapter adapter = (SearchUserAdapter) list.getAdapter();
        List<String> shown = AppTesting.visibleTexts(list);
        assertTrue(shown.toString(), shown.contains("添加手机联系人") && shown.contains("阿木"));
        for (UserInfo user : adapter.getData()) {
            assertTrue(!"3".equals(user.getUid()));
        }

        int row = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("4".equals(adapter.getData().get(i).getUid())) row = i;
        }
        UserInfo user = adapter.getData().get(row);
        assertEquals(0, user.getIs_followed());
        list.findViewHolderForAdapterPosition(row + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.ic_follow_status).performClick();
        AppTesting.idleUntil(() -> user.getIs_followed() == 1, 10000);
        assertTrue(MsgTesting.call("/user/follow/list", UserManager.getInstance().getToken()).toString().contains(user.getName()));
    }

    @Test
    public void inviteRowsOfferQqAndWechatOnlyToASignedInUser() {
        MsgTesting.signIn("13800000003");
        AddFriendActivity signedIn = open();
        signedIn.findViewById(R.id.add_by_qq).performClick();
        assertEquals("QQ空间", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_2)).getText().toString());

        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        ShadowDialog.reset();
        AddFriendActivity signedOut = open();
        signedOut.findViewById(R.id.add_by_wx).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
