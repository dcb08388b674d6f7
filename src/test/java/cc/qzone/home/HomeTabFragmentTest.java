package cc.qzone.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.feed.FeedListFragment;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.ui.home.HomeTabFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The home tab: the server's navigation as tabs, recommended feeds, and a channel's feeds. */
@RunWith(AppTestRunner.class)
public class HomeTabFragmentTest {

    @Test
    public void showsTheNavigationAndTheFeedsOfEachTab() {
        HomeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/home"));
        final View root = activity.getWindow().getDecorView();
        // The pager opens on the recommend tab.
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("情感")
                && HomeTesting.feedTexts(root).contains("路边的小花也很努力地开着"), 15000);

        // The channel tab "情感" (channel 1) lists the feeds tagged with that channel's tags.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        AppTesting.idleUntil(() -> channelPage(activity.getSupportFragmentManager(), false) != null
                && HomeTesting.feedTexts(channelPage(activity.getSupportFragmentManager(), false)).contains("如果可以，我想回到那个夏天"), 15000);
    }

    /** The page of a channel tab of the home tab (its other tabs are the follow and recommend pages). */
    private static View channelPage(FragmentManager manager, boolean inHomeTab) {
        for (Fragment fragment : manager.getFragments()) {
            View page = inHomeTab && fragment instanceof FeedListFragment ? fragment.getView()
                    : channelPage(fragment.getChildFragmentManager(), inHomeTab || fragment instanceof HomeTabFragment);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void theFollowTabShowsTheFeedsOfFollowedTags() {
        // 小乔 follows the feed tag 暗恋日记; 今天的晚霞 is tagged with it.
        AppTesting.signIn("13800000001");
        AppTesting.post("/feed_tag/default/follow", "feed_tag_id", "1");
        HomeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/home"));
        final View root = activity.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("情感"), 15000);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        AppTesting.idleUntil(() -> HomeTesting.feedTexts(root).contains("今天的晚霞特别好看，想分享给你"), 15000);
    }
}
