/*
 * Drives the home screen through routing and polls the view tree with idleUntil until the
 * navigation tabs and each tab's feeds appear. Two private helpers walk recursively: channelPage
 * descends the fragment tree and returns the view of the first FeedListFragment nested under a
 * HomeTabFragment. feedList descends the visible views to the first feed list whose adapter holds
 * a given text. The video test relies on the order publish, route, find the row, scroll, wait for
 * binding, then click, because a view holder exists only once its row is laid out.
 */
package cc.qzone.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.FeedAdapter;
import cc.qzone.bean.feed.Feed;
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
        // Every later wait reads this activity's decor view, so root is captured once and reused
        // by the lambdas.
        HomeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/home"));
        final View root = activity.getWindow().getDecorView();
        // The pager opens on the recommend tab.
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("情感")
                && HomeTesting.feedTexts(root).contains("路边的小花也很努力地开着"), 15000);

        // The channel tab "情感" (channel 1) lists the feeds tagged with that channel's tags.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Index 2 is the first channel tab, after the follow and recommend pages.
        pager.setCurrentItem(2);
        // The fragment manager is queried again on each poll because the channel page's fragment
        // may not exist or hold data yet when the item is set.
        AppTesting.idleUntil(() -> channelPage(activity.getSupportFragmentManager(), false) != null
                && HomeTesting.feedTexts(channelPage(activity.getSupportFragmentManager(), false)).contains("如果可以，我想回到那个夏天"), 15000);
    }

    /** The page of a channel tab of the home tab (its other tabs are the follow and recommend pages). */
    private static View channelPage(FragmentManager manager, boolean inHomeTab) {
        // Depth-first over the fragments in the manager's order. inHomeTab turns true once the
        // walk passes a HomeTabFragment, so a FeedListFragment outside the home tab is only
        // descended into and is never returned.
        for (Fragment fragment : manager.getFragments()) {
            View page = inHomeTab && fragment instanceof FeedListFragment ? fragment.getView()
                    : channelPage(fragment.getChildFragmentManager(), inHomeTab || fragment instanceof HomeTabFragment);
            // A null view, from a fragment whose view is not created or a branch with no match,
            // moves the walk on to the next sibling.
            if (page != null) {
                return page;
            }
        }
        // Null when no channel page exists yet, which the caller's wait treats as not ready.
        return null;
    }

    @Test
    public void theFollowTabShowsTheFeedsOfFollowedTags() {
        // 小乔 follows the feed tag 暗恋日记; 今天的晚霞 is tagged with it.
        AppTesting.signIn("13800000001");
        // The follow is made on the server before the activity starts, so the follow tab loads
        // with it already in place.
        AppTesting.post("/feed_tag/default/follow", "feed_tag_id", "1");
        HomeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/home"));
        final View root = activity.getWindow().getDecorView();
        // Waiting for the tab titles ensures the pager has its pages before the follow tab, index
        // 0, is selected.
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("情感"), 15000);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        AppTesting.idleUntil(() -> HomeTesting.feedTexts(root).contains("今天的晚霞特别好看，想分享给你"), 15000);
    }

    @Test
    public void aCollectTappedOnAFullScreenVideoCountsAsACollect() {
        AppTesting.register("13971020002", "拍晚霞的人", "123456");
        AppTesting.signIn("13971020002");
        AppTesting.data(AppTesting.post("/feed/publish/video", "feed_video_id", "video/evening.mp4",
                "video_image_url", "http://static.app.example/standin/photo1.png", "content", "一段晚霞的视频",
                "feed_tag_ids", "5", "is_anonymous", "0"));
        HomeActivity activity = AppTesting.route(ARouter.getInstance().build("/base/home"));
        final View root = activity.getWindow().getDecorView();
        // The published video is looked up by its text in whichever visible feed list holds it,
        // rather than in a fixed tab.
        AppTesting.idleUntil(() -> feedList(root, "一段晚霞的视频") != null, 15000);

        // the video's row, its player full screen, then the player's collect
        RecyclerView list = feedList(root, "一段晚霞的视频");
        // Linear search of the adapter's rows for the published feed, skipping rows that are not
        // Feed. If the feed is absent, get throws an IndexOutOfBoundsException.
        int row = 0;
        while (!(HomeTesting.rows(list).get(row) instanceof Feed) || !"一段晚霞的视频".equals(((Feed) HomeTesting.rows(list).get(row)).getText())) {
            row++;
        }
        // Converts a data index to an adapter position, since header views come before the data
        // rows: with one header, data row 3 is adapter position 4.
        int position = row + ((FeedAdapter) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns null until the scrolled-to row is laid out,
        // hence the wait.
        AppTesting.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 10000);
        View player = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_item_player);
        TextView likes = player.findViewById(R.id.tv_video_like);
        TextView collects = player.findViewById(R.id.tv_video_collect);
        // Clicking the player enters full screen, whose controls hold the like and collect
        // counters read next.
        AppTesting.click(player);
        String likesBefore = likes.getText().toString();
        String collectsBefore = collects.getText().toString();
        AppTesting.click(collects);
        // A collect adds exactly one, so a counter showing 7 must then show 8. The like counter
        // must not move, so the tap is not also counted as a like.
        assertEquals(String.valueOf(Integer.parseInt(collectsBefore) + 1), collects.getText().toString());
        assertEquals(likesBefore, likes.getText().toString());
    }

    /** The shown feed list under view that holds the feed with this text, or null. */
    private static RecyclerView feedList(View view, String text) {
        // Invisible or gone subtrees are pruned, so a list on a hidden page never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FeedAdapter) {
            // A feed list without the text ends this branch with null instead of searching its
            // children.
            return HomeTesting.feedTexts(view).contains(text) ? (RecyclerView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = feedList(((ViewGroup) view).getChildAt(i), text);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
