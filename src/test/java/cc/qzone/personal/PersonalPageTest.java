/*
 * Drives the personal page and the guestbook screens through Robolectric against the app's HTTP
 * API, with setUp signing in before each test and tearDown advancing the clock after it. Most
 * tests open user 3's page the way the app does, wait for the profile name to load, then click and
 * poll with AppTesting.idleUntil until a view's state flips. The failure cases swap the shared
 * OkHttpUtils client for one whose interceptor throws IOException on a single path. They restore
 * the original client in a finally block, so later tests in the same JVM get a working network
 * again.
 */
package cc.qzone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.PersonalGuestBookAdapter;
import cc.qzone.bean.user.GuestBook;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.personal.PersonalActivity;
import cc.qzone.ui.personal.PersonalGuestbookActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The personal page and the guestbook against the API stand-in, signed in as 风铃 (uid 4).
 */
@RunWith(AppTestRunner.class)
public class PersonalPageTest {

    @Before
    public void setUp() throws Exception {
        // Signing in first means every request below is made as that user, including the follow,
        // like and guestbook posts.
        AppTesting.signIn("风铃");
    }

    /**
     * Lets the last click's debounce end (ButterKnife re-enables clicks from the main looper).
     */
    @After
    public void tearDown() {
        AppTesting.advance(100);
    }

