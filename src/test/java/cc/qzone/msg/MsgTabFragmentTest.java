/*
 * Opens home, switches the bottom bar to item 3 and finds the MsgTabFragment view. That fragment
 * sits in the child fragment manager of one of the activity's top-level fragments. The test
 * deletes one conversation through its row's delete menu view, then pulls to refresh and checks
 * that the conversation does not come back from the server.
 */
package cc.qzone.msg;

import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.ui.msg.MsgTabFragment;
import cc.qzone.view.bottom.BottomBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The messages tab of home: the signed-in user's conversations. */
@RunWith(AppTestRunner.class)
public class MsgTabFragmentTest {

    @Test
    public void aDeletedConversationStaysDeletedAfterARefresh() {
        // A message from the named account to user 2 gives the recipient a conversation to delete.
        AppTesting.postAs(AppTesting.tokenOf("星星"), "/aos2/message/send", "user_id", "2", "message", "明天见");
        AppTesting.signIn("13800000002");
        HomeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/home"));
        AppTesting.click(((BottomBar) activity.findViewById(R.id.bottomBar)).getItem(3));
        // Keeps the view of the last MsgTabFragment found in any nested manager. If there is none,
        // page stays null and the lookup below throws.
        View page = null;
        for (Fragment main : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : main.getChildFragmentManager().getFragments()) {
                page = tab instanceof MsgTabFragment ? tab.getView() : page;
            }
        }
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(list).contains("星星"), 10000);
        // Clicks delete on every laid-out row whose texts include the sender's name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTesting.visibleTexts(list.getChildAt(i)).contains("星星")) {
                list.getChildAt(i).findViewById(R.id.tv_menu_delete).performClick();
            }
        }
        // Lets the delete request and the list update finish before the first check.
        AppTesting.settle();
        assertFalse(AppTesting.visibleTexts(list).contains("星星"));

        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh started by autoRefresh runs on the scheduler's clock, so the clock is moved
        // 1000 ms before settling lets the reload complete.
        AppTesting.advance(1000);
        AppTesting.settle();
        assertFalse(AppTesting.visibleTexts(list).contains("星星"));
    }
}
