package cc.qzone.discover;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.search.FindFriendActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/**
 * The friend picker behind "@": the users followed, a search by name, and the picked user handed
 * back and kept among the recent contacts.
 */
@RunWith(AppTestRunner.class)
public class FindFriendActivityTest {

    @Test
    public void picksASearchedUserAndKeepsThemAsRecent() throws Exception {
        AppTesting.signIn("小乔");
        AppTesting.post("/user/follow/add", "UserFollow[followed_uid]", "2");
        // the "@" button of the publish screen
        FindFriendActivity picker = AppTesting.route(ARouter.getInstance().build("/base/atUser"));
        // seed: 小乔 follows 阿木
        AppTesting.waitForTexts(picker.getWindow().getDecorView(), "选择好友", "你关注的人", "阿木");

        ((EditText) picker.findViewById(R.id.et_search)).setText("星星");
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_location);
        AppTesting.waitForTexts(list, "星星");
        // the row of 星星 herself, among the users whose names hold the word
        int row = 0;
        while (!AppTesting.visibleTexts(list.getChildAt(row)).contains("星星")) {
            row++;
        }
        list.getChildAt(row).performClick();
        assertEquals(1, Shadows.shadowOf(picker).getResultCode());
        assertEquals("3", Shadows.shadowOf(picker).getResultIntent().getStringExtra("uid"));
        assertEquals("星星", Shadows.shadowOf(picker).getResultIntent().getStringExtra("userName"));

        FindFriendActivity again = AppTesting.route(ARouter.getInstance().build("/base/atUser"));
        AppTesting.waitForTexts(again.getWindow().getDecorView(), "最近", "星星", "你关注的人", "阿木");
    }
}
