package cc.qzone.discover;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.fragment.RankFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rankings: the users the API stand-in ranks, on the likes tab, the gold tab and the views tab. */
@RunWith(AppTestRunner.class)
public class RankActivityTest {

    /** The first row of a tab's list, or null before it shows. */
    private static View topRow(Activity rank, int tab) {
        for (Fragment f : ((FragmentActivity) rank).getSupportFragmentManager().getFragments()) {
            if (f instanceof RankFragment && f.getArguments().getInt("position") == tab && f.getView() != null) {
                return ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void ranksUsersOnEachTab() {
        // 风铃 is liked by three users: 小乔 now, 阿木 and 星星 before (seed); 阿木 has the most followers
        AppTesting.postAs(AppTesting.tokenOf("小乔"), "/user/like/add", "profile_uid", "4");
        // the rank button of the home's recommend page
        Activity rank = AppTesting.route(ARouter.getInstance().build("/base/rank"));
        View root = rank.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("阿木"), 30000);
        assertTrue(AppTesting.visibleTexts(root).contains("排行榜"));
        // the likes tab: the most liked first
        AppTesting.idleUntil(() -> topRow(rank, 0) != null && AppTesting.visibleTexts(topRow(rank, 0)).contains("风铃"), 30000);

        ((ViewPager) rank.findViewById(R.id.viewPager)).setCurrentItem(1);
        // the gold tab shows each user's gold beside the name (seed: 星星 has 260)
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("260"), 30000);

        ((ViewPager) rank.findViewById(R.id.viewPager)).setCurrentItem(2);
        // the views tab shows the count of each user's visitors
        AppTesting.idleUntil(() -> topRow(rank, 2) != null
                && ((TextView) topRow(rank, 2).findViewById(R.id.tv_lv)).getText().toString().matches("\\d+"), 30000);
    }
}
