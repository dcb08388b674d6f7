/*
 * Exercises the personal list screens as user 4: follows, fans, visitors, blacklist and
 * collections. Screens are reached through ARouter paths given to AppTesting.route, and helpers
 * wait for a text to appear anywhere in a screen's view tree or find the visible RecyclerView row
 * showing one. Server state is set up with AppTesting.post before each screen opens, and a
 * try/finally removes a follow again so later tests do not see it. One test replaces the
 * OkHttpUtils client with an intercepting one and puts the original back at the end.
 */
package cc.qzone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.personal.CreateCollectPageActivity;
import cc.qzone.ui.personal.PersonalActivity;
import cc.qzone.ui.personal.PersonalFollowUserActivity;
import cc.qzone.ui.personal.setting.BlacklistActivity;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal lists (follows, fans, visitors, blacklist, collections) against the API stand-in,
 * signed in as 风铃 (uid 4).
 */
@RunWith(AppTestRunner.class)
public class PersonalListsTest {

    @Before
    public void setUp() throws Exception {
        // Each test runs signed in as user 4.
        AppTesting.signIn("风铃");
    }

    /** A user's page, as a tap on their name opens it. */
    private static PersonalActivity page(String uid) {
        CommUtils.seePersonalInfo(RuntimeEnvironment.getApplication(), uid, null);
        // The page opened by the tap is taken from the next started activity.
        return AppTesting.launchNext();
    }

    /** The follows (TYPE_FOLLOW) or visitors (TYPE_VISITOR) of uid, as the rows of their page open them. */
    private static Activity users(String uid, int type) {
        // The type extra chooses between the follow and visitor lists of the same screen.
        return AppTesting.route(ARouter.getInstance().build("/base/personal/followUser").withString("uid", uid).withInt("type", type));
    }

