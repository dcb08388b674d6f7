/*
 * Most tests open the main screen through open(), which starts the API server before launching.
 * Each test then drives the tabs, the title bar, the home category panel, the list header and the
 * banner by clicks. Asynchronous loads are awaited with idleUntil, which polls a condition up to a
 * timeout. started() drains the queue of started intents until one targets the wanted class, so
 * intents for other screens are consumed and skipped. The recreation test builds its own
 * ActivityController instead, so it can recreate the screen as a rotation would.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.ChannelActivity;
import cc.qzone.ui.channel.HtmlActivity;
import cc.qzone.ui.channel.SearchActivity;
import cc.qzone.ui.discuss.BBSThreadListActivity;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.ui.indexpage.fragment.DiscussFragment;
import cc.qzone.ui.indexpage.fragment.HomeFragment;
import cc.qzone.ui.indexpage.fragment.MineFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The older generation's main screen: its tabs, its title bar and header, a board category opened from one, and its banner. */
@RunWith(AppTestRunner.class)
public class IndexActivityTest {

    /**
     * Starts the API server before the launch, so the requests the screen makes while it is being
     * created reach it.
     */
    private static IndexActivity open() {
        AppTesting.startApiServer();
        return (IndexActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
    }

    /** The next screen of this class that the app started. */
    private static Intent started(Class<?> screen) {
        // Each intent pulled off the queue is consumed, including skipped ones, so a later call
        // never sees them again. The result is null once the queue runs out without a match.
        Intent next = AppTesting.nextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = AppTesting.nextStartedActivity();
        }
        return next;
    }

    @Test
    public void tabsSwitchAndTheBoardOpensACategory() {
        IndexActivity index = open();
        // The home fragment is the tab shown right after launch.
        assertTrue(index.mCurrentFragment instanceof HomeFragment);

        index.findViewById(R.id.maintab_discount).performClick();
        // Also waits for the fragment's view, since the next line looks up a view inside it.
        AppTesting.idleUntil(() -> index.mCurrentFragment instanceof DiscussFragment
                && index.mCurrentFragment.getView() != null, 10000);

        index.mCurrentFragment.getView().findViewById(R.id.talk).performClick();
        // The talk entry on the discuss tab must start the thread list for category "12".
        assertEquals("12", started(BBSThreadListActivity.class).getStringExtra("cat_id"));
    }

