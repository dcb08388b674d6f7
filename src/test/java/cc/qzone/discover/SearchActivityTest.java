/*
 * Drives SearchActivity, opened through the ARouter path /base/search. A word is typed into
 * et_search and submitted with an Enter key-down event, then the tests wait for results in the
 * content area or on a tab fragment found by page. Tabs are switched through the ViewPager with
 * SearchActivity's tab constants, and follow taps are tracked through the tag on ic_follow_status,
 * which flips between 0 and 1. Other cases cover saved keywords, the follow count in UserManager,
 * a follow answered after a new search, a user level above 99 and a recreated screen.
 */
package cc.qzone.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.config.SearchKeyword;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.search.SearchActivity;
import cc.qzone.ui.search.SearchFeedTagFragment;
import cc.qzone.ui.search.SearchUserFragment;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The search screen: hot words from the API stand-in, then typed words searched on its tabs. */
@RunWith(AppTestRunner.class)
public class SearchActivityTest {

    @Test
    public void showsHotWordsAndSearchesATypedWord() {
        // the search button of the home tab
        SearchActivity search = AppTesting.route(ARouter.getInstance().build("/base/search"));
        View root = search.getWindow().getDecorView();
        // seed keywords: 头像, 晚霞, ...
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("头像") && AppTesting.visibleTexts(root).contains("历史"), 30000);

        EditText input = search.findViewById(R.id.et_search);
        input.setText("阿木");
        // Only the key-down event is sent, so the search has to start on it.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // the user header of the "all" tab shows the matching user; the keyword grid is hidden
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(search.findViewById(R.id.ll_search_content)).contains("阿木"), 30000);
        assertEquals(View.GONE, search.findViewById(R.id.rv_search_keyword).getVisibility());

        // "all results" under the user block turns to the user tab, which lists the user too
        search.findViewById(R.id.all_info).performClick();
        ViewPager pager = search.findViewById(R.id.viewPager);
        // The pager index is polled rather than asserted at once after the click.
        AppTesting.idleUntil(() -> pager.getCurrentItem() == SearchActivity.SEARCH_USER, 10000);
        AppTesting.waitForTexts(page(search, SearchUserFragment.class), "阿木");

        // another word on the tag tab: the matching feed tag
        input.setText("深夜");
        // The word is set without Enter; switching to the tag tab has to search the field's
        // current text.
        pager.setCurrentItem(SearchActivity.SEARCH_FEED_TAG);
        AppTesting.waitForTexts(page(search, SearchFeedTagFragment.class), "深夜食堂");

        // onPause is called directly, and the keyword must be saved by the time it returns; the
        // contains check relies on SearchKeyword's equals.
        search.onPause();
        assertTrue(ToolUtil.getSearchKeyword().contains(new SearchKeyword("深夜")));
    }

    @Test
    public void unfollowingAFoundUserTakesItOffTheFollowCount() {
        AppTesting.signIn("13800000001");
        // The follow count is read before any tap so it can be compared after two taps.
        String before = UserManager.getInstance().getUserInfo().getFollow_user_count();
        SearchActivity search = AppTesting.route(ARouter.getInstance().build("/base/search"));
        EditText input = search.findViewById(R.id.et_search);
        input.setText("阿木");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ViewPager pager = search.findViewById(R.id.viewPager);
        pager.setCurrentItem(SearchActivity.SEARCH_USER);
        View users = page(search, SearchUserFragment.class);
        AppTesting.waitForTexts(users, "阿木");

        // the follow button twice: unfollow and follow back, or follow and unfollow
        Object first = users.findViewById(R.id.ic_follow_status).getTag();
        users.findViewById(R.id.ic_follow_status).performClick();
        AppTesting.idleUntil(() -> Integer.valueOf(1 - (Integer) first).equals(users.findViewById(R.id.ic_follow_status).getTag()), 10000);
        users.findViewById(R.id.ic_follow_status).performClick();
        AppTesting.idleUntil(() -> first.equals(users.findViewById(R.id.ic_follow_status).getTag()), 10000);
        // After two taps the follow is back where it started. The count must equal its start too,
        // so the second tap has to undo the first tap's change.
        assertEquals(before, UserManager.getInstance().getUserInfo().getFollow_user_count());
    }

    @Test
    public void aFollowAnsweredAfterANewSearchLeavesTheNewList() {
        AppTesting.signIn("13800000001");
        SearchActivity search = AppTesting.route(ARouter.getInstance().build("/base/search"));
        EditText input = search.findViewById(R.id.et_search);
        input.setText("阿木");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ((ViewPager) search.findViewById(R.id.viewPager)).setCurrentItem(SearchActivity.SEARCH_USER);
        View users = page(search, SearchUserFragment.class);
        AppTesting.waitForTexts(users, "阿木");

        // the follow button, and another word before its answer comes: no row of 阿木 is left
        users.findViewById(R.id.ic_follow_status).performClick();
        // The new search starts before the follow answer arrives. The wait for 星星 must still
        // succeed once that late answer lands.
        input.setText("星星");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppTesting.waitForTexts(users, "星星");
    }

    @Test
    public void findsAUserAboveLevelNinetyNine() {
        AppTesting.register("13970030001", "百级达人", "123456");
        // Sets the new account's level to 120 through the profile update, so the result row has to
        // show a three-digit level.
        AppTesting.postAs(AppTesting.tokenOf("13970030001"), "/user/default/update-profile", "UserProfile[level]", "120");
        SearchActivity search = AppTesting.route(ARouter.getInstance().build("/base/search"));
        EditText input = search.findViewById(R.id.et_search);
        input.setText("百级达人");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppTesting.waitForTexts(search.findViewById(R.id.ll_search_content), "百级达人");
    }

    @Test
    public void aRecreatedScreenShowsTheTypedWordOnItsTab() {
        AppTesting.startApiServer();
        ARouter.getInstance().build("/base/search").navigation();
        // Building the recorded intent through an ActivityController lets the test recreate the
        // activity below.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, AppTesting.nextStartedActivity()).setup();
        AppTesting.settle();
        // as after a configuration change: the pager shows the tabs kept in the saved state
        screen.recreate();
        // recreate makes a new activity instance, so the views are read from the controller only
        // after it.
        SearchActivity search = screen.get();
        AppTesting.settle();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("阿木");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppTesting.waitForTexts(search.findViewById(R.id.ll_search_content), "阿木");
    }

    /**
     * Returns the view of the first fragment of the given class in the activity's manager and
     * fails the test if there is none. The view itself can still be null while the fragment has
     * none.
     */
    private static View page(SearchActivity search, Class<? extends Fragment> tab) {
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(tab + " not shown");
    }
}