    private static void waitForText(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // Polls up to 30000 until the text is among the decor view's visible texts.
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains(text), 30000);
    }

    /**
     * Only attached children are searched, so a row scrolled off screen is not found and the
     * method throws AssertionError.
     */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTesting.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Lets the last click's debounce end (ButterKnife re-enables clicks from the main looper).
     */
    @After
    public void tearDown() {
        AppTesting.advance(100);
    }

    @Test
    public void followsAndFansOfAUserAreListed() throws Exception {
        // 风铃 (4) follows 阿木 (2): 阿木 among 风铃's follows, 风铃 among 阿木's fans
        AppTesting.post("/user/follow/add", "UserFollow[followed_uid]", "2");
        try {
            waitForText(users("4", PersonalFollowUserActivity.TYPE_FOLLOW), "阿木");
            waitForText(AppTesting.route(ARouter.getInstance().build("/base/personal/fans").withString("uid", "2")), "风铃");
        } finally {
            // The follow is removed in finally, even when a wait fails.
            AppTesting.post("/user/follow/remove", "UserFollow[unfollowed_uid]", "2");
        }
    }

    @Test
    public void aFollowsPageThatFailsToLoadOffersARetry() throws Exception {
        AppTesting.post("/user/follow/add", "UserFollow[followed_uid]", "2");
        // The current client is kept so the finally block can restore it.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // the network drops when the page after the first one is asked for
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            // Only requests to /user/follow/list with a start other than "0" fail; the first page
            // with start=0 still loads.
            if (url.encodedPath().equals("/user/follow/list") && !"0".equals(url.queryParameter("start"))) {
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            Activity follows = users("4", PersonalFollowUserActivity.TYPE_FOLLOW);
            waitForText(follows, "阿木");
            // The first page shows user 2, then the failed next page leaves the retry row.
            waitForText(follows, "Load failed, tap to retry");
        } finally {
            OkHttpUtils.initClient(client);
            AppTesting.post("/user/follow/remove", "UserFollow[unfollowed_uid]", "2");
        }
    }

    @Test
    public void aVisitToAPageShowsInItsVisitorList() {
        // Opening user 2's page records a visit from user 4.
        Activity page = page("2");
        AppTesting.idleUntil(() -> "阿木".equals(((TextView) page.findViewById(R.id.tv_user_name)).getText().toString()), 30000);
        Activity visitors = users("2", PersonalFollowUserActivity.TYPE_VISITOR);
        waitForText(visitors, "风铃");
        // the newest visit heads the list under its day: today
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // The first visible text of the list is the day header above the newest visit.
        assertEquals(today, AppTesting.visibleTexts(visitors.findViewById(R.id.recyclerView)).get(0));
    }

    @Test
    public void aUserBlockedFromTheirPageIsListedInTheBlacklistAndUnblocked() throws Exception {
        // The first post makes sure user 1 is not already blocked before the page is opened.
        AppTesting.post("/user/blacklist/romove", "UserBlacklist[black_uid]", "1");
        PersonalActivity page = page("1");
        AppTesting.idleUntil(() -> "小乔".equals(((TextView) page.findViewById(R.id.tv_user_name)).getText().toString()), 30000);
        page.findViewById(R.id.ic_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rtv_add_black).performClick();
        // Waits for the toast that confirms the block.
        AppTesting.idleUntil(() -> "已拉黑用户".equals(ShadowToast.getTextOfLatestToast()), 30000);

        // the blacklist row of the settings screen
        BlacklistActivity blacklist = AppTesting.route(ARouter.getInstance().build("/base/blacklist"));
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        waitForText(blacklist, "小乔");
        rowOf(list, "小乔").findViewById(R.id.tv_cancel_black).performClick();
        // After the cancel tap, the same row shows its pull-black button, which means the user is
        // unblocked.
        AppTesting.idleUntil(() -> rowOf(list, "小乔").findViewById(R.id.tv_pull_black).getVisibility() == View.VISIBLE, 30000);
    }

    @Test
    public void twoQuickUnblocksInTheBlacklistEachTurnTheirOwnRow() throws Exception {
        // Blocks users 1 and 2 so the blacklist has both rows.
        AppTesting.post("/user/blacklist/add", "UserBlacklist[black_uid]", "1");
        AppTesting.post("/user/blacklist/add", "UserBlacklist[black_uid]", "2");
        BlacklistActivity blacklist = AppTesting.route(ARouter.getInstance().build("/base/blacklist"));
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        waitForText(blacklist, "小乔");
        waitForText(blacklist, "阿木");
        // the second tap comes before the first one's answer
        rowOf(list, "小乔").findViewById(R.id.tv_cancel_black).performClick();
        rowOf(list, "阿木").findViewById(R.id.tv_cancel_black).performClick();
        AppTesting.idleUntil(() -> rowOf(list, "阿木").findViewById(R.id.tv_pull_black).getVisibility() == View.VISIBLE, 30000);
        // Each row must turn on its own; the second wait is shorter because the answers are
        // already on their way.
        AppTesting.idleUntil(() -> rowOf(list, "小乔").findViewById(R.id.tv_pull_black).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void thePagesMoreMenuBlocksAndThenUnblocksTheUser() throws Exception {
        AppTesting.post("/user/blacklist/romove", "UserBlacklist[black_uid]", "2");
        PersonalActivity page = page("2");
        AppTesting.idleUntil(() -> "阿木".equals(((TextView) page.findViewById(R.id.tv_user_name)).getText().toString()), 30000);
        // Each step holds the label the menu item must show and the toast its tap must give; a
        // null toast means the label is only checked and not tapped, so the user ends unblocked.
        for (String[] step : new String[][]{{"加入黑名单", "已拉黑用户"}, {"解除拉黑", "已解除拉黑"}, {"加入黑名单", null}}) {
            page.findViewById(R.id.ic_more).performClick();
            TextView black = ShadowDialog.getLatestDialog().findViewById(R.id.rtv_add_black);
            assertEquals(step[0], black.getText().toString());
            if (step[1] != null) {
                black.performClick();
                AppTesting.idleUntil(() -> step[1].equals(ShadowToast.getTextOfLatestToast()), 30000);
            }
        }
    }

    @Test
    public void aNewCollectPageIsCreatedAndListedAmongTheCollections() {
        // the add button of the collections, then the collections entry of the mine tab
        CreateCollectPageActivity create = AppTesting.route(ARouter.getInstance().build("/base/personal/createCollectPage"));
        // The next button is disabled while the page name is empty.
        assertFalse(create.findViewById(R.id.tv_next).isEnabled());
        ((EditText) create.findViewById(R.id.et_page_name)).setText("旅行");
        create.findViewById(R.id.tv_next).performClick();
        AppTesting.idleUntil(create::isFinishing, 30000);

        Activity collection = AppTesting.route(ARouter.getInstance().build("/base/personal/collection"));
        ((ViewPager) collection.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitForText(collection, "旅行");
    }
}