    @Test
    public void aRecreatedScreenShowsOneTab() {
        AppTesting.startApiServer();
        // setup() takes the activity through create, start and resume. settle() then lets the
        // pending work finish before the recreation.
        ActivityController<IndexActivity> screen = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)).setup();
        AppTesting.settle();
        // as after a rotation
        screen.recreate();
        AppTesting.settle();
        // Counts fragments that are added and not detached. After recreation exactly one may
        // remain, so a restored tab plus a freshly added one would count 2 and fail.
        int shown = 0;
        for (Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            if (tab.isAdded() && !tab.isDetached()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void titleBarSearchesAndAChannelTakesItsCategories() {
        IndexActivity index = open();
        View homeBar = index.getSupportActionBar().getCustomView();
        // withWord finds the control showing 搜索 in the action bar's custom view, or the clickable
        // ancestor holding it.
        OldViews.withWord(homeBar, "搜索").performClick();
        assertTrue(started(SearchActivity.class) != null);

        // The home's category panel opens over the tab and takes a channel.
        OldViews.withWord(homeBar, "分类").performClick();
        ViewGroup content = index.findViewById(R.id.activity_content_layout);
        // The category panel is taken as the last child of the content layout, the view most
        // recently laid over the tab. Its 头像 entry opens a channel screen.
        OldViews.withWord(content.getChildAt(content.getChildCount() - 1), "头像").performClick();
        // started() only returns the intent; launch runs it, so the channel screen really comes
        // up.
        ChannelActivity channel = (ChannelActivity) AppTesting.launch(started(ChannelActivity.class));
        // Waits for both loaded items and the list showing the screen's own adapter.
        AppTesting.idleUntil(() -> channel.listItem.size() > 0 && channel.listview.getAdapter() == channel.adapter, 10000);

        // 女生 has no avatars on the stand-in: the category's list comes back empty.
        OldViews.withWord(channel.findViewById(R.id.channel_category_header_view), "女生").performClick();
        // Picking 女生 in the channel's category header must empty the list, and the list must still
        // show the screen's own adapter.
        AppTesting.idleUntil(() -> channel.listItem.isEmpty() && channel.listview.getAdapter() == channel.adapter, 10000);

        View bar = channel.getSupportActionBar().getCustomView();
        View panel = channel.findViewById(R.id.channel_category_view);
        OldViews.withWord(bar, "分类").performClick();
        // The 分类 button toggles the channel's panel: the first tap shows it, the second hides it.
        assertEquals(View.VISIBLE, panel.getVisibility());
        OldViews.withWord(bar, "分类").performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theCategoryPanelClosedByItsButtonOpensOnTheNextTap() {
        IndexActivity index = open();
        View homeBar = index.getSupportActionBar().getCustomView();
        OldViews.withWord(homeBar, "分类").performClick();
        ViewGroup content = index.findViewById(R.id.activity_content_layout);
        View panel = content.getChildAt(content.getChildCount() - 1);
        // The wait advances the clock by 100 ms on each poll, so delayed work that hides the panel
        // gets to run.
        panel.findViewById(R.id.closeBtn).performClick();
        AppTesting.idleUntil(() -> {
            AppTesting.advance(100);
            return panel.getVisibility() == View.GONE;
        }, 10000);

        OldViews.withWord(homeBar, "分类").performClick();
        // After the close button has hidden the panel, a single tap on 分类 must show it again.
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void signatureTabListsSignatures() {
        IndexActivity index = open();
        HomeFragment home = (HomeFragment) index.mCurrentFragment;
        // Waits for the home list's first load before tapping anything in it.
        AppTesting.idleUntil(() -> home.listItem.size() > 0 && home.listview.getAdapter() != null, 10000);

        OldViews.withWord(home.listview, "签名").performClick();
        // After 签名 is tapped in the list, waits until the adapter type is SIGNCHANNEL and the list
        // holds more rows than its headers plus one.
        AppTesting.idleUntil(() -> home.adapter.type == Constants.ChannelEnum.SIGNCHANNEL && home.listview.getAdapter() != null
                && home.listview.getAdapter().getCount() > home.listview.getHeaderViewsCount() + 1, 10000);
        // Scrolls to the first row after the headers and waits for the first item's text, so that
        // row is actually bound.
        home.listview.setSelection(home.listview.getHeaderViewsCount());
        AppTesting.waitForTexts(home.listview, home.listItem.get(0).message_1);
        for (ChannelEntity sign : home.listItem) {
            // Every loaded item must be a signature.
            assertEquals("sign", sign.nav_type);
        }
    }

    @Test
    public void afterALogoutTheBoardShowsTheNextUser() {
        IndexActivity index = open();
        // Signs in user 2 and opens the board once, so it has seen that user. The mine tab's
        // logout row is then tapped.
        OldSession.signIn("2", "阿木");
        AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        index.findViewById(R.id.maintab_mine).performClick();
        AppTesting.idleUntil(() -> index.mCurrentFragment instanceof MineFragment
                && index.mCurrentFragment.getView() != null, 10000);
        index.mCurrentFragment.getView().findViewById(R.id.LoginOutTxt).performClick();

        // A second user signs in and a new board screen is opened. Its user_name view must show
        // this user, not the one signed in before the logout.
        OldSession.signIn("4", "风铃");
        BBSThreadListActivity board = (BBSThreadListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        assertEquals("风铃", ((TextView) board.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void theSiteBannerOpensItsPage() {
        IndexActivity index = open();
        HomeFragment home = (HomeFragment) index.mCurrentFragment;
        // Waits until the banner list is loaded and the pager has built its children.
        AppTesting.idleUntil(() -> home.bannerList != null && home.advPager.getChildCount() > 0, 10000);
        ArrayList<View> first = new ArrayList<>();
        // Finds the first banner as the view whose content description is "0".
        home.advPager.findViewsWithText(first, "0", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        first.get(0).performClick();
        HtmlActivity page = (HtmlActivity) AppTesting.launch(started(HtmlActivity.class));
        // Tapping that banner must start the HTML screen, and its web view's last loaded URL must
        // be the banner's page.
        assertEquals("http://hd.app.example/h5/rules", Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