    @Test
    public void anotherUsersPageShowsTheProfileAndFollowsAndLikesThem() {
        // as a tap on the user's name opens their page
        CommUtils.seePersonalInfo(RuntimeEnvironment.getApplication(), "3", null);
        // launchNext returns the activity that seePersonalInfo just started, so the page gets the
        // uid extra exactly as a real tap would pass it.
        PersonalActivity page = AppTesting.launchNext();
        TextView name = page.findViewById(R.id.tv_user_name);
        // The profile loads asynchronously, and waiting (up to 30 s) for the name means the follow
        // and like views reflect the server's state before the test reads them.
        AppTesting.idleUntil(() -> "星星".equals(name.getText().toString()), 30000);
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_qzone_id)).getText().toString());

        View follow = page.findViewById(R.id.ic_follow_status);
        // The starting follow state is read rather than assumed, because earlier tests in the same
        // run may leave user 3 followed or not; the test only needs the click to flip it.
        boolean followed = follow.isSelected();
        follow.performClick();
        AppTesting.idleUntil(() -> follow.isSelected() != followed, 30000);

        TextView likes = page.findViewById(R.id.tv_like_count);
        // The like count must be plain digits here, or parseInt throws before the click is tried.
        int before = Integer.parseInt(likes.getText().toString());
        boolean liked = page.findViewById(R.id.ic_like).isSelected();
        page.findViewById(R.id.ic_like).performClick();
        AppTesting.idleUntil(() -> page.findViewById(R.id.ic_like).isSelected() != liked, 30000);
        // Worked example: a page showing 5 likes and not yet liked must read 6 after the click;
        // had it already been liked, it must read 4.
        assertEquals(before + (liked ? -1 : 1), Integer.parseInt(likes.getText().toString()));
    }

    @Test
    public void aFollowThatFailsLeavesTheButtonWorkingForTheNextTap() {
        CommUtils.seePersonalInfo(RuntimeEnvironment.getApplication(), "3", null);
        PersonalActivity page = AppTesting.launchNext();
        TextView name = page.findViewById(R.id.tv_user_name);
        AppTesting.idleUntil(() -> "星星".equals(name.getText().toString()), 30000);
        View follow = page.findViewById(R.id.ic_follow_status);
        boolean followed = follow.isSelected();
        // Counting the intercepted calls lets the test wait until the failing follow request has
        // actually been sent, instead of sleeping for a fixed time.
        AtomicInteger asked = new AtomicInteger();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // the network is down when the follow (or unfollow) is sent
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            // A prefix match catches every request under /user/follow/, so the failure hits a
            // follow or an unfollow, whichever the current state makes the tap send.
            if (chain.request().url().encodedPath().startsWith("/user/follow/")) {
                asked.incrementAndGet();
                // An IOException thrown inside the interceptor makes OkHttp deliver a failure to
                // the request's callback, just as a dropped connection would.
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            AppTesting.click(follow);
            AppTesting.idleUntil(() -> asked.get() > 0, 10000);
            // settle runs the queued failure callback before the button's state is checked.
            AppTesting.settle();
        } finally {
            // Restoring in finally keeps the failing interceptor from leaking into later tests,
            // even when a wait above times out and throws.
            OkHttpUtils.initClient(client);
        }
        // A failed request must leave the button showing its old state, not the state the tap
        // asked for.
        assertEquals(followed, follow.isSelected());
        // the network is back, and a second tap follows (or unfollows)
        AppTesting.advance(100);
        // The second tap succeeding shows that the failure path left the button clickable rather
        // than locked.
        AppTesting.click(follow);
        AppTesting.idleUntil(() -> follow.isSelected() != followed, 30000);
    }

    @Test
    public void aPullWhoseReloadFailsStopsItsSpinnerAndTheNextPullReloads() {
        CommUtils.seePersonalInfo(RuntimeEnvironment.getApplication(), "3", null);
        PersonalActivity page = AppTesting.launchNext();
        TextView name = page.findViewById(R.id.tv_user_name);
        AppTesting.idleUntil(() -> "星星".equals(name.getText().toString()), 30000);
        AtomicInteger asked = new AtomicInteger();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // the network is down when the profile is asked for again
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            // An exact path match fails only the profile reload, so the page's other calls still
            // reach the server.
            if (chain.request().url().encodedPath().equals("/user/default/profile")) {
                asked.incrementAndGet();
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            View spinner = page.findViewById(R.id.iv_dialog_loading);
            // The first pull's reload fails; asked then counts at least one profile request.
            pullDown(page.findViewById(R.id.refreshLayout));
            AppTesting.settle();
            assertTrue(asked.get() > 0);
            // After the failure the loading spinner must be hidden, not left spinning.
            assertEquals(View.INVISIBLE, spinner.getVisibility());
            // The count is snapshotted so that the second pull must send a new profile request,
            // seen as asked rising within 10 s.
            int before = asked.get();
            pullDown(page.findViewById(R.id.refreshLayout));
            AppTesting.idleUntil(() -> asked.get() > before, 10000);
        } finally {
            OkHttpUtils.initClient(client);
        }
    }

    @Test
    public void likeAndMoreOnAPageWhoseProfileFailedToLoadDoNothing() {
        // The interceptor goes in before the page opens, so the page's very first profile load
        // fails and it never has a profile.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // the network is down when the page asks for the profile
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals("/user/default/profile")) {
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            CommUtils.seePersonalInfo(RuntimeEnvironment.getApplication(), "3", null);
            PersonalActivity page = AppTesting.launchNext();
            AppTesting.settle();
            AppTesting.click(page.findViewById(R.id.ic_like));
            AppTesting.click(page.findViewById(R.id.ic_more));
            // Passes only if neither click opened a dialog during this test.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            OkHttpUtils.initClient(client);
        }
    }

    /** A short pull down with a finger, released before it would refresh the layout itself. */
    private static void pullDown(View layout) {
        // The gesture starts at the layout's horizontal centre and moves the finger down from y
        // 100 to y 160 over 60 ms, all events sharing one downTime as a single gesture needs.
        float x = layout.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, 120, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x, 160, 0));
        // The finger lifts at the last move position, ending the gesture without a further move.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, 160, 0));
        // the layout springs back, which reloads the page
        AppTesting.advance(300);
    }

    @Test
    public void anotherUsersPageBuiltAgainFromSavedStateShowsTheProfile() {
        CommUtils.seePersonalInfo(RuntimeEnvironment.getApplication(), "3", null);
        // Building through an ActivityController keeps a handle for recreate(), and reusing the
        // intent that seePersonalInfo started gives the page the same uid extra.
        ActivityController<PersonalActivity> screen = Robolectric.buildActivity(PersonalActivity.class, AppTesting.nextStartedActivity()).setup();
        AppTesting.idleUntil(() -> "星星".equals(((TextView) screen.get().findViewById(R.id.tv_user_name)).getText().toString()), 30000);
        // as after a configuration change
        screen.recreate();
        // recreate() replaces the activity, so the new instance must be fetched again; views
        // looked up on the old one would be stale.
        PersonalActivity page = screen.get();
        AppTesting.settle();
        assertEquals("星星", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        // A visible tab layout shows that the rebuilt page set its tabs up again and did not stop
        // at the header.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void guestbookListsTheMessagesAndPostsANewOneOnTop() throws Exception {
        // Seeds a message on user 1's guestbook directly through the API, so the list has a known
        // row to wait for.
        AppTesting.post("/guestbook/default/create", "Comment[to_uid]", "1", "Comment[content]", "风铃早先的留言");
        // the guestbook row of the user's page
        PersonalGuestbookActivity book = AppTesting.route(ARouter.getInstance().build("/base/personal/guestbook").withString("uid", "1"));
        RecyclerView list = book.findViewById(R.id.rv_guest_book);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(list).contains("风铃早先的留言"), 30000);

        View send = book.findViewById(R.id.bt_send);
        // Send stays disabled while the input is empty and is enabled once text is typed.
        assertFalse(send.isEnabled());
        MentionEditText input = book.findViewById(R.id.et_comment);
        input.setText("来自风铃的留言");
        assertTrue(send.isEnabled());
        send.performClick();
        // The adapter's data is checked rather than the visible text, so the new message must be
        // inserted at index 0, not just appear somewhere.
        PersonalGuestBookAdapter adapter = (PersonalGuestBookAdapter) list.getAdapter();
        // The instanceof check is needed because the adapter's list mixes messages and reply rows
        // as MultiItemEntity.
        AppTesting.idleUntil(() -> adapter.getData().get(0) instanceof GuestBook
                && "来自风铃的留言".equals(((GuestBook) adapter.getData().get(0)).getContent()), 30000);
    }
}
